/*
 * Creates recharge orders through PayPresenter against the StandInServer, opens
 * PayPalWebViewActivity on each order's approvalUrl and hands its WebViewClient the page that URL
 * redirects to. start signs in account 900001 before any order is made and registers the test on
 * EventBus, so onCancel collects every PayCancelEvent. stop destroys each activity in opened, then
 * unregisters and stops the server. An unpaid platform-2 order must post one cancel and leave the
 * activity open, and a platform-6 order marked paid must finish its activity without a second
 * cancel.
 */
package com.talrenix.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.fendalin.baselibrary.request.HttpResult;
import com.github.landerix.zhifu.RechargeOrderBean;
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
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import api.ApiConfig;
import c0.ApiCallback;
import event.PayCancelEvent;
import fendalin.server.StandInServer;
import util.EventBus;

/** Web pay: the approval page of a PayPal/Stripe order opens, a cancel page reports the cancel, Stripe's return page closes. */
@RunWith(RobolectricTestRunner.class)
public class PayPalWebViewActivityTest {
    /**
     * Every cancel event received during a test, so the count can be checked after each page.
     */
    private final List<Object> cancels = new ArrayList<>();
    /**
     * Each built activity, kept so stop can pause, stop and destroy it.
     */
    private final List<org.robolectric.android.controller.ActivityController<?>> opened = new ArrayList<>();

    @Subscribe
    public void onCancel(PayCancelEvent e) {
        cancels.add(e);
    }

    @Before
    public void start() throws Exception {
        StandInServer.start(0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
        FailRechargeOrderServiceTest.signIn("900001");
        EventBus.register(this);
    }

    @After
    public void stop() {
        for (org.robolectric.android.controller.ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        EventBus.unregister(this);
        StandInServer.stop();
    }

    /**
     * The callback fills a one-slot array because the anonymous class can only capture an
     * effectively final variable, and await polls until onSuccess has set it.
     */
    private static RechargeOrderBean order(int ruleId, int platform) throws Exception {
        RechargeOrderBean[] got = new RechargeOrderBean[1];
        new PayPresenter().rechargeOrder(String.valueOf(ruleId), platform, "1U1001", "", "", "", new ApiCallback<RechargeOrderBean>() {
            @Override
            public void onSuccess(HttpResult result, RechargeOrderBean bean) {
                got[0] = bean;
            }
        });
        FailRechargeOrderServiceTest.await(() -> got[0] != null);
        return got[0];
    }

    /** Where the stand-in's approval page sends the browser. */
    private static String redirect(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // With redirects not followed, the Location header is the approval page's answer itself
        // rather than the page it leads to.
        c.setInstanceFollowRedirects(false);
        try {
            return c.getHeaderField("Location");
        } finally {
            c.disconnect();
        }
    }

    private PayPalWebViewActivity open(RechargeOrderBean order, int platform) {
        // The activity loads the url extra, which is checked against getLastLoadedUrl in the test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayPalWebViewActivity.class)
                .putExtra("ruleId", "1").putExtra("platform", platform).putExtra("bookId", "1U1001")
                .putExtra("url", order.approvalUrl);
        org.robolectric.android.controller.ActivityController<PayPalWebViewActivity> c =
                Robolectric.buildActivity(PayPalWebViewActivity.class, intent).setup();
        opened.add(c);
        return c.get();
    }

    @Test
    public void approvalPageOpensAndItsAnswerCancelsOrCloses() throws Exception {
        RechargeOrderBean paypal = order(11, 2);
        PayPalWebViewActivity activity = open(paypal, 2);
        // The activity's WebView is the first child of the container.
        WebView web = (WebView) ((FrameLayout) activity.findViewById(R.id.web_view_container)).getChildAt(0);
        assertEquals(paypal.approvalUrl, shadowOf(web).getLastLoadedUrl());

        // Unpaid: the approval page answers the cancel page, which reports the cancel and keeps the sheet open.
        String answer = redirect(paypal.approvalUrl);
        assertTrue(answer, answer.contains("cancel_pay.html?success=false"));
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The shadowed WebView only records the URL it is asked to load, so the client is told
        // directly that the redirect target finished loading.
        client.onPageFinished(web, answer);
        assertEquals(1, cancels.size());
        assertFalse(activity.isFinishing());

        // Stripe, paid: the approval page answers the return page, which closes the sheet.
        RechargeOrderBean stripe = order(21, 6);
        // The order is marked paid before the approval page is asked, so the redirect goes to the
        // return page instead of the cancel page.
        StandInServer.markOrderPaid(stripe.orderNo);
        PayPalWebViewActivity stripeActivity = open(stripe, 6);
        WebView stripeWeb = (WebView) ((FrameLayout) stripeActivity.findViewById(R.id.web_view_container)).getChildAt(0);
        answer = redirect(stripe.approvalUrl);
        assertTrue(answer, answer.contains("return_pay.html?success=true"));
        shadowOf(stripeWeb).getWebViewClient().onPageFinished(stripeWeb, answer);
        assertTrue(stripeActivity.isFinishing());
        // Still one cancel: the return page posts none.
        assertEquals(1, cancels.size());
    }
}
