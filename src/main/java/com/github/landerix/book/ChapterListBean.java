package com.github.landerix.book;

import com.github.landerix.database.table.BookChapter;

import java.util.List;

/** One slice of a book's chapter list and the book's chapter count. */
public class ChapterListBean {
    public List<BookChapter> chapters;
    /**
     * This is the whole book's count, so it can exceed the size of chapters in one slice.
     */
    public int chapter_count;

    public List<BookChapter> getChapters() {
        return chapters;
    }
}
