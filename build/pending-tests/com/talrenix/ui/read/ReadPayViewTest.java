package com.talrenix.ui.read;

import static com.talrenix.service.FailRechargeOrderServiceTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.landerix.database.table.BookInfo;
import com.talrenix.fendalin.R;
import com.talrenix.reader.reading.ReadActivity;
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

import api.ApiConfig;
import e0.UserSession;
import fendalin.server.StandInServer;
import user.UserManager;

/** J12: the reader's lock page of a paid chapter (1U1001's third chapter, 30 coins). */
@RunWith(RobolectricTestRunner.class)
public class ReadPayViewTest {
    private static final String THIRD = "She cleaned the lens while he slept, counting the scars on the brass the way her mother once had.";
    private ActivityController<ReadActivity> controller;

    @Before
    public void start() throws Exception {
        StandInServer.start(0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
        // The lock page under the scrolling text (the page view's own lock page is PageView's).
        settings.ReadSettings.getInstance().setPageAnimMode(com.github.landerix.enumclz.PageAnimMode.SCROLL);
    }

    @After
    public void stop() {
        if (controller != null) controller.pause().stop().destroy();
        StandInServer.stop();
    }

    /** Opens the book and turns to its third chapter, the first paid one; returns its lock page. */
    private View lockPage() throws Exception {
        BookInfo book = new BookInfo();
        book.book_id = "1U1001";
        book.title = "The Lighthouse Keeper's Daughter";
        controller = Robolectric.buildActivity(ReadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class).putExtra(ReadActivity.bookKey, book)).setup();
        awaitText("The wind had been rising since noon");
        next();
        awaitText("He knocked three times");
        next();
        View lock = controller.get().findViewById(R.id.read_pay_view);
        await(() -> lock.getVisibility() == View.VISIBLE);
        return lock;
    }

    private void next() {
        controller.get().findViewById(R.id.read_next).performClick();
    }

    private void awaitText(String start) throws Exception {
        TextView content = controller.get().findViewById(R.id.read_content);
        await(() -> content.getText().toString().startsWith(start));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void unlockWithEnoughCoinsLowersTheBalanceByThePriceAndShowsTheText() throws Exception {
        FailRechargeOrderServiceTest.signIn("900001");
        View lock = lockPage();
        assertEquals("Price: 30 coins", text(lock, R.id.purchase_price));
        assertEquals("Balance: 300 coins + 0 bonus", text(lock, R.id.purchase_coins));
        assertEquals(View.VISIBLE, lock.findViewById(R.id.purchase_now).getVisibility());
        assertEquals(View.GONE, lock.findViewById(R.id.ll_less_coins_notice).getVisibility());

        lock.findViewById(R.id.purchase_now).performClick();
        awaitText(THIRD);
        assertEquals(View.GONE, lock.getVisibility());
        assertEquals(270, FailRechargeOrderServiceTest.coins());
    }

    @Test
    public void tooFewCoinsShowNoTextButTheRechargeChoices() throws Exception {
        UserManager.getInstance().requestData(8, null);
        await(() -> !TextUtils.isEmpty(UserSession.getUserId()));
        View lock = lockPage();
        assertEquals("Balance: 0 coins + 0 bonus", text(lock, R.id.purchase_coins));
        assertEquals(View.VISIBLE, lock.findViewById(R.id.ll_less_coins_notice).getVisibility());
        assertEquals(View.VISIBLE, lock.findViewById(R.id.top_up_and_purchase).getVisibility());
        assertEquals(View.GONE, lock.findViewById(R.id.purchase_now).getVisibility());
        RecyclerView rules = lock.findViewById(R.id.rv_purchase_coins_list);
        assertTrue(rules.getAdapter().getItemCount() > 0);
        ReadPayMethodGroup methods = lock.findViewById(R.id.read_paymethod_group_list);
        assertTrue(methods.getChildCount() > 0);
        // Only the chapter's opening lines are there, never its whole text.
        String shown = ((TextView) controller.get().findViewById(R.id.read_content)).getText().toString();
        assertFalse(shown, shown.contains("the way her mother once had."));

        // "Free coins" opens the rewards page for the book.
        lock.findViewById(R.id.get_free_coins).performClick();
        Intent rewards = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("com.talrenix.fendalin.view.actvitity.RewardActivity", rewards.getComponent().getClassName());
        assertEquals("C1001", rewards.getStringExtra("bookId"));
    }

    @Test
    public void autoBuyUnlocksTheNextPaidChapterOnTurningToIt() throws Exception {
        FailRechargeOrderServiceTest.signIn("900001");
        View lock = lockPage();
        lock.findViewById(R.id.auto_purchase_button).performClick();
        lock.findViewById(R.id.purchase_now).performClick();
        awaitText(THIRD);

        next();
        awaitText("The logbook skipped a whole winter. Someone had cut the pages out with a careful, steady hand.");
        assertEquals(View.GONE, lock.getVisibility());
        assertEquals(240, FailRechargeOrderServiceTest.coins());
    }
}
