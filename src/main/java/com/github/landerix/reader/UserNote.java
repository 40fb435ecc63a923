package com.github.landerix.reader;

/** A note the user wrote on a passage (chapter offsets startElement..endElement). */
public class UserNote {
    public String bookId;
    public String chapterId;
    public int startElement;
    public int endElement;
    public String content;
    public String note;
}
