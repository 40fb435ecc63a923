/*
 * Drives BookDetailActivity under Robolectric against StandInServer, opening it with a book_id and
 * a "from" of "Splash" and checking what the page shows and which screens its controls start.
 * Before each test start runs the server, points ApiConfig at it and stores user id 900001 in the
 * UserSession preferences; stop tears down any opened activity and then the server. The post
 * helper sends form calls to the same server, so a test can compare the server's shelf or detail
 * reply with the screen. started takes the next started intent from the activity's shadow and
 * checks its class.
 */
package com.talrenix.fendalin.view.actvitity;

import static com.talrenix.fendalin.rewardsme.TabTestBase.tap;
import static com.talrenix.service.FailRechargeOrderServiceTest.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.landerix.database.table.BookInfo;
import com.github.landerix.database.table.ReadingRecord;
import com.talrenix.fendalin.R;
import com.talrenix.reader.reading.ReadActivity;
import com.talrenix.ui.download.DownloadOrPurchaseActivity;
import com.talrenix.ui.feedback.SendFeedBackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


import api.ApiConfig;
import e0.UserSession;
import fendalin.server.StandInServer;
import j0.BookDeleter;
import record.RecordQuery;

/** A book's page opened as a Library banner or the splash ad opens it (banner_type 1, jump_page "0"). */
@RunWith(RobolectricTestRunner.class)
public class BookDetailActivityTest {
    /**
     * Kept so stop can walk the activity built in open through its lifecycle; it stays null when a
     * test opens none.
     */
    private ActivityController<BookDetailActivity> controller;

    @Before
    public void start() throws Exception {
        StandInServer.start(0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
        // commit writes synchronously, so the user id is stored before any activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(UserSession.PREFS_NAME, 0).edit()
                .putString(UserSession.KEY_USER_ID, "900001").commit();
    }

    @After
    public void stop() {
        if (controller != null) {
            // The activity is torn down before the server stops, pause, stop and destroy in that
            // order.
            controller.pause().stop().destroy();
        }
        StandInServer.stop();
    }

    /** A call to the server as the app makes it (the Library tab's shelf, a book's detail). */
    static String post(String path, String... fields) throws Exception {
        // fields come as name, value pairs; with an odd count fields[i + 1] throws
        // ArrayIndexOutOfBoundsException.
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        // execute is a blocking call; the body is read as a string inside the try, before
        // try-with-resources closes the response.
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(StandInServer.baseUrl() + path).post(form.build()).build()).execute()) {
            return r.body().string();
        }
    }

    static boolean serverShelfHas(String account, String bookId) throws Exception {
        // Asks for up to 1000 shelf entries from offset 0 and looks for the book id in quotes
        // anywhere in the reply, so "1U1002" matches wherever it appears as a quoted value.
        return post(y6.ApiPaths.SHELF_BOOKS, "account_id", account, "offset", "0", "limit", "1000")
                .contains("\"" + bookId + "\"");
    }

    private BookDetailActivity open(String bookId, boolean waitForDetail) throws Exception {
        Intent banner = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class)
                .putExtra("book_id", bookId).putExtra("from", "Splash");
        // setup takes the activity through create, start, postCreate, resume and visible before it
        // is read.
        controller = Robolectric.buildActivity(BookDetailActivity.class, banner).setup();
        BookDetailActivity a = controller.get();
        if (waitForDetail) {
            // A title plus at least one recommendation means the detail reply has arrived and been
            // shown; the unknown-book test passes false because that state never comes.
            await(() -> text(a, R.id.header_title).length() > 0 && count(a, R.id.book_detail_recommend_list) > 0);
        }
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int count(Activity a, int listId) {
        RecyclerView list = a.findViewById(listId);
        // 0 while no adapter is set, so await can poll before the list is filled.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View row(Activity a, int listId, int position) {
        RecyclerView list = a.findViewById(listId);
        // Measuring and laying out with fixed 1080 by 1920 bounds makes the RecyclerView create
        // view holders; without a layout findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent started(Activity a, Class<?> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so calls see screens
        // in start order; if none was started next is null and the test fails on getComponent.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void showsTitleAuthorChapterCountTagsAndRecommendationsAndRecordsTheView() throws Exception {
        BookDetailActivity a = open("1U1001", true);
        // The server's detail reply is polled until it reports views_count 58211 for the book,
        // which is how recording the view is checked.
        await(() -> post(y6.ApiPaths.BOOK_DETAIL, "book_id", "1U1001").contains("\"views_count\":58211"));
        assertEquals("The Lighthouse Keeper's Daughter", text(a, R.id.header_title));
        assertEquals("Mara Ellison", text(a, R.id.header_author));
        a.findViewById(R.id.book_detail_scroll).scrollTo(0, 0);
        // getLocationInWindow writes x into index 0 and y into index 1; only the y values are
        // compared.
        int[] title = new int[2], back = new int[2];
        a.findViewById(R.id.header_title).getLocationInWindow(title);
        a.findViewById(R.id.book_detail_back).getLocationInWindow(back);
        assertTrue(title[1] >= back[1] + a.findViewById(R.id.book_detail_back).getHeight()); // at the page's top the title is below the top bar
        assertEquals("6 chapters", text(a, R.id.book_detail_chapter_count));
        assertEquals(2, count(a, R.id.book_detail_tags));
        assertEquals(View.GONE, a.findViewById(R.id.book_detail_empty_view).getVisibility());
    }

    @Test
    public void addToLibraryThenRemove() throws Exception {
        BookDetailActivity a = open("1U1002", true);
        BookInfo book = new BookInfo();
        book.book_id = "1U1002";
        tap(a, a.getString(R.string.library));
        // Both the local BookDeleter store and the server shelf must hold the book before the
        // event count is read.
        await(() -> BookDeleter.getInstance().contains(book) && serverShelfHas("900001", "1U1002"));
        assertEquals(1, addLibraryEvents());
        tap(a, a.getString(R.string.library));
        await(() -> !BookDeleter.getInstance().contains(book) && !serverShelfHas("900001", "1U1002"));
        assertEquals(1, addLibraryEvents()); // a removal is not tracked as an add
    }

    private static long addLibraryEvents() {
        // Counts log lines under the SensorsConfig tag that begin with "add_library ", one per
        // tracked add; the count stays 1 after the removal.
        return org.robolectric.shadows.ShadowLog.getLogsForTag("SensorsConfig").stream()
                .filter(l -> l.msg.startsWith("add_library ")).count();
    }

    @Test
    public void unknownBookShowsErrorState() throws Exception {
        // The detail is not awaited, since for 1U0000 no title ever shows.
        BookDetailActivity a = open("1U0000", false);
        await(() -> "Failed to load, tap to retry".contentEquals(
                ((com.fendalin.baselibrary.widget.EmptyView) a.findViewById(R.id.book_detail_empty_view)).getMessage()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.book_detail_empty_view).getVisibility());
        // After the failed load the title view stays empty.
        assertEquals("", text(a, R.id.header_title));
    }

    @Test
    public void chapterListOpensTheTappedChapter() throws Exception {
        BookDetailActivity a = open("1U1001", true);
        tap(a.getWindow().getDecorView(), a.findViewById(R.id.book_detail_catalog));
        ShadowLooper.idleMainLooper();
        // Idling the main looper first lets the sheet's show transaction commit; the sheet lives
        // in the first fragment's child fragment manager under the tag
        // "ChaptersSheetDialogFragment".
        DialogFragment sheet = (DialogFragment) a.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("ChaptersSheetDialogFragment");
        RecyclerView list = sheet.getDialog().findViewById(R.id.catalog_list);
        await(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Position 2 is tapped, and the reading record saved for 1U1001 and C1001 then holds
        // chapterPos 2, the same position.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent read = started(a, ReadActivity.class);
        assertEquals("1U1001", ((BookInfo) read.getParcelableExtra(ReadActivity.bookKey)).book_id);
        ReadingRecord record = new RecordQuery("1U1001", "C1001").find();
        assertEquals(2, record.chapterPos);
    }

    @Test
    public void readOpensTheReader() throws Exception {
        BookDetailActivity a = open("1U1001", true);
        tap(a, a.getString(R.string.read_now));
        // The reader is started asynchronously; peekNextStartedActivity waits without taking the
        // intent, which started then removes.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("1U1001", ((BookInfo) started(a, ReadActivity.class).getParcelableExtra(ReadActivity.bookKey)).book_id);
    }

    @Test
    public void downloadOpensDownloadOrPurchase() throws Exception {
        BookDetailActivity a = open("1U1001", true);
        tap(a, a.getString(R.string.book_detail_download));
        // The download screen receives C1001 under TIP_BID.
        assertEquals("C1001", started(a, DownloadOrPurchaseActivity.class).getStringExtra("TIP_BID"));
    }

    @Test
    public void recommendedBookOpens() throws Exception {
        BookDetailActivity a = open("1U1001", true);
        row(a, R.id.book_detail_recommend_list, 0).performClick();
        BookInfo opened = started(a, ReadActivity.class).getParcelableExtra(ReadActivity.bookKey);
        // The first recommendation opens the reader on a book other than the one on the page.
        assertFalse("1U1001".equals(opened.book_id));
    }

    @Test
    public void reportOpensFeedbackForTheBook() throws Exception {
        BookDetailActivity a = open("1U1001", true);
        TextView copyright = a.findViewById(R.id.book_detail_copyright);
        Spanned text = (Spanned) copyright.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(copyright);
        Intent feedback = started(a, SendFeedBackActivity.class);
        assertEquals("1U1001", feedback.getStringExtra("bookId"));
        // The expected fromType is 3; a missing extra would read as the default 0 and fail.
        assertEquals(3, feedback.getIntExtra("fromType", 0));
    }
}
