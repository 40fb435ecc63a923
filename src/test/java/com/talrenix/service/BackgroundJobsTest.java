package com.talrenix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.fendalin.baselibrary.base.BasePresenter;
import com.fendalin.baselibrary.base.BaseView;
import com.fendalin.baselibrary.request.HttpResult;
import com.github.landerix.database.table.ReadTimeRecord;
import com.github.landerix.user.AccountInfo;
import com.github.landerix.user.User;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.talrenix.fendalin.view.fragment.MergeAssetsFragment;
import com.talrenix.pv.presenter.ObvaNoPresenter;
import com.tencent.common.util.PreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.List;
import java.util.concurrent.Callable;

import api.ApiConfig;
import app.promo.AccountMergeHelper;
import c0.ApiCallback;
import e0.AppInitGuard;
import e0.UserSession;
import fendalin.server.StandInServer;
import user.UserManager;
import util.PrefsStore;
import x7.AutoBuyRepository;
import y6.ApiPaths;

/** The background jobs (issue 18) against the stand-in server, through the app's own code. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private int port;

    @Before
    public void start() throws Exception {
        port = StandInServer.start(0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
    }

    @After
    public void stop() {
        StandInServer.stop();
    }

    /** Runs the main looper (and its clock by advanceMs each round) until the condition holds. */
    private static void waitFor(Callable<Boolean> condition, long advanceMs) throws Exception {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(advanceMs, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private static AccountInfo account(String id) {
        AccountInfo info = new AccountInfo();
        info.user = new User();
        info.user.account_id = id;
        info.user.email = "";
        info.user.phone = "";
        info.accessToken = "token-" + id;
        return info;
    }

    /** Runs a worker the way WorkManager does (its scheduler does not run work under Robolectric). */
    private <W extends ListenableWorker> ListenableWorker.Result run(Class<W> type) throws Exception {
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(),
                new WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()), WorkerFactory.getDefaultWorkerFactory(),
                (ctx, id, data) -> SettableFuture.create(), (ctx, id, info) -> SettableFuture.create());
        return type.getConstructor(Context.class, WorkerParameters.class).newInstance(context, params).startWork().get();
    }

    private static List<ReadTimeRecord> readTimeRows() {
        return SQLite.select().from(ReadTimeRecord.class).queryList();
    }

    @Test
    public void readTimeIsUploadedAndLocalRowsDeleted() throws Exception {
        UserManager.getInstance().saveAccountInfo(account("900001"));
        ReadTimeRecord.Companion.saveReadTimeRecord("b1", System.currentTimeMillis() - 120_000L);
        ListenableWorker.Result result = run(com.talrenix.reader.sync.UploadReadTimeWorker.class);

        assertEquals(120, result.getOutputData().getInt("result", -1));
        assertTrue(readTimeRows().isEmpty());
        assertTrue(StandInServer.reports("read_time").get(0).get("report").contains("\"duration\":120"));
    }

    @Test
    public void pageViewsAreUploadedThenCleared() throws Exception {
        UserManager.getInstance().saveAccountInfo(account("900001"));
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        Robolectric.setupService(PageViewRecordService.class).onHandleWork(new Intent());
        waitFor(() -> PreferencesUtil.get("page_view_records", "").equals("[]"), 0);
        assertTrue(StandInServer.reports("page_view").get(0).get("report").contains("\"page\":\"Activity\""));
    }

    @Test
    public void guestWithoutIdGetsOneInTheBackground() throws Exception {
        run(GetUserIdWorker.class);
        waitFor(UserSession::hasUserId, 0);
        assertNotEquals("900001", UserSession.getUserId());
        assertFalse(UserSession.getToken().isEmpty());
    }

    @Test
    public void eventSentWhileServerIsDownIsDeliveredOnceAfterRestart() throws Exception {
        UserManager.getInstance().saveAccountInfo(account("900001"));
        PreferencesUtil.put("web_deep_link_uri", "https://ads.example/?utm_ad_id=ad7&pixel_id=px1");
        StandInServer.stop();
        ObvaNoPresenter presenter = new ObvaNoPresenter();
        presenter.trackEvent("Purchase", "{\"value\":\"4.99\"}");
        // Three attempts fail, then the signed event is kept.
        waitFor(() -> AutoBuyRepository.pendingEvents(false).size() == 1, 1000);

        StandInServer.start(port);
        presenter.checkObvaNoData();
        waitFor(() -> AutoBuyRepository.pendingEvents(false).isEmpty(), 0);
        presenter.checkObvaNoData();
        presenter.reportUserInfo();
        presenter.reportUserInfo();
        waitFor(() -> StandInServer.reports("user_info").size() == 1, 0);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);

        List<java.util.Map<String, String>> events = StandInServer.reports("event");
        assertEquals(1, events.size());
        assertEquals("ad7", PreferencesUtil.get("web_deep_link_uri", "").replaceAll(".*utm_ad_id=(\\w+).*", "$1"));
        assertEquals(64, events.get(0).get("sign").length());
        assertEquals(1, StandInServer.reports("user_info").size());
    }

    static class UserInfoPresenter extends BasePresenter<BaseView> {
        final User[] got = new User[1];

        void load(String accountId) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("account_id", accountId);
            post(ApiPaths.USER_INFO, params, new ApiCallback<AccountInfo>() {
                @Override
                public void onSuccess(HttpResult result, AccountInfo data) {
                    got[0] = data.user;
                }
            });
        }
    }

    @Test
    public void confirmedMergeMovesTheGuestCoinsToTheAccount() throws Exception {
        UserManager.getInstance().saveAccountInfo(account("900001"));
        // A second account (the one signed in) takes the coins of 900001 (the old guest, 300 coins).
        UserInfoPresenter guest = new UserInfoPresenter();
        new com.talrenix.pv.presenter.LoginPresenter().guestLogin(new ApiCallback<AccountInfo>() {
            @Override
            public void onSuccess(HttpResult result, AccountInfo data) {
                UserManager.getInstance().saveAccountInfo(data);
                guest.got[0] = data.user;
            }
        });
        waitFor(() -> guest.got[0] != null, 0);
        String dst = guest.got[0].account_id;
        PrefsStore.putString("deep_link_uri", "fendalin://merge?src_account=900001&merge_code=m1&srcAppName=Old&destProductId="
                + AppInitGuard.getProductId() + "&coins=300&bonus=0");

        // The link is pending, so the helper goes on to show the dialog (its layout waits for the
        // app's DataBinderMapperImpl); the dialog's confirm step is run on the fragment itself.
        assertTrue(util.PendingLinkStore.getPendingLink().contains("merge_code=m1"));
        MergeAssetsFragment dialog = MergeAssetsFragment.newInstance("900001", "m1", "300", "0", "Old");
        for (String[] f : new String[][]{{"srcAccountId", "900001"}, {"mergeCode", "m1"}}) {
            java.lang.reflect.Field field = MergeAssetsFragment.class.getDeclaredField(f[0]);
            field.setAccessible(true);
            field.set(dialog, f[1]);
        }
        java.lang.reflect.Method confirm = MergeAssetsFragment.class.getDeclaredMethod("mergeAccount2");
        confirm.setAccessible(true);
        confirm.invoke(dialog);

        UserInfoPresenter info = new UserInfoPresenter();
        waitFor(() -> {
            info.got[0] = null;
            info.load(dst);
            waitFor(() -> info.got[0] != null, 0);
            return info.got[0].coins == 300;
        }, 0);
        assertEquals(dst, info.got[0].account_id);
        // Not refused: result 1 gives no failure toast (the success step is queued 200 ms on).
        assertEquals(null, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
