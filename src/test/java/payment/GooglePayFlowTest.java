package payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.github.landerix.zhifu.RechargeOrderBean;
import com.talrenix.service.FailRechargeOrderServiceTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import api.ApiConfig;
import fendalin.server.StandInServer;

/** A Google Play top-up: an order (RECHARGE_ORDER_DEFAULT), the billing flow, consume and RECHARGE_QUERY_V6. */
@RunWith(RobolectricTestRunner.class)
public class GooglePayFlowTest {
    private ActivityController<FragmentActivity> controller;

    @Before
    public void start() throws Exception {
        StandInServer.start(0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
        FailRechargeOrderServiceTest.signIn("900001");
        // The store's state is static and shared by every client, so a purchase set or left owned
        // by an earlier test would change this flow.
        BillingClient.resetForTest();
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        PayHelper.getInstance().init(controller.get());
        Thread.sleep(1100); // the billing set-up's own taps are outside FastClickGuard's 1 s window
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        StandInServer.stop();
    }

    /** Buys the 500-coin amount; the server learns the store's answer only when paidAtStore. */
    private List<String> buy(boolean paidAtStore) throws Exception {
        List<String> said = new ArrayList<>();
        PayHelper.getInstance().recharge(controller.get(), "900001", "2", 1, "coins_500", "coins_500", 500, 4.99,
                "4.99", "", "", "", "", new PayCallback() {
                    @Override
                    public void onOrderCreated(RechargeOrderBean order) {
                        said.add("order");
                        // Marked as soon as the order exists, before the store flow ends, so the
                        // server already calls it paid when the app queries it.
                        if (paidAtStore) {
                            StandInServer.markOrderPaid(order.orderNo);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        said.add("success");
                    }

                    @Override
                    public void onError(int code, String msg) {
                        said.add("error " + code);
                    }
                });
        FailRechargeOrderServiceTest.await(() -> said.contains("success") || said.contains("error 100014"));
        return said;
    }

    @Test
    public void unpaidPurchaseCreditsNothingAndAPaidOneCreditsItsCoinsOnce() throws Exception {
        int before = FailRechargeOrderServiceTest.coins();

        // No purchase set: the store answers "canceled", the app says so and the server credits nothing.
        List<String> said = buy(false);
        // The cancel is reported (trade_status 4) and closes the order: its query answers no "pending" (20029).
        FailRechargeOrderServiceTest.await(() -> StandInServer.calls(y6.ApiPaths.RECHARGE_QUERY_V6).size() == 1);
        // Gives late callbacks time to be posted and then runs them, so a second report would show
        // in said below.
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("4", StandInServer.calls(y6.ApiPaths.RECHARGE_QUERY_V6).get(0).get("trade_status"));
        assertEquals("[order, error 100014]", said.toString());
        assertEquals(before, FailRechargeOrderServiceTest.coins());

        // A purchase set by the test: consumed, confirmed, and the balance rises by 500 once.
        BillingClient.setNextPurchaseForTest("GPA.1");
        // Works only because the canceled flow left coins_500 unowned; a product still owned would
        // answer ITEM_ALREADY_OWNED.
        said = buy(true);
        assertEquals("[order, success]", said.toString());
        // Exactly 500 over the start, so neither the canceled order nor a repeated credit counted.
        assertEquals(before + 500, FailRechargeOrderServiceTest.coins());
    }
}
