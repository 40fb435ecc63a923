package com.github.landerix.operation;

import com.github.landerix.database.table.BookInfo;

import java.util.List;

/** A group of books the bookshelf recommends, with its marketing type. */
public class BookShelfRecommendBookBean {
    private int type;
    /**
     * Nothing here assigns books, so it can be null; check it before iterating.
     */
    private List<BookInfo> books;

    public int getType() {
        return type;
    }

    public List<BookInfo> getBooks() {
        return books;
    }
}
