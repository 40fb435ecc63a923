/*
 * Every read and write goes through prefs(), which opens the private app_preferences file through
 * AppContextHolder's context, so that context must be set before the first call. get chooses the
 * typed getter from the runtime type of the default. put chooses the typed setter from the value's
 * type and removes the key when the value is null. Any other type is stored as its String.valueOf
 * text, so writing and reading it back yields a String.
 */
package com.tencent.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import common.AppContextHolder;

/**
 * Key-value settings in one SharedPreferences file; the type of the default picks the type read.
 */
public final class PreferencesUtil {
    public static final String FILE_NAME = "app_preferences";

    private PreferencesUtil() {
    }

    public static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        SharedPreferences sp = prefs();
        Object value;
        if (defaultValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = sp.getFloat(key, (Float) defaultValue);
        } else {
            // A null default reads the key as a String, so get(key, null) gives the stored string
            // or null.
            value = sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
        }
        return (T) value;
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply makes the new value visible to get at once and writes the file to disk in the
        // background.
        editor.apply();
    }
}
