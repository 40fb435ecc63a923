/*
 * Opens ReadActivity on book 1U1001 against the StandInServer, turns pages until the loader
 * reaches chapter index 2 and waits for a ReadPayView among the PageView's children. lockPage,
 * turnTo, awaitChapter and payView share the controller, pageView and loader fields, so each test
 * calls lockPage first. The tests cover three cases. With 300 coins, unlocking drops the balance
 * to 270 and shows the text. A zero-balance account sees the recharge choices, and its unpaid
 * Google Play top-up leaves no retry dialog. With auto-buy on, turning to chapter index 3 unlocks
 * it and the chapter fetched after it, down to 210.
 */
package com.talrenix.ui.read;

import static com.talrenix.fendalin.rewardsme.TabTestBase.shown;
import static com.talrenix.fendalin.rewardsme.TabTestBase.tap;
import static com.talrenix.service.FailRechargeOrderServiceTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.landerix.database.table.BookInfo;
import com.github.landerix.enumclz.PageAnimMode;
import com.github.landerix.reader.LineInfo;
import com.github.landerix.reader.PageData;
import com.talrenix.fendalin.R;
import com.talrenix.reader.reading.ReadActivity;
import com.talrenix.reader.reading.widget.PageLoader;
import com.talrenix.reader.reading.widget.PageView;
import com.talrenix.service.FailRechargeOrderServiceTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import api.ApiConfig;
import e0.UserSession;
import fendalin.server.StandInServer;
import settings.ReadSettings;
import user.UserManager;

/** The page reader's lock page of a paid chapter (1U1001's third chapter, 30 coins). */
@RunWith(RobolectricTestRunner.class)
public class ReadPayViewTest {
    private ActivityController<ReadActivity> controller;
    private PageView pageView;
    private PageLoader loader;

    @Before
    public void start() throws Exception {
        StandInServer.start(0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
        // Slide mode is set before the reader opens, so the edge taps in turnTo run under it.
        ReadSettings.getInstance().setPageAnimMode(PageAnimMode.SLIDE);
    }

    @After
    public void stop() {
        // The null check covers a test that fails before lockPage has built the activity.
        if (controller != null) controller.pause().stop().destroy();
        StandInServer.stop();
    }

    /** Opens the book on its third chapter, the first paid one, and returns its lock page. */
    private ReadPayView lockPage() throws Exception {
        BookInfo book = new BookInfo();
        book.book_id = "1U1001";
        book.title = "The Lighthouse Keeper's Daughter";
        controller = Robolectric.buildActivity(ReadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class).putExtra(ReadActivity.bookKey, book)).setup();
        pageView = controller.get().findViewById(R.id.read_page_view);
        // turnTo, awaitChapter and pagesText read the chapter index and pages from this loader.
        loader = pageView.getOrCreatePageProvider(book);
        // The first chapter must finish loading before the taps in turnTo can turn its pages.
        awaitChapter(0);
        turnTo(2);
        await(() -> payView() != null);
        return payView();
    }

    /**
     * Only direct children are scanned, and null means no lock page is shown; the tests use this
     * both to wait for the lock page and to confirm it is gone.
     */
    private ReadPayView payView() {
        for (int i = 0; i < pageView.getChildCount(); i++) {
            if (pageView.getChildAt(i) instanceof ReadPayView) return (ReadPayView) pageView.getChildAt(i);
        }
        return null;
    }

    private void awaitChapter(int index) throws Exception {
        // The current page can be null while loading, so it is checked before its status is read.
        await(() -> loader.getChapterIndex() == index && loader.getCurrentPage() != null && loader.getCurrentPage().status == 2);
    }

    private void turnTo(int index) {
        // Each pass taps at 90% of the width and half the height, then stops once the target
        // chapter is reached or after 200 taps; callers still await the chapter rather than assume
        // it arrived.
        for (int i = 0; i < 200 && loader.getChapterIndex() < index; i++) {
            long t = SystemClock.uptimeMillis();
            float x = pageView.getWidth() * 0.9f, y = pageView.getHeight() / 2f;
            pageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            pageView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            // Idling lets the turn's posted work run before the next check of the chapter index.
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Joins the lines of every loaded page with spaces, so a test can look for a sentence of
     * chapter text; pages with null lines add nothing.
     */
    private String pagesText() {
        StringBuilder b = new StringBuilder();
        for (PageData page : loader.getPages()) {
            if (page.lines != null) for (LineInfo line : page.lines) b.append(line.lineStr).append(' ');
        }
        return b.toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void unlockWithEnoughCoinsLowersTheBalanceByThePriceAndShowsTheText() throws Exception {
        FailRechargeOrderServiceTest.signIn("900001");
        ReadPayView lock = lockPage();
        assertTrue(text(lock, R.id.priceView), text(lock, R.id.priceView).endsWith("30 coins"));
        // 300 coins is the balance of the signed-in account 900001.
        assertEquals("Balance: 300 coins, 0 bonus", text(lock, R.id.bonusView));
        assertEquals(View.VISIBLE, lock.findViewById(R.id.purchaseNowView).getVisibility());
        assertEquals(View.GONE, lock.findViewById(R.id.not_enough_group).getVisibility());

        // A tap on the lock page outside its buttons (on its price) reaches the page: the middle opens the menu.
        View price = lock.findViewById(R.id.priceView);
        int[] at = new int[2], page = new int[2];
        price.getLocationInWindow(at);
        pageView.getLocationInWindow(page);
        LineInfo title = loader.getCurrentPage().lines.get(loader.getCurrentPage().titleLines - 1);
        // The price row lies below the last title line, so the tap aimed at it lands on a part of
        // the page the title does not cover.
        assertTrue(title.areaRect.bottom > 0 && at[1] - page[1] >= title.areaRect.bottom); // the title is not under the lock page
        long t = SystemClock.uptimeMillis();
        // The price's window position minus the page view's gives a y in the page view's own
        // coordinates.
        float x = pageView.getWidth() / 2f, y = at[1] - page[1] + price.getHeight() / 2f;
        pageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        pageView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The open menu shows that the tap went through the lock page to the reader's middle
        // region.
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.read_menu).getVisibility());

        tap(lock, lock.getContext().getString(R.string.unlock_now));
        await(() -> payView() == null && loader.getCurrentPage().status == 2);
        assertTrue(pagesText().contains("the way her mother once had."));
        // 300 minus the chapter price of 30 leaves 270.
        assertEquals(270, FailRechargeOrderServiceTest.coins());
    }

    @Test
    public void tooFewCoinsShowNoTextButTheRechargeChoices() throws Exception {
        // No sign-in here: requestData creates an account, and a non-empty user id means it
        // exists, with the 0-coin balance checked below.
        UserManager.getInstance().requestData(8, null);
        await(() -> !TextUtils.isEmpty(UserSession.getUserId()));
        ReadPayView lock = lockPage();
        assertEquals("Balance: 0 coins, 0 bonus", text(lock, R.id.bonusView));
        assertEquals(View.VISIBLE, lock.findViewById(R.id.not_enough_group).getVisibility());
        assertEquals(View.VISIBLE, lock.findViewById(R.id.topUpButton).getVisibility());
        assertEquals(View.GONE, lock.findViewById(R.id.purchaseNowView).getVisibility());
        RecyclerView rules = lock.findViewById(R.id.rechargeList);
        assertTrue(rules.getAdapter().getItemCount() > 0);
        ReadPayMethodGroup methods = lock.findViewById(R.id.pay_group);
        assertEquals(View.VISIBLE, methods.getVisibility());
        assertFalse(pagesText().contains("the way her mother once had."));
        shown(lock, lock.getContext().getString(R.string.lock_not_enough_coins));
        shown(lock, lock.getContext().getString(R.string.top_up_and_unlock));

        // A top-up left unpaid at Google Play closes its order: no "payment not arrived" retry.
        Thread.sleep(1600); // past FastClickGuard's window of the earlier taps
        lock.findViewById(R.id.topUpButton).performClick();
        Thread.sleep(1100); // the user's time in Google Play's sheet, before cancelling
        // Exactly one recharge query and an enabled button mean the unpaid order was checked once
        // and the button was released.
        await(() -> StandInServer.calls(y6.ApiPaths.RECHARGE_QUERY_V6).size() == 1 && lock.findViewById(R.id.topUpButton).isEnabled());
        Thread.sleep(300);
        // The extra sleep and idle give any delayed retry dialog time to be added before its tag
        // is looked up.
        ShadowLooper.idleMainLooper();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("rechargePendingRetry"));

        // "Get free coins" opens the rewards page for the book.
        tap(lock, lock.getContext().getString(R.string.lock_free_coins));
        Intent rewards = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("com.talrenix.fendalin.view.actvitity.RewardActivity", rewards.getComponent().getClassName());
        assertEquals("C1001", rewards.getStringExtra("bookId"));
    }

    @Test
    public void autoBuyUnlocksTheNextPaidChapterOnTurningToIt() throws Exception {
        FailRechargeOrderServiceTest.signIn("900001");
        ReadPayView lock = lockPage();
        // The chapter after it, fetched ahead while auto-buy was off, has its lock page in.
        await(() -> loader.getChapters().get(3).introBean != null);
        tap(lock, lock.getContext().getString(R.string.lock_auto_unlock));
        tap(lock, lock.getContext().getString(R.string.unlock_now));
        await(() -> payView() == null && loader.getCurrentPage().status == 2);

        turnTo(3);
        awaitChapter(3);
        assertNull(payView());
        assertTrue(pagesText().contains("The logbook skipped a whole winter."));
        // The reader fetches one chapter ahead, so the one after it is bought as well: 300 - 3 x 30.
        await(() -> FailRechargeOrderServiceTest.coins() == 210);
    }
}
