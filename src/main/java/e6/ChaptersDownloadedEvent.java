package e6;

import com.github.landerix.database.table.BookChapter;

import java.util.List;

/** Chapters bought and downloaded together (batch purchase), with their addresses and texts. */
public class ChaptersDownloadedEvent {
    public final List<BookChapter> chapters;

    public ChaptersDownloadedEvent(List<BookChapter> chapters) {
        // The list is held as passed, with no copy made.
        this.chapters = chapters;
    }
}
