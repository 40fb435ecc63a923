/*
 * saveToday writes the total under "today" in the "read_stats" preferences, with the device's
 * local date of the save under "date".
 */
package stats;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import common.AppContextHolder;

/**
 * Today's reading total as last answered by the server's read-time sync.
 */
public final class ReadStats {
    private static final String PREFS_NAME = "read_stats";

    private ReadStats() {
    }

    public static void saveToday(int today) {
        // Locale.US keeps the date string in ASCII digits whatever the device language.
        AppContextHolder.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()))
                .putInt("today", today)
                .apply();
    }
}
