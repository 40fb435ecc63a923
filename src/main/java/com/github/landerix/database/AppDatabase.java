package com.github.landerix.database;

/** The app's local database: its name and version (tables are listed in AppDatabase_Database). */
public class AppDatabase {
    public static final String NAME = "AppDatabase";
    /**
     * Changing a table's columns needs this number raised so existing installs upgrade.
     */
    public static final int VERSION = 1;
}
