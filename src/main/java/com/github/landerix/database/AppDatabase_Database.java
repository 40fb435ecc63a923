/*
 * Gives DBFlow the database's contents. The constructor registers one model adapter per table, and
 * the overrides take the name and version from AppDatabase, so changing either there changes it
 * here.
 */
package com.github.landerix.database;

import com.github.landerix.database.table.BookChapter_Table;
import com.github.landerix.database.table.BookInfo_Table;
import com.github.landerix.database.table.BookMark_Table;
import com.github.landerix.database.table.ChapterDownloadInfo_Table;
import com.github.landerix.database.table.ReadHistory_Table;
import com.github.landerix.database.table.ReadTimeRecord_Table;
import com.github.landerix.database.table.ReadingRecord_Table;
import com.github.landerix.database.table.RechargeFailOrder_Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;

/** The definition of {@link AppDatabase}: every table's adapter. */
public final class AppDatabase_Database extends DatabaseDefinition {

    /**
     * Eight tables. A table class with no adapter added here is not part of this database's
     * definition.
     */
    public AppDatabase_Database() {
        addModelAdapter(new BookInfo_Table(this));
        addModelAdapter(new BookChapter_Table(this));
        addModelAdapter(new BookMark_Table(this));
        addModelAdapter(new ChapterDownloadInfo_Table(this));
        addModelAdapter(new ReadHistory_Table(this));
        addModelAdapter(new ReadTimeRecord_Table(this));
        addModelAdapter(new ReadingRecord_Table(this));
        addModelAdapter(new RechargeFailOrder_Table(this));
    }

    /**
     * Links this definition back to its AppDatabase class.
     */
    @Override
    public Class<?> getAssociatedDatabaseClassFile() {
        return AppDatabase.class;
    }

    @Override
    public String getDatabaseName() {
        return AppDatabase.NAME;
    }

    /**
     * Read from AppDatabase, so raising the version there is the only change needed.
     */
    @Override
    public int getDatabaseVersion() {
        return AppDatabase.VERSION;
    }
}
