/*
 * Stands in for DBFlow 4 (com.raizlabs.android.dbflow, JitPack only, not served here): a small
 * working replacement over android.database.sqlite with the members this app calls.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

/** Holds the app context and the databases registered by the configured holders. */
public final class FlowManager {
    private static Context context;
    private static final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();
    private static final Map<Class<?>, DatabaseDefinition> databaseForTable = new HashMap<>();

    private FlowManager() {
    }

    /**
     * Registers the databases of the config's holders. A second call (a new application start)
     * closes the databases opened before and starts over with the new context.
     */
    public static synchronized void init(FlowConfig config) {
        destroy();
        context = config.getContext().getApplicationContext();
        // Only the config's holders load; DBFlow also loads its GeneratedDatabaseHolder first.
        for (Class<? extends DatabaseHolder> holderClass : config.getDatabaseHolders()) {
            DatabaseHolder holder;
            try {
                holder = holderClass.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create database holder " + holderClass.getName(), e);
            }
            for (DatabaseDefinition definition : holder.getDatabaseDefinitions()) {
                databases.put(definition.getAssociatedDatabaseClassFile(), definition);
                for (ModelAdapter<?> adapter : definition.getModelAdapters()) {
                    databaseForTable.put(adapter.getModelClass(), definition);
                }
            }
        }
    }

    /** Closes every open database and forgets the registrations. */
    public static synchronized void destroy() {
        for (DatabaseDefinition definition : databases.values()) {
            definition.close();
        }
        databases.clear();
        databaseForTable.clear();
        context = null;
    }

    public static synchronized Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init() has not been called");
        }
        return context;
    }

    public static synchronized DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition definition = databases.get(databaseClass);
        if (definition == null) {
            throw new IllegalStateException("Database " + databaseClass.getName() + " is not registered; call FlowManager.init() first");
        }
        return definition;
    }

    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition definition = databaseForTable.get(table);
        if (definition == null) {
            throw new IllegalStateException("Table " + table.getName() + " is not registered; call FlowManager.init() first");
        }
        return definition;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }
}
