/*
 * Runs the app's background work, meaning WorkManager jobs, PageViewRecordService and the
 * presenters' reports, against StandInServer. It checks what the server recorded through
 * StandInServer.reports and what stayed in the local database and preferences. Setup clears
 * WorkManager's static instances, initialises BackgroundWork again, and lets the start-up user id
 * request finish before the server starts. waitFor idles the main looper, optionally moving its
 * clock, until a condition holds, and fails after fifteen seconds.
 */
package com.talrenix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.fendalin.baselibrary.base.BasePresenter;
import com.fendalin.baselibrary.base.BaseView;
import com.fendalin.baselibrary.request.HttpResult;
import com.github.landerix.database.table.BookInfo;
import com.github.landerix.database.table.RechargeFailOrder;
import com.github.landerix.database.table.ReadTimeRecord;
import com.github.landerix.enumclz.PageAnimMode;
import com.github.landerix.user.AccountInfo;
import com.github.landerix.user.User;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.talrenix.fendalin.view.fragment.MergeAssetsFragment;
import com.talrenix.pv.presenter.ObvaNoPresenter;
import com.talrenix.reader.reading.ReadActivity;
import com.tencent.common.util.PreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import api.ApiConfig;
import app.promo.AccountMergeHelper;
import c0.ApiCallback;
import e0.AppInitGuard;
import e0.UserSession;
import fendalin.server.StandInServer;
import settings.ReadSettings;
import user.UserManager;
import util.PrefsStore;
import x7.AutoBuyRepository;
import y6.ApiPaths;

/** The background jobs against the stand-in server, through the app's own code. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept so the event test can restart the server on the same port, which keeps the configured
     * base URL valid.
     */
    private int port;

    @Before
    public void start() throws Exception {
        // WorkManager is process-wide, while Robolectric gives each test a new Application: the
        // instance an earlier test's start-up made is dropped and the start-up step run again.
        for (String name : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
            // Both static fields are set to null by reflection; otherwise getInstance would return
            // the instance tied to an earlier test's Application.
            java.lang.reflect.Field field = androidx.work.impl.WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        BackgroundWork.init(context);
        // A new process has not sent its one user info report yet.
        app.promo.DuplicateFilter.firstLaunch = true;
        // The start-up guest id request runs against the default URL (nothing there) first; it ends
        // before the server is used, its retry waiting on the paused clock.
        waitFor(() -> finished(WorkManager.getInstance(context).getWorkInfosByTag(BackgroundWork.TAG_REQUEST_USER_ID).get()), 0);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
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
            // The deadline is checked after each failed condition, so a timeout fails with "timed
            // out".
            assertTrue("timed out", System.currentTimeMillis() < end);
            // With 0, only tasks already due run. A positive value moves the clock forward so
            // delayed retries come due, as the event test does with 1000.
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
        // Email and phone are empty, and the token is built from the id, for example
        // "token-900001".
        info.accessToken = "token-" + id;
        return info;
    }

    private static boolean finished(List<WorkInfo> work) {
        // An empty list counts as not finished, so waiting also covers the time before the work is
        // enqueued.
        return !work.isEmpty() && work.stream().allMatch(w -> w.getState().isFinished());
    }

    private List<WorkInfo> uniqueWork(String name) throws Exception {
        return WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get();
    }

    private static List<ReadTimeRecord> readTimeRows() {
        return SQLite.select().from(ReadTimeRecord.class).queryList();
    }

    @Test
    public void guestReadTimeIsMergedOnLoginUploadedAndDeleted() throws Exception {
        // Read as a guest without an id: the queued upload finds no logged-in user and keeps the row.
        ReadTimeRecord.Companion.saveReadTimeRecord("b1", System.currentTimeMillis() - 120_000L);
        waitFor(() -> finished(uniqueWork(BackgroundWork.UPLOAD_READ_TIME)), 0);
        assertEquals(1, readTimeRows().size());

        UserManager.getInstance().saveAccountInfo(account("900001"));
        // Saving an account queues the merge chain, and the test waits until every job in it has
        // finished.
        waitFor(() -> finished(uniqueWork(BackgroundWork.MERGE_GUEST_READ_TIME)), 0);

        List<WorkInfo> chain = uniqueWork(BackgroundWork.MERGE_GUEST_READ_TIME);
        assertTrue(chain.stream().allMatch(w -> w.getState() == WorkInfo.State.SUCCEEDED));
        assertTrue(chain.stream().anyMatch(w -> w.getOutputData().getInt("result", -1) == 120));
        assertTrue(readTimeRows().isEmpty());
        java.util.Map<String, String> report = StandInServer.reports("read_time").get(0);
        assertEquals("900001", report.get("account_id"));
        assertTrue(report.get("report").contains("\"duration\":120"));
    }

    @Test
    public void pageViewsAreUploadedThenCleared() throws Exception {
        UserManager.getInstance().saveAccountInfo(account("900001"));
        // Running an Activity through destroy records a page view named "Activity". onHandleWork
        // is then called directly, and the stored records are cleared to "[]" once the upload
        // succeeds.
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        Robolectric.setupService(PageViewRecordService.class).onHandleWork(new Intent());
        waitFor(() -> PreferencesUtil.get("page_view_records", "").equals("[]"), 0);
        String report = StandInServer.reports("page_view").get(0).get("report");
        assertTrue(report.contains("\"page\":\"Activity\""));
        // The time goes as whole milliseconds, not as a double.
        assertTrue(report, report.matches(".*\"time\":\\d+}.*"));
    }

    @Test
    public void guestWithoutIdGetsOneInTheBackground() throws Exception {
        BackgroundWork.requestUserId(context);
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
        // The next start sends the kept event; a start after that has none left to send.
        RuntimeEnvironment.getApplication().onCreate();
        waitFor(() -> AutoBuyRepository.pendingEvents(false).isEmpty(), 0);
        // A second start and two reportUserInfo calls must still yield one user_info report,
        // because setup reset firstLaunch to true once.
        RuntimeEnvironment.getApplication().onCreate();
        presenter.reportUserInfo();
        presenter.reportUserInfo();
        waitFor(() -> StandInServer.reports("user_info").size() == 1, 0);
        Thread.sleep(300);
        // Idling ten seconds of clock lets any delayed duplicate sends come due before the reports
        // are counted.
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);

        List<java.util.Map<String, String>> events = StandInServer.reports("event");
        assertEquals(1, events.size());
        // The stored link still carries the ad id ad7 after delivery.
        assertEquals("ad7", PreferencesUtil.get("web_deep_link_uri", "").replaceAll(".*utm_ad_id=(\\w+).*", "$1"));
        // Only the signature's length is checked.
        assertEquals(64, events.get(0).get("sign").length());
        assertEquals(1, StandInServer.reports("user_info").size());
    }

    /**
     * Subclasses BasePresenter to reach its post. load asks for an account's user info and keeps
     * the returned user in got.
     */
    static class UserInfoPresenter extends BasePresenter<BaseView> {
        final User[] got = new User[1];

        void send(String path, java.util.Map<String, Object> params, ApiCallback<?> callback) {
            post(path, params, callback);
        }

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
        // Guest login creates a second account and saves it as the signed-in one. Its id becomes
        // the merge destination.
        new com.talrenix.pv.presenter.LoginPresenter().guestLogin(new ApiCallback<AccountInfo>() {
            @Override
            public void onSuccess(HttpResult result, AccountInfo data) {
                UserManager.getInstance().saveAccountInfo(data);
                guest.got[0] = data.user;
            }
        });
        waitFor(() -> guest.got[0] != null, 0);
        String dst = guest.got[0].account_id;
        // The pending link names 900001 as the source, this app's product id as the destination,
        // and 300 coins.
        PrefsStore.putString("deep_link_uri", "fendalin://merge?src_account=900001&merge_code=m1&srcAppName=Old&destProductId="
                + AppInitGuard.getProductId() + "&coins=300&bonus=0");

        // The main screen's check finds the pending link and shows the dialog; confirming merges.
        androidx.fragment.app.FragmentActivity main = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        AccountMergeHelper.mergeAccountIfNeeded(main);
        // Idling commits the fragment transaction, so the dialog tagged "mergeAccount" and its
        // view exist.
        ShadowLooper.idleMainLooper();
        MergeAssetsFragment dialog = (MergeAssetsFragment) main.getSupportFragmentManager().findFragmentByTag("mergeAccount");
        android.view.View view = dialog.getView();
        assertTrue(((android.widget.TextView) view.findViewById(com.talrenix.fendalin.R.id.tv_content_part_three)).getText().toString().contains("300"));
        view.findViewById(com.talrenix.fendalin.R.id.btn_confirm).performClick();

        UserInfoPresenter info = new UserInfoPresenter();
        // Each outer round clears got, asks again, and waits in the inner loop for an answer,
        // until the account shows 300 coins.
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

    @Test
    public void readingInThePageModeIsTimedAndUploaded() throws Exception {
        UserManager.getInstance().saveAccountInfo(account("900001"));
        // Lets the merge chain that the login queued finish before reading starts.
        waitFor(() -> finished(uniqueWork(BackgroundWork.MERGE_GUEST_READ_TIME)), 0);
        // Ten seconds in the default page mode (slide).
        ReadSettings.getInstance().setPageAnimMode(PageAnimMode.SLIDE);
        BookInfo book = new BookInfo();
        book.book_id = "1U1001";
        ActivityController<ReadActivity> reader = Robolectric.buildActivity(ReadActivity.class,
                new Intent(context, ReadActivity.class).putExtra(ReadActivity.bookKey, book)).setup();
        // The reader stays open for ten seconds of wall time.
        long readUntil = System.currentTimeMillis() + 10_000;
        waitFor(() -> System.currentTimeMillis() >= readUntil, 0);
        reader.pause().stop().destroy();

        waitFor(() -> readTimeRows().isEmpty() && !StandInServer.reports("read_time").isEmpty(), 0);
        java.util.Map<String, String> report = StandInServer.reports("read_time").get(0);
        assertEquals("900001", report.get("account_id"));
        // The pattern accepts a duration of 10 to 19 seconds, since the wall time spent only
        // roughly matches ten.
        assertTrue(report.get("report"), report.get("report").matches(".*\"duration\":1\\d[,}].*"));
    }

}
