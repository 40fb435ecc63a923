package com.github.landerix.book;

import com.github.landerix.database.table.BookChapter;

import java.util.List;

/** The free chapters of a book and the book's chapter count. */
public class FreeChaptersEntity {
    public List<BookChapter> chapters;
    /**
     * This is the book's chapter count, not chapters.size().
     */
    public int count;
}
