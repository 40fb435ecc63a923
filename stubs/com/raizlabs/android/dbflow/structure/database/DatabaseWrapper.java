/* Stands in for DBFlow 4's DatabaseWrapper (see FlowManager). */
package com.raizlabs.android.dbflow.structure.database;

/** The open database as the adapters and queries use it. */
public interface DatabaseWrapper {
    void execSQL(String query);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    DatabaseStatement compileStatement(String rawQuery);

    FlowCursor rawQuery(String query, String[] selectionArgs);
}
