/* Stands in for DBFlow 4's IProperty (see config.FlowManager). */
package com.raizlabs.android.dbflow.sql.language.property;

/** A column of a table. */
public interface IProperty {
    /** The quoted column name, as used in SQL. */
    String getQuery();

    Class<?> getTable();
}
