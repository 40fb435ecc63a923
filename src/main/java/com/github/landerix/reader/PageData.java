package com.github.landerix.reader;

import com.github.landerix.database.table.BookChapter;
import com.github.landerix.enumclz.PageType;

import java.util.List;

/** One page of a chapter as the reader lays it out. */
public class PageData {
    public int bookIndex;
    public String bookTitle;
    public String chapterTitle;
    public BookChapter bookChapter;
    public List<LineInfo> lines;
    /** How many of the lines belong to the chapter title. */
    public int titleLines;
    public int status;
    /** Chapter offsets of the page's first and last character. */
    public int startElement;
    public int endElement;
    public int startParaId;
    public int endParaId;
    /**
     * Defaults to NORMAL unless it is set.
     */
    public PageType pageType = PageType.NORMAL;

    /**
     * A null page counts as not a head page, so callers need no null check.
     */
    public static boolean isHeadPage(PageData page) {
        return page != null && page.pageType == PageType.HEAD_PAGE;
    }
}
