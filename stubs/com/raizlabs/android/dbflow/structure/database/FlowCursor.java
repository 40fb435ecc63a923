/* Stands in for DBFlow 4's FlowCursor (see FlowManager). */
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

/** A cursor read by column name, with a default for a missing column or a NULL value. */
public class FlowCursor extends CursorWrapper {
    private FlowCursor(Cursor cursor) {
        super(cursor);
    }

    public static FlowCursor from(Cursor cursor) {
        return cursor instanceof FlowCursor ? (FlowCursor) cursor : new FlowCursor(cursor);
    }

    private int present(String columnName) {
        int index = getColumnIndex(columnName);
        return index != -1 && !isNull(index) ? index : -1;
    }

    public String getStringOrDefault(String columnName) {
        return getStringOrDefault(columnName, null);
    }

    public String getStringOrDefault(String columnName, String defValue) {
        int index = present(columnName);
        return index != -1 ? getString(index) : defValue;
    }

    public int getIntOrDefault(String columnName) {
        return getIntOrDefault(columnName, 0);
    }

    public int getIntOrDefault(String columnName, int defValue) {
        int index = present(columnName);
        return index != -1 ? getInt(index) : defValue;
    }

    public Integer getIntOrDefault(String columnName, Integer defValue) {
        int index = present(columnName);
        return index != -1 ? Integer.valueOf(getInt(index)) : defValue;
    }

    public long getLongOrDefault(String columnName) {
        return getLongOrDefault(columnName, 0L);
    }

    public long getLongOrDefault(String columnName, long defValue) {
        int index = present(columnName);
        return index != -1 ? getLong(index) : defValue;
    }

    public Long getLongOrDefault(String columnName, Long defValue) {
        int index = present(columnName);
        return index != -1 ? Long.valueOf(getLong(index)) : defValue;
    }

    public double getDoubleOrDefault(String columnName) {
        int index = present(columnName);
        return index != -1 ? getDouble(index) : 0d;
    }

    public boolean getBooleanOrDefault(String columnName) {
        int index = present(columnName);
        return index != -1 && getInt(index) == 1;
    }
}
