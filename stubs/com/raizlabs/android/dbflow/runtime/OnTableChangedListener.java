/* Stands in for DBFlow 4's OnTableChangedListener (see config.FlowManager). */
package com.raizlabs.android.dbflow.runtime;

import com.raizlabs.android.dbflow.structure.BaseModel;

public interface OnTableChangedListener {
    void onTableChanged(Class<?> tableChanged, BaseModel.Action action);
}
