/*
 * Loads book 1U1002 through BookDetailPresenter, then adds it to the shelf and removes it with
 * BookDeleter. After each step it checks the in-memory state, a BookShelfEvent count and the shelf
 * the server returns. View records the details the presenter shows, and ShelfEvents counts shelf
 * events on the default greenrobot EventBus. ShelfReader posts to SHELF_BOOKS through
 * BasePresenter and keeps the list it gets back. Setup points ApiConfig at StandInServer and
 * writes user id 900001 into UserSession's preferences, the account ShelfReader asks about.
 */
package com.talrenix.pv.presenter;

import static com.talrenix.service.FailRechargeOrderServiceTest.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;

import com.fendalin.baselibrary.base.BasePresenter;
import com.fendalin.baselibrary.base.BaseView;
import com.fendalin.baselibrary.request.ApiException;
import com.fendalin.baselibrary.request.HttpResult;
import com.github.landerix.database.table.BookInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiConfig;
import c0.ApiCallback;
import e0.UserSession;
import event.BookShelfEvent;
import fendalin.server.StandInServer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import j0.BookDeleter;
import view.BookDetailView;
import y6.ApiPaths;

/** A book's detail from the server, added to and removed from the shelf (local rows and server). */
@RunWith(RobolectricTestRunner.class)
public class BookDetailThroughServerTest {
    /**
     * Keeps every detail shown, in order, and ignores the other calls. Each getLifecycleSubject()
     * call returns a new subject that nothing here emits on.
     */
    static class View implements BookDetailView {
        final List<BookInfo> details = new ArrayList<>();
        @Override public void showBookDetail(BookInfo bookInfo) { details.add(bookInfo); }
        @Override public void showRecommendBooks(List<? extends BookInfo> bookInfos) { }
        @Override public void showBookInfo(BookInfo bookInfo) { }
        @Override public void showData(BookInfo data) { }
        @Override public void showRequestError(ApiException e) { }
        @Override public void setLoadingVisible(boolean visible) { }
        @Override public Subject<Lifecycle.Event> getLifecycleSubject() { return PublishSubject.create(); }
        @Override public void hideKeyboard() { }
    }

    public static class ShelfEvents {
        /**
         * Incremented once per BookShelfEvent. The test waits for 1 after the add and 2 after the
         * remove.
         */
        int count;
        @Subscribe public void onEvent(BookShelfEvent event) { count++; }
    }

    /** Reads the signed-in account's shelf from the server. */
    static class ShelfReader extends BasePresenter<BaseView> {
        /**
         * Stays null until the server answers, so a waiter can tell when the answer has come.
         */
        List<BookInfo> shelf;
        void read() {
            // Cleared first so that after a second read() the wait is for the new answer, not the
            // earlier list.
            shelf = null;
            Map<String, Object> params = new HashMap<>();
            params.put("account_id", "900001");
            post(ApiPaths.SHELF_BOOKS, params, new ApiCallback<List<BookInfo>>() {
                @Override public void onSuccess(HttpResult result, List<BookInfo> data) { shelf = data; }
            });
        }
        boolean has(String bookId) {
            // Must only be called once shelf is set. It is true when any listed book has the id.
            return shelf.stream().anyMatch(b -> bookId.equals(b.book_id));
        }
    }

    private final ShelfEvents events = new ShelfEvents();

    @Before
    public void start() throws Exception {
        StandInServer.start(0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
        RuntimeEnvironment.getApplication().getSharedPreferences(UserSession.PREFS_NAME, 0).edit()
                .putString(UserSession.KEY_USER_ID, "900001").commit();
        // Registered before the test so the add's event is counted.
        EventBus.getDefault().register(events);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(events);
        StandInServer.stop();
    }

    @Test
    public void detailThenShelfAddAndRemove() throws Exception {
        BookDetailPresenter presenter = new BookDetailPresenter();
        View view = new View();
        presenter.attachView(view);
        presenter.getBookDetail("1U1002");
        // The detail arrives asynchronously, so it is awaited.
        await(() -> !view.details.isEmpty());
        BookInfo book = view.details.get(0);
        assertEquals("1U1002", book.book_id);

        BookDeleter shelf = BookDeleter.getInstance();
        assertTrue(shelf.isOnShelf(book));
        // The add shows at once in contains(). The event and the server's copy arrive later and
        // are awaited.
        shelf.addBook(book, UserSession.getUserId());
        assertTrue(shelf.contains(book));
        assertFalse(shelf.isOnShelf(book));
        await(() -> events.count == 1);
        ShelfReader reader = new ShelfReader();
        reader.read();
        await(() -> reader.shelf != null);
        assertTrue(reader.has("1U1002"));

        // The removal likewise shows locally at once, then is confirmed by a second event and a
        // fresh server read.
        shelf.removeBook(book, UserSession.getUserId());
        assertFalse(shelf.contains(book));
        await(() -> events.count == 2);
        reader.read();
        await(() -> reader.shelf != null);
        assertFalse(reader.has("1U1002"));
    }
}
