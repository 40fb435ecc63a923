/* Stands in for DBFlow 4's Operator (see config.FlowManager). */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** column operation value, the value passed as a parameter (NULL compares with IS / IS NOT). */
public class Operator<T> implements SQLOperator {
    public static final String EQUALS = "=";
    public static final String NOT_EQUALS = "!=";

    private final String columnName;
    private final String operation;
    private final T value;

    public Operator(String columnName, String operation, T value) {
        this.columnName = columnName;
        this.operation = operation;
        this.value = value;
    }

    public String columnName() {
        return columnName;
    }

    public String operation() {
        return operation;
    }

    public T value() {
        return value;
    }

    static String toArg(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        return String.valueOf(value);
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        query.append(columnName);
        if (value == null) {
            query.append(NOT_EQUALS.equals(operation) ? " IS NOT NULL" : " IS NULL");
        } else {
            // The value is bound as a ? parameter here, while DBFlow writes values, escaped, into
            // the SQL text.
            query.append(operation).append('?');
            args.add(toArg(value));
        }
    }
}
