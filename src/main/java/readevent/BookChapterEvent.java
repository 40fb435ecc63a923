package readevent;

import com.github.landerix.database.table.BookChapter;

/** A chapter bought on the page reader's lock page, now carrying its url and text. */
public class BookChapterEvent {
    /**
     * The reference is final, but receivers can still change the chapter object itself.
     */
    public final BookChapter chapter;

    public BookChapterEvent(BookChapter chapter) {
        this.chapter = chapter;
    }
}
