package com.github.landerix.reader;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of a reader page: its text (lineStr), its paragraph, the chapter offsets of its first and last
 * character (inclusive), and, once drawn, its characters and area on screen.
 */
public class LineInfo {
    public String lineStr;
    public int paragphId;
    public int startIndex;
    public int endIndex;
    public boolean isNewParagraph;
    public boolean isLast;
    /**
     * Both are final and created empty, so they are never null and a reference held to them stays
     * the same object.
     */
    public final List<CharElement> content = new ArrayList<>();
    public final Rect areaRect = new Rect();

    public LineInfo(String lineStr, int paragphId, int startIndex, int endIndex, boolean isNewParagraph, boolean isLast) {
        this.lineStr = lineStr;
        this.paragphId = paragphId;
        this.startIndex = startIndex;
        // The end is inclusive: a line covering offsets 10..19 has endIndex 19 and ten characters.
        this.endIndex = endIndex;
        this.isNewParagraph = isNewParagraph;
        this.isLast = isLast;
    }

    public int getParagphId() {
        return paragphId;
    }
}
