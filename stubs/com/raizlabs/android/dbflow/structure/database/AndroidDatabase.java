/* Stands in for DBFlow 4's AndroidDatabase (see FlowManager). */
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDatabase;

/** DatabaseWrapper over an android SQLiteDatabase. */
public class AndroidDatabase implements DatabaseWrapper {
    private final SQLiteDatabase database;

    public AndroidDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public void execSQL(String query) {
        database.execSQL(query);
    }

    @Override
    public void beginTransaction() {
        database.beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        database.endTransaction();
    }

    @Override
    public DatabaseStatement compileStatement(String rawQuery) {
        return new AndroidDatabaseStatement(database.compileStatement(rawQuery));
    }

    @Override
    public FlowCursor rawQuery(String query, String[] selectionArgs) {
        return FlowCursor.from(database.rawQuery(query, selectionArgs));
    }
}
