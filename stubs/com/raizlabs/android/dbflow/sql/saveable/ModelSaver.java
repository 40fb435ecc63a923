/* Stands in for DBFlow 4's ModelSaver (see config.FlowManager). */
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.runtime.DirectModelNotifier;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Writes models with the adapter's statements and tells DirectModelNotifier what changed.
 */
public class ModelSaver<T> {
    public static final int INSERT_FAILED = -1;

    private ModelAdapter<T> modelAdapter;

    public void setModelAdapter(ModelAdapter<T> modelAdapter) {
        this.modelAdapter = modelAdapter;
    }

    public ModelAdapter<T> getModelAdapter() {
        return modelAdapter;
    }

    protected DatabaseWrapper getWritableDatabase() {
        return modelAdapter.getDatabaseDefinition().getWritableDatabase();
    }

    private void notify(T model, BaseModel.Action action) {
        // Changes go straight to DirectModelNotifier, while DBFlow routes them through
        // NotifyDistributor to the notifier set for the database.
        DirectModelNotifier.get().notifyModelChanged(model, modelAdapter, action);
    }

    /** Updates the row when it exists, inserts it otherwise. */
    public synchronized boolean save(T model) {
        DatabaseWrapper wrapper = getWritableDatabase();
        boolean saved = modelAdapter.exists(model, wrapper) && updateRow(model, wrapper);
        if (!saved) {
            saved = insertRow(model, wrapper) > INSERT_FAILED;
        }
        if (saved) {
            notify(model, BaseModel.Action.SAVE);
        }
        return saved;
    }

    public synchronized long insert(T model) {
        long id = insertRow(model, getWritableDatabase());
        if (id > INSERT_FAILED) {
            notify(model, BaseModel.Action.INSERT);
        }
        return id;
    }

    public synchronized boolean update(T model) {
        boolean updated = updateRow(model, getWritableDatabase());
        if (updated) {
            notify(model, BaseModel.Action.UPDATE);
        }
        return updated;
    }

    public synchronized boolean delete(T model) {
        DatabaseStatement statement = getWritableDatabase().compileStatement(modelAdapter.getDeleteStatementQuery());
        boolean deleted;
        try {
            modelAdapter.bindToDeleteStatement(statement, model);
            deleted = statement.executeUpdateDelete() != 0;
        } finally {
            statement.close();
        }
        // DBFlow resets the model's auto-increment key to 0 after a delete, while this stub leaves
        // it unchanged.
        if (deleted) {
            notify(model, BaseModel.Action.DELETE);
        }
        return deleted;
    }

    protected boolean updateRow(T model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getUpdateStatementQuery());
        try {
            modelAdapter.bindToUpdateStatement(statement, model);
            return statement.executeUpdateDelete() != 0;
        } finally {
            statement.close();
        }
    }

    /** Inserts every column, the key included. */
    protected long insertRow(T model, DatabaseWrapper wrapper) {
        // DBFlow's insert binds the insert statement and writes the new row id back to the model,
        // while this base saver binds every column and writes nothing back.
        DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getCompiledStatementQuery());
        try {
            modelAdapter.bindToStatement(statement, model);
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }
}
