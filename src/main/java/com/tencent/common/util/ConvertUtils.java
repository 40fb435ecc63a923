package com.tencent.common.util;

import android.content.res.Resources;

/**
 * dp to pixel conversion with the system display metrics.
 */
public final class ConvertUtils {
    private ConvertUtils() {
    }

    public static int dp2px(float dp) {
        // The 0.5 rounds to nearest: 10dp at density 2.75 is 27.5, which gives 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
