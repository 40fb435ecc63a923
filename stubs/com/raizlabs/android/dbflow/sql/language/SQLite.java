/* Stands in for DBFlow 4's SQLite query entry point (see config.FlowManager). */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** Starts queries: select() and selectCountOf(). */
public final class SQLite {
    private SQLite() {
    }

    public static Select select(IProperty... properties) {
        return new Select(false, properties);
    }

    public static Select selectCountOf(IProperty... properties) {
        return new Select(true, properties);
    }
}
