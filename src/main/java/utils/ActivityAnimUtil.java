/*
 * Sets the enter and exit animations of an activity's pending transition. overrideAnim calls the
 * activity directly, overrideTransition skips a null activity, and setTransition and
 * setTransitionAnim pass on to overrideTransition.
 */
package utils;

import android.app.Activity;

/** Screen transition animations. */
public final class ActivityAnimUtil {
    private ActivityAnimUtil() {
    }

    /**
     * Both ids are animation resource ids, and 0 means no animation for that side.
     */
    public static void overrideAnim(Activity activity, int enterAnim, int exitAnim) {
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /** Plays these enter/exit animations for the activity's current transition. */
    public static void overrideTransition(Activity activity, int enterAnim, int exitAnim) {
        if (activity != null) {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    public static void setTransition(Activity activity, int enterAnim, int exitAnim) {
        overrideTransition(activity, enterAnim, exitAnim);
    }

    /** The same as overrideTransition. */
    public static void setTransitionAnim(Activity activity, int enterAnim, int exitAnim) {
        overrideTransition(activity, enterAnim, exitAnim);
    }
}
