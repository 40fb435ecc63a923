package com.github.landerix.database;

import com.raizlabs.android.dbflow.config.DatabaseHolder;

/** The databases FlowManager.init registers for this app. */
public final class AppDatabaseHolder extends DatabaseHolder {
    public AppDatabaseHolder() {
        // Without this line FlowManager knows no tables for AppDatabase.
        putDatabase(new AppDatabase_Database());
    }
}
