/*
 * Builds two orders whose first confirmation fails with code 20029 and marks each one paid on the
 * server. It then shows RechargePendingRetryFragment in a bare FragmentActivity and clicks retry.
 * The test subscribes itself to the app's EventBus to collect RechargeRetryEvents. It checks that
 * exactly one finished event arrives once PayGlobals.pendingOrderCount reaches zero, and that the
 * coin balance rose by 1000.
 */
package com.talrenix.fendalin.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.fendalin.baselibrary.request.ApiException;
import com.github.landerix.zhifu.RechargeQueryBean;
import com.talrenix.fendalin.R;
import com.talrenix.pv.presenter.PayPresenter;
import com.talrenix.service.FailRechargeOrderServiceTest;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import api.ApiConfig;
import c0.ApiCallback;
import events.RechargeRetryEvent;
import fendalin.server.StandInServer;
import g7.PayGlobals;
import util.EventBus;

/** An order paid at the store whose confirmation failed is listed as pending (PENDING_ORDER_LIST) and the retry dialog settles it. */
@RunWith(RobolectricTestRunner.class)
public class RechargePendingRetryFragmentTest {
    /**
     * Every RechargeRetryEvent posted while this test is registered.
     */
    private final List<RechargeRetryEvent> events = new ArrayList<>();
    private ActivityController<FragmentActivity> controller;

    @Subscribe
    public void onRetry(RechargeRetryEvent e) {
        events.add(e);
    }

    @Before
    public void start() throws Exception {
        StandInServer.start(0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
        FailRechargeOrderServiceTest.signIn("900001");
        // Registered before any order exists so no retry event is missed. It is unregistered in
        // stop().
        EventBus.register(this);
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        EventBus.unregister(this);
        StandInServer.stop();
    }

    @Test
    public void pendingOrderIsRetriedAndCredited() throws Exception {
        int before = FailRechargeOrderServiceTest.coins();
        // Two orders, so the dialog has to settle more than one before it reports.
        for (int i = 0; i < 2; i++) {
            String orderNo = FailRechargeOrderServiceTest.order(2);
            // The first confirmation comes before the store's answer: the server keeps the order pending.
            ApiException[] failed = new ApiException[1];
            // Each order gets purchase and token strings built from the loop index. Only onError
            // is overridden, and it stores the failure for the wait below.
            new PayPresenter().rechargeQueryV6(orderNo, "GPA.7" + i, "token-7" + i, "USD", "coins_500", "", 1, "", "", "", "", -1, "",
                    new ApiCallback<RechargeQueryBean>() {
                        @Override public void onError(ApiException e) { failed[0] = e; }
                    });
            FailRechargeOrderServiceTest.await(() -> failed[0] != null);
            assertEquals(20029, failed[0].getCode());
            // Only after the failed confirmation does the order become paid on the server, so that
            // the retry can settle it.
            StandInServer.markOrderPaid(orderNo);
        }

        RechargePendingRetryFragment dialog = RechargePendingRetryFragment.newInstance();
        dialog.show(controller.get().getSupportFragmentManager(), "pending");
        ShadowLooper.idleMainLooper();
        // The looper idle above lets show() commit, so requireDialog() returns a dialog.
        dialog.requireDialog().findViewById(R.id.btn_retry).performClick();
        // Both conditions are awaited together, since the event and the count could change at
        // different moments.
        FailRechargeOrderServiceTest.await(() -> !events.isEmpty() && PayGlobals.pendingOrderCount == 0);
        // One event, once both orders are settled.
        assertEquals(1, events.size());
        // The single event reports the retry as finished, not still running.
        assertTrue(!events.get(0).retrying);
        assertEquals(before + 1000, FailRechargeOrderServiceTest.coins());
    }
}
