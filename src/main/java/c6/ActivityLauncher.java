/*
 * Builds an explicit Intent from the calling Activity to target and starts it; null extras start
 * the screen with none.
 */
package c6;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Starts a screen with the given extras. */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void start(Activity from, Class<? extends Activity> target, Bundle extras) {
        Intent intent = new Intent(from, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        from.startActivity(intent);
    }
}
