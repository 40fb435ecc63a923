package com.github.landerix.book;

/** Answer of the book update check. */
public class BookStatusCheckBean {
    /**
     * book_id tells which book this status belongs to.
     */
    public String book_id;
    public int status;
}
