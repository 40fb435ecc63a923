package support;

import android.app.Activity;

/**
 * The animation pair an activity closes with.
 */
public final class ActivityTransitions {
    private ActivityTransitions() {
    }

    /**
     * Takes effect only when called right after finish() or startActivity().
     */
    public static void overrideTransition(Activity activity, int enterAnim, int exitAnim) {
        activity.overridePendingTransition(enterAnim, exitAnim);
    }
}
