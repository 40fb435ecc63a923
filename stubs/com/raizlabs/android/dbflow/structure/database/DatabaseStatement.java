/* Stands in for DBFlow 4's DatabaseStatement (see FlowManager). */
package com.raizlabs.android.dbflow.structure.database;

/** A compiled statement whose values are bound as parameters. */
public interface DatabaseStatement {
    void bindString(int index, String s);

    void bindNull(int index);

    void bindLong(int index, long aLong);

    void bindDouble(int index, double aDouble);

    /** Binds the text, or NULL when it is null. */
    void bindStringOrNull(int index, String s);

    /** Binds the number as an integer or a real, or NULL when it is null. */
    void bindNumberOrNull(int index, Number number);

    long executeUpdateDelete();

    long executeInsert();

    void close();
}
