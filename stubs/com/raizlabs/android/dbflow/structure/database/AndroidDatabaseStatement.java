/* Stands in for DBFlow 4's AndroidDatabaseStatement (see FlowManager). */
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

/** DatabaseStatement over an android SQLiteStatement. */
public class AndroidDatabaseStatement implements DatabaseStatement {
    private final SQLiteStatement statement;

    public AndroidDatabaseStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    @Override
    public void bindString(int index, String s) {
        statement.bindString(index, s);
    }

    @Override
    public void bindNull(int index) {
        statement.bindNull(index);
    }

    @Override
    public void bindLong(int index, long aLong) {
        statement.bindLong(index, aLong);
    }

    @Override
    public void bindDouble(int index, double aDouble) {
        statement.bindDouble(index, aDouble);
    }

    @Override
    public void bindStringOrNull(int index, String s) {
        if (s != null) {
            statement.bindString(index, s);
        } else {
            statement.bindNull(index);
        }
    }

    @Override
    public void bindNumberOrNull(int index, Number number) {
        if (number == null) {
            statement.bindNull(index);
        } else if (number instanceof Double || number instanceof Float) {
            statement.bindDouble(index, number.doubleValue());
        } else {
            statement.bindLong(index, number.longValue());
        }
    }

    @Override
    public long executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    @Override
    public long executeInsert() {
        return statement.executeInsert();
    }

    @Override
    public void close() {
        statement.close();
    }
}
