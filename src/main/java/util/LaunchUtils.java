package util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Facts about how the app was installed. */
public final class LaunchUtils {
    private LaunchUtils() {
    }

    /** A new install: never updated since it was first installed. */
    public static boolean isNewInstall(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Both times stay equal until the first update installs over the app.
            return info.firstInstallTime == info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, the install counts as new.
            return true;
        }
    }
}
