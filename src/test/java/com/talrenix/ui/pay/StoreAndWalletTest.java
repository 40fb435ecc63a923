/*
 * Drives the coin store PayActivity and UserWalletActivity against the StandInServer with account
 * 900001 signed in and BillingClient reset. The store test marks the account as paying, waits for
 * the amounts and pay methods, picks the first amount and presses pay. It expects the
 * cancelled-payment toast and an unchanged balance of 300. The wallet test waits for that balance,
 * then taps each entry and checks the recorded intent. stop resets is_paying and destroys the
 * activity each test stores in controller.
 */
package com.talrenix.ui.pay;

import static com.talrenix.fendalin.rewardsme.TabTestBase.tap;
import static com.talrenix.service.FailRechargeOrderServiceTest.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.talrenix.fendalin.R;
import com.talrenix.service.FailRechargeOrderServiceTest;
import com.talrenix.ui.wallet.UserWalletActivity;
import com.talrenix.ui.wallet.record.UserWalletRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import api.ApiConfig;
import fendalin.server.StandInServer;

/** The coin store's amounts and methods, an unpaid Google Play purchase, and the wallet's balance. */
@RunWith(RobolectricTestRunner.class)
public class StoreAndWalletTest {
    /**
     * Each test assigns its activity here, and stop tears it down.
     */
    private ActivityController<?> controller;

    @Before
    public void start() throws Exception {
        StandInServer.start(0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
        FailRechargeOrderServiceTest.signIn("900001");
        BillingClient.resetForTest();
    }

    @After
    public void stop() {
        // Undoes the store test's setIsPaying(1), so later tests start with a non-paying account.
        user.UserManager.getInstance().setIsPaying(0);
        controller.pause().stop().destroy();
        StandInServer.stop();
    }

    @Test
    public void storeShowsTheServersAmountsAndMethodsAndAnUnpaidPurchaseCreditsNothing() throws Exception {
        // An account that paid before, with no pay method chosen yet: Google Play comes chosen.
        user.UserManager.getInstance().setIsPaying(1);
        ActivityController<PayActivity> store = Robolectric.buildActivity(PayActivity.class).setup();
        controller = store;
        RecyclerView amounts = store.get().findViewById(R.id.rv);
        ViewGroup methods = store.get().findViewById(R.id.pay_method_view);
        await(() -> amounts.getAdapter() != null && amounts.getAdapter().getItemCount() > 0 && methods.getChildCount() > 0);

        // Without a measure and layout pass the RecyclerView creates no row views, and
        // getChildAt(0) would have nothing to click; the 1000 by 2000 bounds leave room for the
        // first row.
        amounts.measure(0, 0);
        amounts.layout(0, 0, 1000, 2000);
        amounts.getChildAt(0).performClick();
        Thread.sleep(1100); // past FastClickGuard's 1 s window of the billing set-up
        store.get().findViewById(R.id.btn_pay).performClick();
        await(() -> "Payment cancelled".equals(toastText())); // string 2131821054, the cancel's toast
        // 300 is the balance from before the purchase, so the cancelled payment credited nothing.
        assertEquals(300, FailRechargeOrderServiceTest.coins());
    }

    /** The latest toast's text (blankj's ToastUtils puts it in the toast's own view). */
    public static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        TextView view = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void walletShowsTheBalanceAndOpensItsRecordLists() throws Exception {
        ActivityController<UserWalletActivity> wallet = Robolectric.buildActivity(UserWalletActivity.class).setup();
        controller = wallet;
        TextView coins = wallet.get().findViewById(R.id.primary_balance_tv);
        await(() -> "300".equals(coins.getText().toString()));
        tap(wallet.get(), wallet.get().getString(R.string.title_purchase_records));
        // getNextStartedActivity takes the recorded intents in order, so each tap is checked right
        // after it.
        Intent next = Shadows.shadowOf(wallet.get()).getNextStartedActivity();
        assertEquals(UserWalletRecordActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing record_type fail the check against 3.
        assertEquals(3, next.getIntExtra("record_type", 0));
        // "Top up" opens the store, "Top-up records" the top-up list.
        tap(wallet.get(), wallet.get().getString(R.string.top_up));
        assertEquals(PayActivity.class.getName(), Shadows.shadowOf(wallet.get()).getNextStartedActivity().getComponent().getClassName());
        tap(wallet.get(), wallet.get().getString(R.string.title_top_up_records));
        // The top-up records entry must carry record_type 1.
        assertEquals(1, Shadows.shadowOf(wallet.get()).getNextStartedActivity().getIntExtra("record_type", 0));
    }
}
