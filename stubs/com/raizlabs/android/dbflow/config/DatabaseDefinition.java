/* Stands in for DBFlow 4's DatabaseDefinition (see FlowManager). */
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.AndroidDatabase;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One SQLite database: its tables' adapters, the file it lives in (created with every table's
 * creation query on first open), and transactions over it.
 */
public abstract class DatabaseDefinition {
    private final Map<Class<?>, ModelAdapter<?>> modelAdapters = new HashMap<>();
    private final List<ModelAdapter<?>> adapterList = new ArrayList<>();
    private SQLiteOpenHelper helper;

    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    protected <T> void addModelAdapter(ModelAdapter<T> adapter) {
        modelAdapters.put(adapter.getModelClass(), adapter);
        adapterList.add(adapter);
    }

    public List<ModelAdapter<?>> getModelAdapters() {
        return adapterList;
    }

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) modelAdapters.get(table);
        // Throws for an unknown table, while DBFlow's definition returns null here and leaves the
        // error to FlowManager.
        if (adapter == null) {
            throw new IllegalArgumentException("No table " + table.getName() + " in " + getDatabaseName());
        }
        return adapter;
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(FlowManager.getContext(), getDatabaseName() + ".db", null, getDatabaseVersion()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (ModelAdapter<?> adapter : adapterList) {
                        db.execSQL(adapter.getCreationQuery());
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // An upgrade only reruns the creation queries, while DBFlow's helper also runs
                    // the database's registered migrations.
                    onCreate(db);
                }
            };
        }
        return new AndroidDatabase(helper.getWritableDatabase());
    }

    /** Runs the transaction's work in one SQLite transaction; an exception rolls it back. */
    public void executeTransaction(ITransaction transaction) {
        DatabaseWrapper database = getWritableDatabase();
        database.beginTransaction();
        try {
            transaction.execute(database);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    synchronized void close() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }
}
