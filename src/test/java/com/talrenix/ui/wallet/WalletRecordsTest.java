/*
 * Runs the wallet record screens under Robolectric against a local StandInServer, signed in as
 * account 900001 in a bare FragmentActivity host that teardown destroys before stopping the
 * server. One test checks that UserWalletRecordActivity shows the fragment class for record_type 1
 * to 4. The other seeds a paid top-up, a chapter purchase and an auto-buy flag through presenters
 * and waits on each callback in turn. It then hosts each list fragment, reads its first row, flips
 * the auto-pay switch both ways through its confirm dialog, and finally stops the server to reach
 * the error view.
 */
package com.talrenix.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fendalin.baselibrary.base.BasePresenter;
import com.fendalin.baselibrary.base.BaseView;
import com.fendalin.baselibrary.request.HttpResult;
import com.github.landerix.zhifu.AutoZhifuBean;
import com.github.landerix.zhifu.RechargeQueryBean;
import com.talrenix.fendalin.R;
import com.talrenix.pv.presenter.AutoPayPresenter;
import com.talrenix.pv.presenter.PayPresenter;
import com.talrenix.service.FailRechargeOrderServiceTest;
import com.talrenix.ui.wallet.record.autopay.AutoPayFragment;
import com.talrenix.ui.wallet.record.bonus.BonusRecordFragment;
import com.talrenix.ui.wallet.record.consumption.ConsumptionFragment;
import com.talrenix.ui.wallet.record.topup.TopUpFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import api.ApiConfig;
import c0.ApiCallback;
import fendalin.server.StandInServer;
import x7.AutoBuyRepository;
import y6.ApiPaths;

/** The wallet's four record lists show the server's records, and the auto-pay row toggles auto-buy. */
@RunWith(RobolectricTestRunner.class)
public class WalletRecordsTest {
    private org.robolectric.android.controller.ActivityController<FragmentActivity> controller;
    private FragmentActivity host;

    /**
     * Sends any command through BasePresenter.post without a screen; kv is read as key, value
     * pairs, so an odd count throws at kv[i + 1].
     */
    static class Poster extends BasePresenter<BaseView> {
        void send(String cmd, ApiCallback<?> callback, String... kv) {
            Map<String, Object> params = new HashMap<>();
            for (int i = 0; i < kv.length; i += 2) {
                params.put(kv[i], kv[i + 1]);
            }
            post(cmd, params, callback);
        }
    }

    @Before
    public void start() throws Exception {
        // The base URL is read from the server after start, so ApiConfig points at the address it
        // serves on.
        StandInServer.start(0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
        // The records seeded and listed below all belong to this account.
        FailRechargeOrderServiceTest.signIn("900001");
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = controller.get();
    }

    @After
    public void stop() {
        // The host goes down before the server, so fragments still loading are destroyed first.
        controller.pause().stop().destroy();
        StandInServer.stop();
    }

    /**
     * Hosts the fragment, waits until the adapter holds exactly rows items, then lays the list
     * out. commitNow attaches the fragment at once, so requireView works on the next line. Without
     * measure and layout the RecyclerView creates no child views, and getChildAt in text would
     * return null.
     */
    private RecyclerView show(Fragment f, int rows) throws Exception {
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, f).commitNow();
        RecyclerView rv = f.requireView().findViewById(com.jess.baselibrary.R.id.recyclerView);
        FailRechargeOrderServiceTest.await(() -> rv.getAdapter().getItemCount() == rows);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /**
     * row is a child index, which matches the adapter position only while the list has not
     * scrolled.
     */
    private static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void recordScreenShowsTheListOfItsType() {
        Class<?>[] lists = {TopUpFragment.class, BonusRecordFragment.class, ConsumptionFragment.class, AutoPayFragment.class};
        // type picks lists[type - 1]; for example type 3 expects ConsumptionFragment.
        for (int type = 1; type <= 4; type++) {
            android.content.Intent intent = new android.content.Intent(host, com.talrenix.ui.wallet.record.UserWalletRecordActivity.class)
                    .putExtra("record_type", type);
            org.robolectric.android.controller.ActivityController<com.talrenix.ui.wallet.record.UserWalletRecordActivity> screen =
                    Robolectric.buildActivity(com.talrenix.ui.wallet.record.UserWalletRecordActivity.class, intent).setup();
            // Runs work posted to the main thread, such as fragment transactions, before the
            // container is read.
            ShadowLooper.idleMainLooper();
            assertEquals(lists[type - 1], screen.get().getSupportFragmentManager().findFragmentById(R.id.container).getClass());
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void recordListsShowTheServersRecordsAndAutoPayToggles() throws Exception {
        // One paid top-up (500 + 50 bonus), one bought chapter, one book on auto-buy.
        String orderNo = FailRechargeOrderServiceTest.order(2);
        // The order is marked paid before rechargeFailOrder is sent. The stored top-up then
        // carries 500 coins plus 50 bonus.
        StandInServer.markOrderPaid(orderNo);
        // One slot per seeded call; each await below polls its own slot, so the three calls run
        // strictly one after another.
        Object[] done = new Object[3];
        new PayPresenter().rechargeFailOrder(orderNo, "GPA.1", "token-1", "USD", "coins_500", "", 1, "", "", "", "", -1, "", 0,
                new ApiCallback<RechargeQueryBean>() {
                    @Override public void onSuccess(HttpResult r, RechargeQueryBean b) { done[0] = b; }
                });
        FailRechargeOrderServiceTest.await(() -> done[0] != null);
        new Poster().send(ApiPaths.PURCHASE_CHAPTER, new ApiCallback<Object>() {
            @Override public void onSuccess(HttpResult r, Object b) { done[1] = r; }
        }, "account_id", "900001", "book_id", "1U1001", "chapter_id", "1U1001-03");
        FailRechargeOrderServiceTest.await(() -> done[1] != null);
        new AutoPayPresenter().setBookAutoBuyStatus("1U1001", 1, new ApiCallback<Object>() {
            @Override public void onSuccess(HttpResult r, Object b) { done[2] = r; }
        });
        FailRechargeOrderServiceTest.await(() -> done[2] != null);

        RecyclerView topUps = show(new TopUpFragment(), 1);
        assertEquals(orderNo, text(topUps, 0, R.id.recordTitleTv));
        assertEquals("+500 / +50", text(topUps, 0, R.id.recordAmountTv));
        // The bonus list shows the two amounts of the top-up together: 500 + 50 = 550.
        RecyclerView bonus = show(new BonusRecordFragment(), 1);
        assertEquals("+550", text(bonus, 0, R.id.recordAmountTv));
        RecyclerView spent = show(new ConsumptionFragment(), 1);
        // The bought chapter cost 30 coins and 0 bonus.
        assertEquals("-30 / -0", text(spent, 0, R.id.recordAmountTv));

        // The local flag is set to match the server status 1 set above, so the switch starts
        // checked.
        AutoBuyRepository.setAutoBuy("1U1001", true);
        AutoPayFragment autoPay = new AutoPayFragment();
        RecyclerView books = show(autoPay, 1);
        Switch toggle = books.getChildAt(0).findViewById(R.id.autoBuySwitch);
        assertTrue(toggle.isChecked());
        // A click does not flip the status at once; it opens the tip dialog, and only its confirm
        // button sends the change.
        toggle.performClick();
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.DialogFragment dialog =
                (androidx.fragment.app.DialogFragment) autoPay.getChildFragmentManager().findFragmentByTag("tip_dialog");
        dialog.getDialog().findViewById(com.jess.baselibrary.R.id.tv_confirm).performClick();
        // The assertion waits on the adapter's own first item, so it passes only once the answer
        // has been applied to the row.
        AutoZhifuBean row = (AutoZhifuBean) ((com.fold.recyclyerview.BaseQuickAdapter<?, ?>) books.getAdapter()).r().get(0);
        FailRechargeOrderServiceTest.await(() -> row.autoBuyStatus == 0);
        assertFalse(AutoBuyRepository.isAutoBuy("1U1001"));

        // Turning it on again asks with the same words, which fit this direction too.
        ((Switch) books.getChildAt(0).findViewById(R.id.autoBuySwitch)).performClick();
        // The first dialog was dismissed by its confirm, so the new one is looked up again by its
        // tag.
        ShadowLooper.idleMainLooper();
        dialog = (androidx.fragment.app.DialogFragment) autoPay.getChildFragmentManager().findFragmentByTag("tip_dialog");
        assertEquals("Change auto-unlock?", ((TextView) dialog.getDialog().findViewById(com.jess.baselibrary.R.id.tv_title)).getText().toString());
        dialog.getDialog().findViewById(com.jess.baselibrary.R.id.tv_confirm).performClick();
        FailRechargeOrderServiceTest.await(() -> row.autoBuyStatus == 1);
        assertTrue(AutoBuyRepository.isAutoBuy("1U1001"));

        // Without the server, a list shows its error state to tap.
        StandInServer.stop();
        // The fragment is attached directly rather than through show, because show would wait for
        // a row count that never arrives.
        TopUpFragment failed = new TopUpFragment();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, failed).commitNow();
        View empty = failed.requireView().findViewById(com.jess.baselibrary.R.id.emptyView);
        FailRechargeOrderServiceTest.await(() -> empty.getVisibility() == View.VISIBLE);
    }
}
