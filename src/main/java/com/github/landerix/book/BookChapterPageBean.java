package com.github.landerix.book;

/** One page of the chapter directory: {"code": 0, "body": {"directory": [...], "version": n}}. */
public class BookChapterPageBean {
    /**
     * body has the same shape as the standalone directory file.
     */
    public int code;
    public BookChapterDirectory body;
}
