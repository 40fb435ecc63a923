package com.github.landerix.book;

import com.github.landerix.database.table.BookChapter;

import java.util.List;

/** A book's chapter directory file: {"directory": [chapters], "version": n}. */
public class BookChapterDirectory {
    /**
     * The names match the file's "directory" and "version" keys.
     */
    public List<BookChapter> directory;
    public int version;
}
