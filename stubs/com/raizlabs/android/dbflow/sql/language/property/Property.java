/* Stands in for DBFlow 4's Property (see config.FlowManager). */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

/** A typed column; eq/notEq build conditions whose value is passed as a parameter. */
public class Property<T> implements IProperty {
    private final Class<?> table;
    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.columnName = columnName;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }

    @Override
    public Class<?> getTable() {
        return table;
    }

    public Operator<T> eq(T value) {
        return new Operator<>(getQuery(), Operator.EQUALS, value);
    }

    public Operator<T> notEq(T value) {
        return new Operator<>(getQuery(), Operator.NOT_EQUALS, value);
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
