/*
 * Runs MainActivity on its Library tab under Robolectric against StandInServer. Account 900001 is
 * signed in, and setup adds four books to its shelf on the server. open() restarts the main screen
 * and waits until the tab's adapter lists the expected ids, then idles so the sync can finish;
 * row() lays out the RecyclerView so a book's row can be clicked. Tests compare three copies of
 * the shelf: shown() from the adapter, localRows() from the DBFlow BookInfo table and
 * serverShelf() from a direct POST to the server. They cover opening a book, deleting through edit
 * mode and its confirm dialog, the empty-selection toast, and the read history screen.
 */
package com.talrenix.fendalin.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.landerix.database.table.BookInfo;
import com.github.landerix.database.table.BookInfo_Table;
import com.jess.baselibrary.R.id;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.talrenix.fendalin.R;
import com.talrenix.fendalin.view.actvitity.MainActivity;
import com.talrenix.fendalin.view.adapter.BookShelfListAdapter;
import com.talrenix.reader.reading.ReadActivity;
import com.talrenix.service.FailRechargeOrderServiceTest;
import com.talrenix.ui.main.history.ReadHistoryActivity;
import com.tencent.common.util.PreferencesUtil;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import api.ApiConfig;
import fendalin.server.StandInServer;
import y6.ApiPaths;

/**
 * The Library tab lists the account's shelf, deletes selected books (locally and on the server) and opens
 * the read history, which lists the books read and opens one in the reader; the tab as MainActivity shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class BookShelfTabTest {
    /**
     * Book ids setup adds to account 900001's shelf; open(SHELF) then waits for all four.
     */
    private static final String[] SHELF = {"1U1001", "1U1002", "1U1003", "1U2001"};
    /**
     * The current main screen. open() destroys any earlier one before building a new one, and
     * stop() destroys the last.
     */
    private ActivityController<MainActivity> controller;

    /** A call to the stand-in server made by the test itself (form fields in, the answer's JSON out). */
    private static String call(String path, String form) throws Exception {
        // Talks to the server over a plain HttpURLConnection, apart from the app's client. Setup
        // and checks therefore do not depend on the code under test.
        HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.baseUrl() + path).openConnection();
        // setDoOutput turns the request into a POST with a body.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an HTTP error status, so a failed call fails the test instead
        // of returning an error body.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The account's shelf as the server keeps it. */
    private static Set<String> serverShelf() throws Exception {
        Set<String> ids = new HashSet<>();
        // Expects an object whose data array holds one object per book, and takes each book_id.
        // Collecting into a set makes order and duplicates irrelevant when comparing with
        // equals().
        for (JsonElement b : JsonParser.parseString(call(ApiPaths.SHELF_BOOKS, "account_id=900001"))
                .getAsJsonObject().getAsJsonArray("data")) {
            ids.add(b.getAsJsonObject().get("book_id").getAsString());
        }
        return ids;
    }

    /**
     * Forwards to the shared polling helper so lambdas in this class can call it by its short
     * name.
     */
    static void await(Callable<Boolean> done) throws Exception {
        FailRechargeOrderServiceTest.await(done);
    }

    @Before
    public void start() throws Exception {
        StandInServer.start(0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
        // Signs in as the same account whose shelf is filled below and read by serverShelf() and
        // localRows().
        FailRechargeOrderServiceTest.signIn("900001");
        // Fixes the reader's page animation mode to SCROLL for any reader a test opens.
        settings.ReadSettings.getInstance().setPageAnimMode(com.github.landerix.enumclz.PageAnimMode.SCROLL);
        // Adds each book on the server before any screen starts, so the tab's first load finds all
        // of them.
        for (String id : SHELF) {
            call(ApiPaths.ADD_BOOK, "account_id=900001&book_id=" + id);
        }
    }

    @After
    public void stop() {
        // controller is still null if a test failed before open().
        if (controller != null) controller.pause().stop().destroy();
        StandInServer.stop();
    }

    /** Starts the main screen on the Library tab (a later start) and waits until it lists these books and the sync ends. */
    private MainActivity open(String... expected) throws Exception {
        // A second open() in one test destroys the running screen first, as a restart would.
        if (controller != null) controller.pause().stop().destroy();
        // The preference and freshProcess() both have to be set before buildActivity creates the
        // screen.
        PreferencesUtil.put("CHECK_FIRST_RUN", true);
        com.talrenix.fendalin.AppStart.freshProcess();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // containsAll only checks that the expected ids are present. The deletion test checks the
        // absence of removed books separately, with equality.
        await(() -> shown().containsAll(List.of(expected)));
        // Thirty rounds of idling plus 10 ms sleeps give about 300 ms for background sync results
        // to post back and run, since the sync's end has no signal to await.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return controller.get();
    }

    /**
     * Exact 1080 by 4000 measure specs and a matching layout give rows their view holders. The
     * tall height leaves room for the shelf rows.
     */
    private RecyclerView list() {
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The ids of the real shelf books the tab shows (not the recommendation or the trailing store tile). */
    private List<String> shown() {
        List<String> ids = new ArrayList<>();
        for (BookInfo b : books()) {
            // Skips recommended books and the entry with book_id "9999", keeping adapter order.
            if (!b.isRecommendBook() && !"9999".equals(b.book_id)) ids.add(b.book_id);
        }
        return ids;
    }

    private List<BookInfo> books() {
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        return ((BookShelfListAdapter) list.getAdapter()).getData();
    }

    private View row(String bookId) {
        RecyclerView list = list();
        List<BookInfo> books = books();
        // Finds the adapter position of bookId and returns that row's view, or throws
        // AssertionError when the id is not listed. The holder exists only because list() has just
        // laid the view out.
        for (int i = 0; i < books.size(); i++) {
            if (bookId.equals(books.get(i).book_id)) return list.findViewHolderForAdapterPosition(i).itemView;
        }
        throw new AssertionError(bookId + " not listed");
    }

    /**
     * Reads the local DBFlow rows for user 900001, the copy kept on the device apart from the
     * server.
     */
    private static List<String> localRows() {
        return SQLite.select().from(BookInfo.class).where(BookInfo_Table.user_id.eq("900001")).queryList()
                .stream().map(b -> b.book_id).collect(Collectors.toList());
    }

    @Test
    public void listsTheAccountsShelfAndATapOpensTheReader() throws Exception {
        MainActivity activity = open(SHELF);
        // The first load also stored every shelf book as a local row.
        assertTrue(localRows().containsAll(List.of(SHELF)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_banner).getVisibility());
        // The title is read from the row's own TextView.
        assertEquals("Crown of Ash", ((TextView) row("1U1002").findViewById(R.id.tv_book_title)).getText().toString());

        // A row click outside edit mode starts ReadActivity with that row's BookInfo as a
        // parcelable extra.
        row("1U1002").performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1U1002", ((BookInfo) started.getParcelableExtra(ReadActivity.bookKey)).book_id);
    }

    @Test
    public void deletingTwoBooksKeepsTheRestAlsoAfterARestart() throws Exception {
        open(SHELF);
        Set<String> rest = Set.of("1U1002", "1U2001");
        // In edit mode a row click selects the book instead of opening the reader.
        controller.get().findViewById(R.id.tv_edit_mode).performClick();
        row("1U1001").performClick();
        row("1U1003").performClick();
        // With books selected, delete shows a confirm dialog tagged tip_dialog. Idling the looper
        // commits that fragment so it can be found.
        controller.get().findViewById(R.id.delete_btn).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("tip_dialog");
        // tv_confirm comes from the base library's R.id, not the app's R.
        dialog.requireDialog().findViewById(id.tv_confirm).performClick();
        // Waits until the server holds exactly the two kept books, then checks that the tab
        // agrees.
        await(() -> serverShelf().equals(rest));
        assertEquals(rest, new HashSet<>(shown()));

        // After the restart the deleted books must come back neither from the server nor from the
        // local rows.
        open("1U1002", "1U2001");
        assertEquals(rest, new HashSet<>(shown()));
        assertEquals(rest, new HashSet<>(localRows()));
    }

    @Test
    public void deletingWithNothingSelectedDeletesNothing() throws Exception {
        open(SHELF);
        List<String> before = shown();
        controller.get().findViewById(R.id.tv_edit_mode).performClick();
        // With nothing selected, delete only shows the select-books toast and adds no tip_dialog
        // fragment.
        controller.get().findViewById(R.id.delete_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(controller.get().getString(R.string.select_books_first), ShadowToast.getTextOfLatestToast());
        assertEquals(null, controller.get().getSupportFragmentManager().findFragmentByTag("tip_dialog"));
        // The tab, the server and the local rows all still hold every book.
        assertEquals(before, shown());
        assertTrue(serverShelf().containsAll(before));
        assertTrue(localRows().containsAll(before));
    }

    @Test
    public void historyListsTheBooksRead() throws Exception {
        MainActivity activity = open(SHELF);
        // Opens 1U1003 in the reader so that it is recorded as read.
        row("1U1003").performClick();
        Intent read = shadowOf(activity).getNextStartedActivity();
        ActivityController<ReadActivity> reader = Robolectric.buildActivity(ReadActivity.class, read).setup();
        // Waits until chapter 1 has text, so the read has happened before the reader closes.
        await(() -> com.talrenix.reader.reading.ReadActivityTest.chapterText(reader.get(), 1).length() > 0);
        reader.pause().stop().destroy();

        // The history button starts ReadHistoryActivity. Its Intent is then used to build the
        // history screen.
        activity.findViewById(R.id.action_history).performClick();
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadHistoryActivity.class.getName(), history.getComponent().getClassName());
        ActivityController<ReadHistoryActivity> page = Robolectric.buildActivity(ReadHistoryActivity.class, history).setup();
        RecyclerView list = page.get().findViewById(R.id.rv_read_history);
        // A layout is needed before row 0 has a view holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // Row 0 shows the book just read, under its title.
        assertEquals("Midnight Contract", ((TextView) first.findViewById(R.id.tv_history_title)).getText().toString());
        // Clicking a history row opens that same book, 1U1003, in the reader.
        first.performClick();
        Intent again = shadowOf(page.get()).getNextStartedActivity();
        assertEquals("1U1003", ((BookInfo) again.getParcelableExtra(ReadActivity.bookKey)).book_id);
        page.pause().stop().destroy();
    }
}
