package navigation;

import android.app.Activity;
import android.content.Intent;

/** Starts a screen of the app by its class. */
public final class ActivityStarter {
    private ActivityStarter() {
    }

    public static void start(Activity activity, Class<? extends Activity> screen) {
        // A null activity starts nothing and raises no error.
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, screen));
    }
}
