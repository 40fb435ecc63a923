/* Stands in for DBFlow 4's From (see config.FlowManager). */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

/** SELECT ... FROM table. */
public class From<T> {
    private final Select select;
    private final Class<T> table;

    From(Select select, Class<T> table) {
        this.select = select;
        this.table = table;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    public List<T> queryList() {
        return where().queryList();
    }

    Select getSelect() {
        return select;
    }

    Class<T> getTable() {
        return table;
    }

    String getQuery() {
        return select.getQuery() + " FROM " + FlowManager.getModelAdapter(table).getTableName();
    }
}
