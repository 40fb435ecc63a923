package com.tencent.common.util;

/**
 * Emptiness checks for strings.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        // Only length counts, so " " is not empty; isTrimEmpty covers whitespace.
        return s == null || s.length() == 0;
    }

    /** True for null, empty or only whitespace. */
    public static boolean isTrimEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
