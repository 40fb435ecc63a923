/*
 * Converts dp and sp to whole pixels and reads the screen and status-bar sizes from display
 * metrics. Methods that take a Context use that context's resources, while dpToPx(int) and
 * screenDensity use Resources.getSystem instead. The other names (dp, dip2px, dpToPx with a
 * Context, screenWidth, getWidth, screenHeight, getHeight, statusBarHeight) just call dp2px,
 * getScreenWidth, getScreenHeight or getStatusBarHeight.
 */
package utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp/sp to pixel conversion and the screen and status-bar sizes.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 10 dp at density 2.75 is 27.5, plus 0.5 gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** dp to pixels at the display's density. */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity includes the user's font-size setting, so sp sizes grow with larger system
        // text.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static float screenDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int screenHeight(Context context) {
        return getScreenHeight(context);
    }

    public static int getHeight(Context context) {
        return getScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // Looks up the platform's own status_bar_height dimension by name. An id of 0 means it was
        // not found, and 0 px is returned.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int statusBarHeight(Context context) {
        return getStatusBarHeight(context);
    }
}
