package util;

import android.app.Activity;

/**
 * Window animations for an activity being opened or closed.
 */
public final class ActivityAnimUtil {
    private ActivityAnimUtil() {
    }

    public static void overrideAnim(Activity activity, int enterAnim, int exitAnim) {
        activity.overridePendingTransition(enterAnim, exitAnim);
    }
}
