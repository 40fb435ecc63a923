/*
 * Opens ReadActivity on a book from StandInServer and drives it as a user would: taps on the
 * PageView, menu clicks, an activity restart and a server shutdown. start fixes slide mode, the
 * default text size and the default line space, so each test lays out the same way whatever an
 * earlier test changed. open builds the activity, then fetches the PageView and the book's
 * PageLoader. Tests poll with await, which idles the main looper until a condition holds or ten
 * seconds pass, then asserts it. A page status of 2 is treated as laid out and 3 as failed.
 */
package com.talrenix.reader.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.landerix.database.table.BookInfo;
import com.github.landerix.database.table.ReadingRecord;
import com.github.landerix.enumclz.PageAnimMode;
import com.github.landerix.reader.LineInfo;
import com.github.landerix.reader.PageData;
import com.talrenix.fendalin.R;
import com.talrenix.fendalin.view.actvitity.ReadLastUiActivity;
import com.talrenix.ui.feedback.SendFeedBackActivity;
import com.talrenix.reader.reading.widget.PageLoader;
import com.talrenix.reader.reading.widget.PageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import api.ApiConfig;
import fendalin.server.StandInServer;
import record.RecordQuery;
import settings.ReadSettings;

/** The reader in page mode: a stand-in book's chapters split into pages, turned, resized, resumed, retried. */
@RunWith(RobolectricTestRunner.class)
public class PagedReaderTest {
    /**
     * The same BookInfo goes into every open. A test may change book_id first, as the end-page
     * test does.
     */
    private final BookInfo book = new BookInfo();
    private ActivityController<ReadActivity> controller;
    private PageView pageView;
    private PageLoader loader;

    @Before
    public void start() throws Exception {
        StandInServer.start(0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
        ReadSettings settings = ReadSettings.getInstance();
        settings.setPageAnimMode(PageAnimMode.SLIDE);
        settings.setTextSize(ReadSettings.DEFAULT_TEXT_SIZE);
        settings.setLineSpace(ReadSettings.DEFAULT_LINE_SPACE);
        book.book_id = "1U1001";
        book.title = "The Lighthouse Keeper's Daughter";
    }

    @After
    public void stop() {
        StandInServer.stop();
    }

    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class).putExtra(ReadActivity.bookKey, book);
        controller = Robolectric.buildActivity(ReadActivity.class, intent).setup();
        pageView = controller.get().findViewById(R.id.read_page_view);
        // The loader is fetched again on each open, because a new activity has its own PageView.
        loader = pageView.getOrCreatePageProvider(book);
    }

    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so a timeout fails with the what
        // message.
        assertTrue(what, condition.getAsBoolean());
    }

    private void awaitChapterShown(int index) throws InterruptedException {
        // The chapter index, a non-null current page and status 2 must all hold at once before the
        // chapter counts as shown.
        await("chapter " + index + " laid out", () -> loader.getChapterIndex() == index
                && loader.getCurrentPage() != null && loader.getCurrentPage().status == 2);
    }

    private long textPages() {
        // Counts only the chapter's text pages, leaving out the head page.
        return loader.getPages().stream().filter(p -> !PageData.isHeadPage(p)).count();
    }

    private static String text(PageData page) {
        StringBuilder b = new StringBuilder();
        // Lines are joined with spaces, so the title runs into the first paragraph, as in "The
        // Storm The wind...".
        for (LineInfo line : page.lines) b.append(line.lineStr).append(' ');
        return b.toString();
    }

    private void tap(float xFraction) {
        // Taps at a fraction of the width, at the vertical middle. The tests use 0.9 to turn
        // forward, 0.1 to turn back and 0.5 to open the menu.
        tapAt(pageView.getWidth() * xFraction, pageView.getHeight() / 2f);
    }

    private void tapAt(float x, float y) {
        long t = SystemClock.uptimeMillis();
        pageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // DOWN and UP come 50 ms apart at the same point, which makes a tap rather than a drag.
        // The looper is then idled so posted work runs.
        pageView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void freeChapterIsSplitIntoPages() throws Exception {
        open();
        awaitChapterShown(0);
        assertTrue(textPages() > 1);
        PageData first = loader.getPages().stream().filter(p -> !PageData.isHeadPage(p)).findFirst().get();
        assertTrue(text(first), text(first).startsWith("The Storm The wind had been rising since noon"));
    }

    @Test
    public void turningPastTheLastPageShowsTheNextChapter() throws Exception {
        open();
        awaitChapterShown(0);
        int pages = loader.getPages().size();
        // The tap count is bounded by the page count, so the loop ends even if chapter 1 never
        // becomes current.
        for (int i = 0; i < pages && loader.getChapterIndex() == 0; i++) tap(0.9f);
        awaitChapterShown(1);
        assertTrue(text(loader.getCurrentPage()).contains("He knocked three times"));
        tap(0.1f);
        assertEquals(0, loader.getChapterIndex());
        // Turning back from chapter 1's first page lands on chapter 0's last page, and it is the
        // same PageData object at pages - 1.
        assertTrue(loader.getCurrentPage() == loader.getPages().get(pages - 1));
    }

    @Test
    public void largerFontGivesMorePages() throws Exception {
        open();
        awaitChapterShown(0);
        long before = textPages();
        tap(0.5f);
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.read_menu).getVisibility());
        // Eight clicks raise the size by 16, which is 2 per click.
        for (int i = 0; i < 8; i++) controller.get().findViewById(R.id.read_font_larger).performClick();
        assertEquals(ReadSettings.DEFAULT_TEXT_SIZE + 16, ReadSettings.getInstance().getTextSize());
        assertTrue(textPages() + " after " + before, textPages() > before);
    }

    @Test
    public void reopeningReturnsToTheSavedPage() throws Exception {
        open();
        awaitChapterShown(0);
        tap(0.9f);
        int saved = loader.getCurrentPage().startElement;
        assertTrue(saved > 0);
        controller.pause().stop().destroy();
        // Destroying the activity saves a reading record, so this polls until the stored
        // startElement matches the page that was shown.
        await("record saved", () -> {
            ReadingRecord r = new RecordQuery(book.book_id, "").find();
            return r != null && r.startElement == saved;
        });
        open();
        awaitChapterShown(0);
        await("saved page shown", () -> loader.getCurrentPage().startElement == saved);
    }

    @Test
    public void chapterThatFailsToDownloadShowsRetry() throws Exception {
        open();
        awaitChapterShown(0);
        // Stopping the server after chapter 0 is shown makes chapter 2's download fail when it is
        // chosen.
        StandInServer.stop();
        tap(0.5f);
        controller.get().findViewById(R.id.read_menu_catalog).performClick();
        RecyclerView catalog = controller.get().findViewById(R.id.read_catalog);
        // The catalog list is measured and laid out by hand at 320 by 480, so it has view holders
        // for findViewHolderForAdapterPosition.
        catalog.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        catalog.layout(0, 0, 320, 480);
        catalog.findViewHolderForAdapterPosition(2).itemView.performClick();
        View retry = controller.get().findViewById(R.id.read_retry);
        await("retry shown", () -> retry.getVisibility() == View.VISIBLE);
        assertEquals(2, loader.getChapterIndex());
        assertEquals(3, loader.getCurrentPage().status);
    }

    @Test
    public void changingThePageModeKeepsThePage() throws Exception {
        open();
        awaitChapterShown(0);
        tap(0.9f);
        int shown = loader.getCurrentPage().startElement;
        assertTrue(shown > 0);
        View mode = controller.get().findViewById(R.id.read_page_mode);
        // One click moves the mode from slide to cover, and the current page keeps its
        // startElement.
        mode.performClick();
        assertEquals(PageAnimMode.COVER, ReadSettings.getInstance().getPageAnimMode());
        assertEquals(shown, loader.getCurrentPage().startElement);
        // On through curl and none to the scroll mode, and back to slide.
        for (int i = 0; i < 4; i++) {
            mode.performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(PageAnimMode.SLIDE, ReadSettings.getInstance().getPageAnimMode());
        // Passing through the scroll mode rebuilds the paged view, so the test waits for chapter 0
        // again before comparing.
        awaitChapterShown(0);
        assertEquals(shown, loader.getCurrentPage().startElement);
    }

    @Test
    public void headPageFeedbackOpensTheFormForTheBook() throws Exception {
        open();
        awaitChapterShown(0);
        tap(0.1f);
        PageData head = loader.getCurrentPage();
        assertTrue(PageData.isHeadPage(head));
        // The link line comes right after the head page's title lines.
        LineInfo link = head.lines.get(head.titleLines);
        assertEquals("Send feedback", link.lineStr);
        // Tapping the centre of the link's areaRect starts the feedback form for this book.
        tapAt(link.areaRect.centerX(), link.areaRect.centerY());
        Intent form = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SendFeedBackActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("1U1001", form.getStringExtra("bookId"));
    }

    @Test
    public void turningPastTheBooksLastPageOpensItsEndPage() throws Exception {
        book.book_id = "1U1104";
        open();
        awaitChapterShown(0);
        // Turns forward at most 20 times and stops as soon as any activity has been started.
        for (int i = 0; i < 20 && shadowOf(controller.get()).peekNextStartedActivity() == null; i++) tap(0.9f);
        Intent end = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ReadLastUiActivity.class.getName(), end.getComponent().getClassName());
        ReadLastUiActivity last = Robolectric.buildActivity(ReadLastUiActivity.class, end).setup().get();
        TextView chapterTitle = last.findViewById(R.id.read_last_tv_chapter_title);
        // The recommended book's first chapter title is filled in asynchronously, so the test
        // waits for it before reading the titles.
        await("first chapter named", () -> chapterTitle.getText().length() > 0);
        // The first book recommended (1U1001, same genre) and its first chapter.
        assertEquals("The Lighthouse Keeper's Daughter", ((TextView) last.findViewById(R.id.read_last_tv_title)).getText().toString());
        assertEquals("The Storm", chapterTitle.getText().toString());
    }
}
