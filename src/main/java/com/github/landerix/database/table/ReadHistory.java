package com.github.landerix.database.table;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * The last chapter read in a book (table ReadHistory, key bookId). The book's title and cover are
 * stored with it, and {@link #bookInfo} is rebuilt from them when a row is loaded.
 */
public class ReadHistory extends BaseModel {
    /**
     * Primary key: saving another read of the same book overwrites its row instead of adding one.
     */
    public String bookId;
    public String comBookId;
    public String title;
    public String cover;
    public String chapterTitle;
    /** One-based chapter number. */
    public int chapterPos;
    /** When it was read, in milliseconds; the newest history comes first. */
    public long readTime;

    /**
     * Not a column. It is rebuilt on every load, with only the book id, com id, title and cover
     * set.
     */
    public transient BookInfo bookInfo;
}
