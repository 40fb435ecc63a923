/*
 * Drives ReadPresenter against StandInServer: book 1U1001's catalog is requested, then a free
 * chapter and a paid chapter are loaded, while a recording ReadView collects the callbacks. The
 * presenter answers asynchronously, so the test polls with the shared await helper until the view
 * holds what it expects. start points ApiConfig at the running server before any presenter is
 * built, and stop shuts the server down after each test.
 */
package com.talrenix.pv.presenter;

import static com.talrenix.service.FailRechargeOrderServiceTest.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;

import com.fendalin.baselibrary.request.ApiException;
import com.github.landerix.database.table.BookChapter;
import com.github.landerix.database.table.BookInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import api.ApiConfig;
import cache.ChapterCache;
import e0.UserSession;
import fendalin.server.StandInServer;
import helper.FileUtils;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import reader.ReadView;

/** The reader's path: catalog of a book, then a free and a paid chapter, from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ReadPresenterThroughServerTest {
    /**
     * Records only the first catalog and each loaded chapter, and ignores every other callback.
     * loaded is a synchronized list because a chapter may be added off the test thread while the
     * test polls contains on it.
     */
    static class View implements ReadView {
        final List<BookChapter> firstCatalog = new ArrayList<>();
        final List<BookChapter> loaded = Collections.synchronizedList(new ArrayList<>());

        @Override public void onCatalogLoaded(List<? extends BookChapter> chapters, boolean free) { }
        @Override public void onCatalogFirstLoaded(List<? extends BookChapter> chapters) { firstCatalog.addAll(chapters); }
        @Override public void onMoreChaptersLoaded(List<? extends BookChapter> chapters) { }
        @Override public void onChapterListLoaded(List<? extends BookChapter> chapters) { }
        @Override public void onChapterCount(int count, String comBookId) { }
        @Override public void onChapterLoaded(BookChapter chapter) { loaded.add(chapter); }
        @Override public void onChapterLoadFailed(String cid) { }
        @Override public void openChapter(BookChapter chapter) { }
        @Override public void refreshChapter(BookChapter chapter) { }
        @Override public void onFreeChaptersFinished() { }
        @Override public void onFreeChaptersFailed() { }
        @Override public void onBookReadFlag(Integer result) { }
        @Override public void onRecommendBooks(List<? extends BookInfo> books) { }
        @Override public void showData(Object data) { }
        @Override public void showRequestError(ApiException e) { }
        @Override public void setLoadingVisible(boolean visible) { }
        /**
         * Each call returns a new subject, and the test never emits on it.
         */
        @Override public Subject<Lifecycle.Event> getLifecycleSubject() { return PublishSubject.create(); }
        @Override public void hideKeyboard() { }
    }

    @Before
    public void start() throws Exception {
        // The base URL is read from the server only after start, so ApiConfig gets the address of
        // the server that is actually running.
        StandInServer.start(0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
        // loadChapter serves the page-turn modes (another test may have left the scroll mode on).
        settings.ReadSettings.getInstance().setPageAnimMode(com.github.landerix.enumclz.PageAnimMode.SLIDE);
    }

    @After
    public void stop() {
        StandInServer.stop();
    }

    @Test
    public void catalogThenFreeChapterTextAndPaidChapterIntro() throws Exception {
        ReadPresenter presenter = new ReadPresenter();
        View view = new View();
        presenter.attachView(view);
        BookInfo book = new BookInfo();
        // Only the id is set, and that is all loadChapter is given about the book here.
        book.book_id = "1U1001";

        presenter.loadCatalog("1U1001");
        // Polls until onCatalogFirstLoaded has filled firstCatalog; reading get(0) before that
        // would throw.
        await(() -> !view.firstCatalog.isEmpty());
        BookChapter first = view.firstCatalog.get(0);
        assertEquals("The Storm", first.title);

        // The third argument is the chapter's catalog position (0 here, 2 for the paid chapter
        // below), not a position in the one-element list.
        presenter.loadChapter(book, Collections.singletonList(first), 0);
        await(() -> view.loaded.contains(first));
        // The text is read back from the cache file keyed by book id, chapter id and update time,
        // after onChapterLoaded has been seen.
        String text = FileUtils.readText(ChapterCache.getChapterFile("1U1001", first.chapter_id, first.update_time));
        assertTrue(text, text.startsWith("The wind had been rising since noon"));

        // Chapter 3 is past the book's two free chapters: the signed-in reader gets its pay intro.
        RuntimeEnvironment.getApplication().getSharedPreferences(UserSession.PREFS_NAME, 0).edit()
                .putString(UserSession.KEY_USER_ID, "900001").commit();
        // get(2) is the third catalog entry, one past the two free chapters.
        BookChapter paid = view.firstCatalog.get(2);
        presenter.loadChapter(book, Collections.singletonList(paid), 2);
        await(() -> view.loaded.contains(paid));
        // A paid chapter is reported loaded with an introBean whose price is above zero, rather
        // than with its text.
        assertTrue(paid.introBean != null && paid.introBean.price > 0);
    }
}
