package utils;

import settings.ReadSettings;

/** The reader's theme as views pick their colours and icons by it. */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** Night mode as the reader's settings keep it. */
    public static boolean isNightMode() {
        return ReadSettings.getInstance().isNightMode();
    }
}
