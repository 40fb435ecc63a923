/* Stands in for DBFlow 4's Select (see config.FlowManager). */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** SELECT columns (all when none are given) or SELECT COUNT(...). */
public class Select {
    private final boolean count;
    private final IProperty[] properties;

    Select(boolean count, IProperty[] properties) {
        this.count = count;
        this.properties = properties;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }

    boolean isCount() {
        return count;
    }

    String getQuery() {
        StringBuilder columns = new StringBuilder();
        if (properties.length == 0) {
            columns.append('*');
        } else {
            for (int i = 0; i < properties.length; i++) {
                if (i > 0) {
                    columns.append(',');
                }
                columns.append(properties[i].getQuery());
            }
        }
        return count ? "SELECT COUNT(" + columns + ")" : "SELECT " + columns;
    }
}
