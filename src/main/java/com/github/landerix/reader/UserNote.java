package com.github.landerix.reader;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/** A note the user wrote on a passage (chapter offsets startElement..endElement). */
public class UserNote {
    public String bookId;
    public String chapterId;
    /**
     * These are chapter offsets, like CharElement.startEle, so a note lines up with the characters
     * it covers.
     */
    public int startElement;
    public int endElement;
    public String content;
    public String note;
    /** Where the passage lies on the page shown, one rectangle per line; filled when the page is drawn. */
    public final List<Rect> areas = new ArrayList<>();
}
