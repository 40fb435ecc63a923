package download;

import com.github.landerix.database.table.BookChapter;

/** A chapter whose text was obtained (bought in the scroll reader's lock page): the reader shows it. */
public class ChapterDownloadEvent {
    /**
     * Fixed at construction; every subscriber gets the same BookChapter instance.
     */
    public final BookChapter chapter;

    public ChapterDownloadEvent(BookChapter chapter) {
        this.chapter = chapter;
    }
}
