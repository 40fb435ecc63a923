package com.github.landerix.database.table;

import com.raizlabs.android.dbflow.structure.BaseModel;

/** A bookmark: the passage (chapter offsets startElement..endElement) of a chapter. */
public class BookMark extends BaseModel {
    /**
     * Null until inserted; the adapter then stores the generated row id here.
     */
    public Long id;
    public String bookId;
    public String chapterId;
    public String chapterTitle;
    public String content;
    public int startElement;
    public int endElement;
    public long time;
}
