/*
 * Single shared access point for the read history: saveReadHistory copies a book's ids, title and
 * cover plus the chapter reached into a new ReadHistory, stamps it with the current time and saves
 * it, and getReadHistory lists every row sorted by that time.
 */
package com.github.landerix.database;

import com.github.landerix.database.table.BookInfo;
import com.github.landerix.database.table.ReadHistory;
import com.github.landerix.database.table.ReadHistory_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

/** The read history: one row per book, the most recently read first. */
public class DataBaseManager {
    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to reach it.
     */
    private static final DataBaseManager INSTANCE = new DataBaseManager();

    private DataBaseManager() {
    }

    public static DataBaseManager getInstance() {
        return INSTANCE;
    }

    /** Records that the book was read up to the (one-based) chapter now. */
    public void saveReadHistory(BookInfo bookInfo, String chapterTitle, int chapterPos) {
        ReadHistory history = new ReadHistory();
        history.bookId = bookInfo.book_id;
        history.comBookId = bookInfo.com_book_id;
        history.title = bookInfo.title;
        history.cover = bookInfo.cover;
        history.chapterTitle = chapterTitle;
        history.chapterPos = chapterPos;
        // Wall-clock milliseconds; getReadHistory sorts on this value, so a later save ranks ahead
        // of an earlier one.
        history.readTime = System.currentTimeMillis();
        history.save();
    }

    public List<ReadHistory> getReadHistory() {
        return SQLite.select().from(ReadHistory.class)
                .where()
                .orderBy(ReadHistory_Table.readTime, false)
                .queryList();
    }
}
