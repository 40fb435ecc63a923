/*
 * Holds a saved reading position for one book in public fields that DBFlow stores through
 * BaseModel; the getters and setters only read or write those fields, with no checks or derived
 * values.
 */
package com.github.landerix.database.table;

import com.raizlabs.android.dbflow.structure.BaseModel;

/** Where the user stopped in a book (table ReadingRecord, key bookId). */
public class ReadingRecord extends BaseModel {
    public String bookId;
    public String comBookId;
    public String chapterId;
    public int chapterPos;
    public int topOffset;
    /** Whole-book progress, 0 to 100. */
    public int progress;
    /**
     * Stored as a double, unlike the whole-book progress int; no range is set for it here.
     */
    public double chapterProgress;
    public int startElement;
    public int endElement;

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setComBookId(String comBookId) {
        this.comBookId = comBookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getChapterPos() {
        return chapterPos;
    }

    public void setChapterPos(int chapterPos) {
        this.chapterPos = chapterPos;
    }

    public int getTopOffset() {
        return topOffset;
    }

    /**
     * Stores the value as given. Nothing here keeps it within 0 to 100, so callers must pass a
     * value already in that range.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public double getChapterProgress() {
        return chapterProgress;
    }

    public int getStartElement() {
        return startElement;
    }

    public void setStartElement(int startElement) {
        this.startElement = startElement;
    }

    public int getEndElement() {
        return endElement;
    }

    public void setEndElement(int endElement) {
        this.endElement = endElement;
    }
}
