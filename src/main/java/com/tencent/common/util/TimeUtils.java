package com.tencent.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as "yyyy-MM-dd HH:mm:ss" strings (the server's format) and today as "yyyy-MM-dd".
 */
public final class TimeUtils {
    public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DAY_PATTERN = "yyyy-MM-dd";

    private TimeUtils() {
    }

    public static String getNowString() {
        // A new formatter on each call, as SimpleDateFormat is not thread-safe; Locale.US keeps
        // the digits ASCII, and the device's time zone is used.
        return new SimpleDateFormat(PATTERN, Locale.US).format(new Date());
    }

    public static String getTodayString() {
        return new SimpleDateFormat(DAY_PATTERN, Locale.US).format(new Date());
    }

    /** The date a string holds, or null when it is null or not in the format. */
    public static Date string2Date(String time) {
        if (time == null) {
            return null;
        }
        try {
            // parse reads from the start of the text and ignores anything after the date.
            return new SimpleDateFormat(PATTERN, Locale.US).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
