/*
 * Checks ChapterCache's two stores. Chapter text files are keyed by book id, chapter id and update
 * time, and the saved catalog is kept per book. Files are written with FileUtils and read back
 * through ChapterCache's lookups.
 */
package com.talrenix.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.github.landerix.database.table.BookChapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import cache.ChapterCache;
import helper.FileUtils;

/** Chapter text files and the saved catalog of the reader's chapter cache. */
@RunWith(RobolectricTestRunner.class)
public class ChapterCacheTest {

    /**
     * Every chapter gets update_time "100" and a title made from its index. book_id is left unset,
     * so the catalog test shows the store fills it in.
     */
    private static BookChapter chapter(String id, int index) {
        BookChapter c = new BookChapter();
        c.chapter_id = id;
        c.index = index;
        c.title = "Chapter " + index;
        c.update_time = "100";
        return c;
    }

    @Test
    public void savedChapterReadsBackAndMissingOneReportsMissing() {
        assertFalse(ChapterCache.isCached("b1", "c1", "100"));
        // getChapterFile and getFile with the same three keys reach the same content, as the
        // readFile check after the write shows.
        FileUtils.writeText(ChapterCache.getChapterFile("b1", "c1", "100"), "First line\nSecond line");

        assertTrue(ChapterCache.isCached("b1", "c1", "100"));
        assertEquals("First line\nSecond line", FileUtils.readFile(ChapterCache.getFile("b1", "c1", "100")));
        // The server updated the chapter: the old text does not count as its cache.
        assertFalse(ChapterCache.isCached("b1", "c1", "200"));
        assertFalse(ChapterCache.isCached("b1", "c2", "100"));
    }

    @Test
    public void savedCatalogReadsBackInChapterOrder() {
        // The first save is in reverse order and the second adds one chapter. Reading back gives
        // all three sorted by index, so a later save adds to the earlier one rather than replacing
        // it.
        ChapterCache.get().saveChapters("b2", Arrays.asList(chapter("c2", 2), chapter("c1", 1)));
        ChapterCache.get().saveChapters("b2", Arrays.asList(chapter("c3", 3)));

        List<BookChapter> saved = ChapterCache.get().getChapters("b2");
        assertEquals(3, saved.size());
        assertEquals("c1", saved.get(0).chapter_id);
        assertEquals("b2", saved.get(2).book_id);
        // A book with nothing saved gives an empty list, not null.
        assertTrue(ChapterCache.get().getChapters("other").isEmpty());
    }
}
