/* Stands in for DBFlow 4's SQLOperator (see config.FlowManager). */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** A condition that writes itself as SQL with "?" placeholders and adds its values to args. */
public interface SQLOperator {
    void appendConditionToQuery(StringBuilder query, List<String> args);
}
