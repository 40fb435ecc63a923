/* Stands in for DBFlow 4's OperatorGroup (see config.FlowManager). */
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/** Conditions joined with AND, in parentheses when there are several. */
public class OperatorGroup implements SQLOperator {
    private final List<SQLOperator> conditions = new ArrayList<>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public static OperatorGroup clause(SQLOperator... conditions) {
        OperatorGroup group = new OperatorGroup();
        for (SQLOperator condition : conditions) {
            group.and(condition);
        }
        return group;
    }

    /**
     * Only AND joins exist here, while DBFlow's group also offers or().
     */
    public OperatorGroup and(SQLOperator condition) {
        conditions.add(condition);
        return this;
    }

    public int size() {
        return conditions.size();
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        boolean wrap = conditions.size() > 1;
        if (wrap) {
            query.append('(');
        }
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                query.append(" AND ");
            }
            conditions.get(i).appendConditionToQuery(query, args);
        }
        if (wrap) {
            query.append(')');
        }
    }
}
