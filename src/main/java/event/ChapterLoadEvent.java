package event;

import com.github.landerix.database.table.BookChapter;

/** Posted when the scroll reader's first chapter has loaded (success) or failed to load. */
public class ChapterLoadEvent {
    public final boolean success;
    public final BookChapter chapter;

    /**
     * Neither field is checked, so chapter is whatever the poster passed, null included.
     */
    public ChapterLoadEvent(boolean success, BookChapter chapter) {
        this.success = success;
        this.chapter = chapter;
    }
}
