/*
 * Each method writes at one logcat priority: log, d and debug at debug; i and info at info; warn
 * at warning; error and logException at error. The one-argument forms use TAG. Every message
 * passes through text(), so a null message is written as "null".
 */
package log;

import android.util.Log;

/**
 * Writes the app's log lines to logcat under one tag; a Throwable is written with its stack trace.
 */
public final class Logger {
    public static final String TAG = "fendalin";

    private Logger() {
    }

    private static String text(Object msg) {
        // A Throwable is written as its full stack trace, not just its toString() text.
        if (msg instanceof Throwable) {
            return Log.getStackTraceString((Throwable) msg);
        }
        return String.valueOf(msg);
    }

    public static void log(Object msg) {
        Log.d(TAG, text(msg));
    }

    public static void log(String tag, Object msg) {
        Log.d(tag, text(msg));
    }

    public static void d(Object msg) {
        Log.d(TAG, text(msg));
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, text(msg));
    }

    public static void debug(Object msg) {
        Log.d(TAG, text(msg));
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, text(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, text(msg));
    }

    public static void info(Object msg) {
        Log.i(TAG, text(msg));
    }

    public static void warn(Object msg) {
        Log.w(TAG, text(msg));
    }

    public static void error(Object msg) {
        Log.e(TAG, text(msg));
    }

    public static void logException(Throwable e) {
        Log.e(TAG, text(e));
    }
}
