/* Stands in for DBFlow 4's QueryBuilder (see config.FlowManager). */
package com.raizlabs.android.dbflow.sql;

/** Identifier quoting for column and table names. */
public final class QueryBuilder {
    private QueryBuilder() {
    }

    public static String quote(String name) {
        return "`" + name.replace(".", "`.`") + "`";
    }

    public static boolean isQuoted(String name) {
        return name.startsWith("`") && name.endsWith("`");
    }

    /** Wraps the name in backticks unless it already is, or is "*". */
    public static String quoteIfNeeded(String name) {
        if (name != null && !isQuoted(name) && !name.equals("*")) {
            return quote(name);
        }
        return name;
    }

    public static String stripQuotes(String name) {
        if (name != null && isQuoted(name)) {
            return name.substring(1, name.length() - 1);
        }
        return name;
    }
}
