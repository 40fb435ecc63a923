/*
 * Fetches catalogs through BookCatalogManager and chapter text through DownloadManager against
 * StandInServer, then checks what ChapterCache and AutoBuyRepository kept. Each helper clears the
 * shared got slot, starts the asynchronous call, and spins the main looper in await until a
 * callback fills the slot or ten seconds pass. load also appends every onLoaded payload to all,
 * because one load can answer twice: first with the saved chapters, then with the merged list.
 */
package com.talrenix.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fendalin.baselibrary.request.ApiException;

import com.github.landerix.database.table.BookChapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import api.ApiConfig;
import cache.ChapterCache;
import d7.DownloadInfo;
import d7.DownloadListener;
import d7.DownloadManager;
import chapter.BookCatalogManager;
import fendalin.server.StandInServer;
import n0.CatalogCallback;
import x7.AutoBuyRepository;

/** A book's catalog fetched by ChapterDirectoryLoader from the stand-in server and saved. */
@RunWith(RobolectricTestRunner.class)
public class ChapterDirectoryLoaderTest {
    /**
     * A one-element array lets the anonymous callbacks write the answer. null means no answer yet,
     * which is why each helper resets it first.
     */
    private final Object[] got = new Object[1];
    private final List<Object> all = new java.util.ArrayList<>();

    @Before
    public void start() throws Exception {
        StandInServer.start(0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
    }

    @After
    public void stop() {
        StandInServer.stop();
    }

    /**
     * Returns null on timeout instead of failing, so the caller's cast or assertion fails on it
     * instead.
     */
    private Object await() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (got[0] == null && System.currentTimeMillis() < end) {
            // Callbacks posted to the main looper run only when the test idles it, so this happens
            // every round.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return got[0];
    }

    private Object download(BookChapter chapter) throws InterruptedException {
        got[0] = null;
        DownloadInfo info = new DownloadInfo(chapter.url);
        info.setBookId(chapter.book_id);
        info.setChapterId(chapter.chapter_id);
        info.setUpdateTime(chapter.update_time);
        // onFinished stores a status and onFailed stores the exception, so callers tell the
        // outcome apart by the type of the value.
        DownloadManager.getInstance().download(info, new DownloadListener() {
            @Override
            public void onFinished(DownloadInfo info) {
                got[0] = info.getStatus();
            }

            @Override
            public void onFailed(DownloadInfo info, ApiException e) {
                got[0] = e;
            }
        });
        return await();
    }

    private Object load(String bookId) throws InterruptedException {
        got[0] = null;
        BookCatalogManager.get().loadCatalog(bookId, new CatalogCallback() {
            @Override
            public void onLoaded(Object data) {
                all.add(data);
                got[0] = data;
            }

            @Override
            public void onDataNotAvailable() {
                // The string "none" marks that no catalog is available and cannot be mistaken for
                // a chapter list.
                got[0] = "none";
            }
        });
        return await();
    }

    @Test
    public void fullDirectoryFollowsTheRedirectAndIsSaved() throws Exception {
        @SuppressWarnings("unchecked")
        List<BookChapter> chapters = (List<BookChapter>) load("1U1001");

        // All six chapters come back, all six are saved, and the directory version stored for the
        // book is "3".
        assertEquals(6, chapters.size());
        assertEquals(6, ChapterCache.get().getChapters("1U1001").size());
        assertEquals("3", AutoBuyRepository.getDirVersion("1U1001"));

        // A free chapter's text comes from its file address into the chapter cache.
        BookChapter first = chapters.get(0);
        assertEquals(DownloadInfo.STATUS_FINISHED, download(first));
        assertTrue(ChapterCache.isChapterCached(first));
        // A chapter with no address (not readable yet) fails so the text endpoint is tried.
        BookChapter locked = chapters.get(chapters.size() - 1);
        // The last chapter has an empty url. Its download fails with an ApiException whose code
        // shouldFallback accepts.
        assertEquals("", locked.url);
        assertTrue(ApiException.shouldFallback(((ApiException) download(locked)).getCode()));
    }

    @Test
    public void savedChaptersComeFirstThenTheNextPageIsAdded() throws Exception {
        @SuppressWarnings("unchecked")
        List<BookChapter> full = (List<BookChapter>) load("1U1002");
        assertEquals(5, full.size());
        // Only the first three were saved before: the page after them brings the other two.
        for (BookChapter c : full.subList(3, 5)) {
            // Deleting the two saved rows leaves three stored chapters, so the next load first
            // reports those three and then the merged five.
            c.delete();
        }
        all.clear();
        load("1U1002");
        assertEquals(3, ((List<?>) all.get(0)).size());
        long end = System.currentTimeMillis() + 10_000;
        // got is already set by the first callback, so this waits on all for the second one
        // instead.
        while (all.size() < 2 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        @SuppressWarnings("unchecked")
        List<BookChapter> merged = (List<BookChapter>) all.get(1);
        assertEquals(5, merged.size());
        assertEquals(full.get(4).chapter_id, merged.get(4).chapter_id);
    }

    @Test
    public void unknownBookHasNoCatalog() throws Exception {
        // The directory answers 404, the retry endpoint too: the book is marked failed.
        assertEquals("none", load("nope"));
    }
}
