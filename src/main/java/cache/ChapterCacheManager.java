package cache;

import android.text.TextUtils;

import com.github.landerix.database.table.BookChapter;

import helper.FileUtils;

/** Keeps a bought chapter's text in the chapter cache so it opens without the server. */
public final class ChapterCacheManager {
    private static final ChapterCacheManager INSTANCE = new ChapterCacheManager();

    private ChapterCacheManager() {
    }

    public static ChapterCacheManager getInstance() {
        return INSTANCE;
    }

    /** Writes the chapter's text (when it has one) to its cache file. */
    public void cacheChapter(BookChapter chapter) {
        // A chapter with no text is skipped, so this method never writes an empty cache file.
        if (chapter == null || TextUtils.isEmpty(chapter.getTxt())) {
            return;
        }
        // Named with the chapter's update time, which matches the file isCached looks up for the
        // same chapter.
        FileUtils.writeFile(ChapterCache.getChapterPath(chapter.book_id, chapter.getChapter_id(), chapter.getUpdate_time()),
                chapter.getTxt());
    }
}
