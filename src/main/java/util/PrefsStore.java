/*
 * Gives PreferencesUtil's overloaded get and put one method per value type, so each caller names
 * the type it reads or writes. Every method passes its key and value straight through, and each
 * reader hands its default on to PreferencesUtil.get.
 */
package util;

import com.tencent.common.util.PreferencesUtil;

/**
 * Typed reads and writes of the app preferences (the same file as PreferencesUtil).
 */
public final class PrefsStore {
    private PrefsStore() {
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        // The type of defaultValue picks the matching PreferencesUtil.get overload, and the int,
        // long and String readers below work the same way.
        return PreferencesUtil.get(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        PreferencesUtil.put(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return PreferencesUtil.get(key, defaultValue);
    }

    public static void putString(String key, String value) {
        PreferencesUtil.put(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return PreferencesUtil.get(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        PreferencesUtil.put(key, value);
    }

    public static long getLong(String key, long defaultValue) {
        return PreferencesUtil.get(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        PreferencesUtil.put(key, value);
    }
}
