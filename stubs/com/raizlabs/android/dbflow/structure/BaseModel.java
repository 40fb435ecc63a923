/* Stands in for DBFlow 4's BaseModel (see config.FlowManager). */
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

/** A table row that saves, inserts, updates and deletes itself through its table's adapter. */
public class BaseModel {

    /** What happened to a model, as reported to DirectModelNotifier listeners. */
    public enum Action {
        SAVE, INSERT, UPDATE, DELETE, CHANGE
    }

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> getModelAdapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }

    /** Updates the row if it exists, inserts it otherwise. */
    public boolean save() {
        return getModelAdapter().save(this);
    }

    public long insert() {
        return getModelAdapter().insert(this);
    }

    public boolean update() {
        return getModelAdapter().update(this);
    }

    public boolean delete() {
        return getModelAdapter().delete(this);
    }

    public boolean exists() {
        return getModelAdapter().exists(this);
    }
}
