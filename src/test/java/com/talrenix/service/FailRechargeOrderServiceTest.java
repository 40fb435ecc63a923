package com.talrenix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import androidx.fragment.app.FragmentActivity;
import com.android.billingclient.api.BillingClient;
import payment.PayCallback;
import payment.PayHelper;
import java.util.List;

import androidx.lifecycle.Lifecycle;

import com.fendalin.baselibrary.base.MvpView;
import com.fendalin.baselibrary.request.ApiException;
import com.fendalin.baselibrary.request.HttpResult;
import com.github.landerix.database.table.RechargeFailOrder;
import com.github.landerix.qianbao.QianbaoBean;
import com.github.landerix.zhifu.RechargeOrderBean;
import com.talrenix.pv.presenter.PayPresenter;
import com.talrenix.pv.presenter.WalletPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import api.ApiConfig;
import c0.ApiCallback;
import e0.UserSession;
import fendalin.server.StandInServer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** A Google order whose confirmation failed is kept as a RechargeFailOrder and the retry service settles it. */
@RunWith(RobolectricTestRunner.class)
public class FailRechargeOrderServiceTest {

    /**
     * Polls the condition for up to 10 seconds, running pending main-looper tasks and sleeping 10
     * ms between checks so that callbacks posted to the main thread can land. The condition is
     * evaluated once more after the loop, so it must still hold at that point. If it never becomes
     * true, the test fails with "timed out" instead of hanging.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.call() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * commit() writes synchronously, so the account id is stored before any request that reads it
     * starts.
     */
    public static void signIn(String accountId) {
        RuntimeEnvironment.getApplication().getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(UserSession.KEY_USER_ID, accountId).commit();
    }

    /** Creates a Google Play order (platform 1) for the recharge rule, as the store does. */
    public static String order(int ruleId) throws Exception {
        // A one-element array holds the result because the anonymous callback can only capture
        // effectively final locals.
        String[] orderNo = new String[1];
        new PayPresenter().rechargeOrder(String.valueOf(ruleId), 1, "", "", "", "", new ApiCallback<RechargeOrderBean>() {
            @Override
            public void onSuccess(HttpResult result, RechargeOrderBean bean) {
                orderNo[0] = bean.orderNo;
            }
        });
        // The order number is set only in onSuccess, so a failed request leaves it null and the
        // wait ends in a timeout.
        await(() -> orderNo[0] != null);
        return orderNo[0];
    }

    public static int coins() throws Exception {
        // -1 means no answer yet. The balance read from the server replaces it, and the wait
        // accepts any value of zero or more.
        int[] coins = {-1};
        WalletPresenter wallet = new WalletPresenter();
        wallet.attachView(new MvpView<QianbaoBean>() {
            @Override public void showData(QianbaoBean b) { coins[0] = b.primaryBalance; }
            // Errors are ignored, so a failing balance request leaves -1 and coins() fails by
            // timing out.
            @Override public void showRequestError(ApiException e) { }
            @Override public void setLoadingVisible(boolean visible) { }
            @Override public Subject<Lifecycle.Event> getLifecycleSubject() { return PublishSubject.create(); }
            @Override public void hideKeyboard() { }
        });
        wallet.getWalletBalance();
        await(() -> coins[0] >= 0);
        return coins[0];
    }

    /**
     * Builds and saves a failed-order row for the given order number. The token is built from the
     * order number so each row carries its own; the trade number, product, country code and reason
     * are fixed.
     */
    private static RechargeFailOrder saved(String orderNo) {
        RechargeFailOrder o = new RechargeFailOrder();
        o.orderNo = orderNo;
        o.tradeNo = "GPA.0001";
        o.token = "purchase-token-" + orderNo;
        o.productId = "coins_500";
        o.countryCode = "USD";
        o.sign = "";
        o.reason = "server api error";
        RechargeFailOrder.saveFailOrder(o);
        return o;
    }

    @Before
    public void start() throws Exception {
        StandInServer.start(0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
        signIn("900001");
    }

    @After
    public void stop() {
        StandInServer.stop();
    }

    @Test
    public void savedOrderIsClearedAndCreditedOnceOnlyWhenPaid() throws Exception {
        // The starting balance is read first so every later balance check is relative to it.
        int before = coins();

        // Unpaid at the store: the server rejects the confirmation, the row is dropped, nothing is credited.
        String unpaid = order(2);
        // List.of is wrapped in an ArrayList because the extra only takes an ArrayList.
        Intent intent = new Intent().putParcelableArrayListExtra("order_list", new ArrayList<>(java.util.List.of(saved(unpaid))));
        new FailRechargeOrderService().onHandleWork(intent);
        // For an order the server does not treat as paid, the service still removes the row, and
        // the balance must stay unchanged.
        await(() -> RechargeFailOrder.getFailOrders().isEmpty());
        assertEquals(before, coins());

        // Paid: the retry confirms it, the row is cleared and the coins arrive once, even if retried again.
        String paid = order(2);
        // The server is told the order was paid before the retry runs, which is what lets the
        // confirmation succeed.
        StandInServer.markOrderPaid(paid);
        RechargeFailOrder row = saved(paid);
        // Exactly one row shows that the unpaid order's row is gone and the new one was added.
        assertEquals(1, RechargeFailOrder.getFailOrders().size());
        intent = new Intent().putParcelableArrayListExtra("order_list", new ArrayList<>(java.util.List.of(row)));
        new FailRechargeOrderService().onHandleWork(intent);
        await(() -> RechargeFailOrder.getFailOrders().isEmpty());
        assertEquals(before + 500, coins());
        // Running the same intent a second time, after the row is already cleared, must not credit
        // the 500 coins again. A single idle lets any posted result land before the balance is
        // read.
        new FailRechargeOrderService().onHandleWork(intent);
        ShadowLooper.idleMainLooper();
        assertEquals(before + 500, coins());
    }

    @Test
    public void aGooglePlayConfirmationThatFailsLeavesOneSavedOrderThatTheServiceClears() throws Exception {
        int before = coins();
        // Billing state is reset and PayHelper is initialised again, so this test's purchase
        // starts from a fresh client.
        BillingClient.resetForTest();
        PayHelper.getInstance().init(RuntimeEnvironment.getApplication());
        Thread.sleep(1100); // the billing set-up's own taps are outside FastClickGuard's 1 s window
        // Paid at the store, but the confirmation (RECHARGE_QUERY_V6) cannot reach the server.
        BillingClient.setNextPurchaseForTest("GPA.2");
        // code stays 0 until a callback fires: onSuccess sets 1 and onError stores its own code,
        // so the wait ends on either outcome.
        int[] code = {0};
        String[] orderNo = {null};
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        PayHelper.getInstance().recharge(host.get(), "900001", "2", 1, "coins_500", "coins_500", 500, 4.99,
                "4.99", "", "", "", "", new PayCallback() {
                    @Override public void onOrderCreated(RechargeOrderBean order) {
                        orderNo[0] = order.orderNo;
                        // The base URL is redirected only once the order exists, so order creation
                        // succeeds and only the later confirmation fails.
                        ApiConfig.setBaseUrl("http://127.0.0.1:9/");
                    }
                    @Override public void onSuccess() { code[0] = 1; }
                    @Override public void onError(int c, String msg) { code[0] = c; }
                });
        await(() -> code[0] != 0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
        List<RechargeFailOrder> saved = RechargeFailOrder.getFailOrders();
        // The failed confirmation leaves exactly one saved row, for the order just created, and
        // credits nothing.
        assertEquals(1, saved.size());
        assertEquals(orderNo[0], saved.get(0).orderNo);
        assertEquals(before, coins());

        // The order is marked paid only now, so the retry below confirms it and the 500 coins
        // arrive exactly when the row is cleared.
        StandInServer.markOrderPaid(orderNo[0]);
        new FailRechargeOrderService().onHandleWork(new Intent().putParcelableArrayListExtra("order_list", new ArrayList<>(saved)));
        await(() -> RechargeFailOrder.getFailOrders().isEmpty());
        assertEquals(before + 500, coins());
        host.pause().stop().destroy();
    }
}
