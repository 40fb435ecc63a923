package utils;

import android.content.res.Resources;

/**
 * dp to pixels on the device's screen, for code that has no Context at hand.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int dp2px(float dp) {
        // Rounded to nearest: at density 2.75, 3dp gives 8.25 + 0.5, which becomes 8.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
