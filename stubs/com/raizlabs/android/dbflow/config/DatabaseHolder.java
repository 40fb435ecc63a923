/* Stands in for DBFlow 4's DatabaseHolder (see FlowManager). */
package com.raizlabs.android.dbflow.config;

import java.util.ArrayList;
import java.util.List;

/** Collects the database definitions of an app; subclasses create them in their constructor. */
public abstract class DatabaseHolder {
    private final List<DatabaseDefinition> definitions = new ArrayList<>();

    protected void putDatabase(DatabaseDefinition definition) {
        definitions.add(definition);
    }

    public List<DatabaseDefinition> getDatabaseDefinitions() {
        return definitions;
    }
}
