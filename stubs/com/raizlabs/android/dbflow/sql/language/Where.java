/* Stands in for DBFlow 4's Where (see config.FlowManager). */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * The WHERE and ORDER BY parts of a query, and its execution; every value goes to SQLite as a
 * parameter.
 */
public class Where<T> {
    private final From<T> from;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private final List<String> orderTerms = new ArrayList<>();
    private final List<String> orderArgs = new ArrayList<>();

    Where(From<T> from, SQLOperator... conditions) {
        this.from = from;
        for (SQLOperator condition : conditions) {
            this.conditions.and(condition);
        }
    }

    public Where<T> and(SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderTerms.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    /** Orders by the truth of a condition, false (0) first. */
    public Where<T> orderBy(SQLOperator condition) {
        StringBuilder term = new StringBuilder();
        condition.appendConditionToQuery(term, orderArgs);
        orderTerms.add(term.toString());
        return this;
    }

    /** The SQL with "?" placeholders; the values are added to args in order. */
    public String getQuery(List<String> args) {
        StringBuilder query = new StringBuilder(from.getQuery());
        if (conditions.size() > 0) {
            query.append(" WHERE ");
            conditions.appendConditionToQuery(query, args);
        }
        if (!orderTerms.isEmpty()) {
            query.append(" ORDER BY ").append(String.join(",", orderTerms));
            args.addAll(orderArgs);
        }
        return query.toString();
    }

    private FlowCursor query(DatabaseWrapper database, String limit) {
        List<String> args = new ArrayList<>();
        String sql = getQuery(args) + limit;
        return database.rawQuery(sql, args.toArray(new String[0]));
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(from.getTable()).getWritableDatabase();
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.getTable());
        List<T> list = new ArrayList<>();
        try (FlowCursor cursor = query(database(), "")) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        }
        return list;
    }

    /** The first row, or null when none matches. */
    public T querySingle() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.getTable());
        try (FlowCursor cursor = query(database(), " LIMIT 1")) {
            if (cursor.moveToFirst()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                return model;
            }
        }
        return null;
    }

    /** For a count query the count, otherwise the number of rows. */
    public long count(DatabaseWrapper database) {
        try (FlowCursor cursor = query(database, "")) {
            if (from.getSelect().isCount()) {
                return cursor.moveToFirst() ? cursor.getLong(0) : 0;
            }
            // For a plain select this gives the row count, while DBFlow's count reads the first
            // column of the first row instead.
            return cursor.getCount();
        }
    }

    public boolean hasData(DatabaseWrapper database) {
        return count(database) > 0;
    }

    public boolean hasData() {
        return hasData(database());
    }

    public AsyncQuery<T> async() {
        return new AsyncQuery<>(this);
    }
}
