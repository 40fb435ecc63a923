/* Stands in for DBFlow 4's FlowConfig (see FlowManager). */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The context and the database holders FlowManager.init registers. */
public final class FlowConfig {
    private final Context context;
    /**
     * Only the context and holders are kept, while DBFlow's config also takes per-database configs
     * and an open-databases-on-init flag.
     */
    private final List<Class<? extends DatabaseHolder>> databaseHolders;

    private FlowConfig(Builder builder) {
        context = builder.context;
        databaseHolders = Collections.unmodifiableList(new ArrayList<>(builder.databaseHolders));
    }

    public Context getContext() {
        return context;
    }

    public List<Class<? extends DatabaseHolder>> getDatabaseHolders() {
        return databaseHolders;
    }

    public static final class Builder {
        private final Context context;
        private final List<Class<? extends DatabaseHolder>> databaseHolders = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addDatabaseHolder(Class<? extends DatabaseHolder> holder) {
            databaseHolders.add(holder);
            return this;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
