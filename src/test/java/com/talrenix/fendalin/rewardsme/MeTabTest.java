/*
 * Drives the Me tab and its settings screens under Robolectric against StandInServer, each test
 * starting from the guest login that TabTestBase performs before it. Tests host ProfileFragment in
 * a HostActivity or open MoreSettingActivity, tap entries by their visible text, and check both
 * the views and the session state held by UserSession and UserManager. Started screens are not
 * launched by Robolectric, so a test reads the intent an activity queued and, where it needs that
 * screen, opens it with openNext. All waiting goes through waitFor, which pumps the main looper so
 * answers posted to it get delivered.
 */
package com.talrenix.fendalin.rewardsme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.talrenix.fendalin.R;
import com.talrenix.fendalin.account.DelAccountNoticeActivity;
import com.talrenix.fendalin.view.actvitity.LoginActivity;
import com.talrenix.fendalin.view.actvitity.MainActivity;
import com.talrenix.fendalin.view.actvitity.MoreSettingActivity;
import com.talrenix.fendalin.view.actvitity.RewardActivity;
import com.talrenix.fendalin.view.fragment.ProfileFragment;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talrenix.pv.presenter.SplashPresenter;
import com.talrenix.ui.pay.StoreAndWalletTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import e0.UserSession;
import fendalin.server.StandInServer;
import user.UserManager;
import x7.ActivityInjector;
import x7.AutoBuyRepository;

/** The Me tab, login, profile edit, settings and account deletion against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest extends TabTestBase {

    /** The Me tab, once it shows the server's answer (its bonus text is set). */
    private HostActivity openMeTab() throws InterruptedException {
        // host stores the fragment in HostActivity.next before opening, so onCreate pushes this
        // fragment.
        HostActivity me = host(new ProfileFragment());
        // The result of waitFor is ignored, so after at most 10 s the tab is returned even without
        // a bonus, and the caller's own assertions fail instead.
        waitFor(() -> !TextUtils.isEmpty(text(me, R.id.profile_tv_bonus)));
        return me;
    }

    @Test
    public void meTabShowsTheServersGuestWithItsUnreadDotAndOpensItsScreens() throws Exception {
        String guest = UserSession.getUserId();
        // The feedback entry is created by a direct form POST to the server, outside the app,
        // under the guest's id.
        HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.baseUrl() + "feedback/submit").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("account_id=" + guest + "&content=Typo+in+chapter+2").getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the body and waits for the answer, so the entry exists before
        // answerFeedback replies to it.
        assertEquals(200, c.getResponseCode());
        StandInServer.answerFeedback(guest, "Fixed, thank you");

        // The tab opens only after the reply exists, so its first load already sees an unread
        // answer.
        TabTestBase.HostActivity me = openMeTab();
        assertEquals("Guest " + guest, text(me, R.id.tv_nickname));
        assertEquals("0", text(me, R.id.profile_tv_coins));
        View dot = me.findViewById(R.id.feedback_dot);
        // isShown alone passes for a view of zero size; requiring width and height above 0 means
        // the dot was laid out with visible area.
        assertTrue(waitFor(() -> dot.isShown() && dot.getWidth() > 0 && dot.getHeight() > 0));

        // Robolectric's getNextStartedActivity removes the intent it returns, so each assertion
        // sees only the screen started by the tap just before it.
        tap(me, "Guest " + guest);
        assertEquals(LoginActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
        tap(me, getString(R.string.me_rewards));
        assertEquals(RewardActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
        tap(me, getString(R.string.me_settings));
        assertEquals(MoreSettingActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void googleLoginShowsItsNameOnTheTabAndACancelledOneKeepsTheGuest() throws Exception {
        String guest = UserSession.getUserId();
        TabTestBase.HostActivity me = openMeTab();

        // With no name no test account is set and the result is RESULT_CANCELED, so the guest's
        // id, login state and nickname must stay as they were.
        googleSignIn(null);
        assertEquals(guest, UserSession.getUserId());
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertEquals("Guest " + guest, text(me, R.id.tv_nickname));

        // A named sign-in returns RESULT_OK and replaces the session's user id; the tab opened
        // earlier must update its nickname without being reopened, hence waitFor.
        googleSignIn("Ann Reader");
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertNotEquals(guest, UserSession.getUserId());
        assertTrue(waitFor(() -> "Ann Reader".equals(text(me, R.id.tv_nickname))));
    }

    @Test
    public void settingsClearTheCacheAndLogOutToANewGuest() throws Exception {
        googleSignIn("Ann Reader");
        String google = UserSession.getUserId();
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.tmp");
        // createNewFile returns false when the file already exists, so the assertion accepts
        // either case.
        assertTrue(cached.createNewFile() || cached.exists());

        MoreSettingActivity settings = open(MoreSettingActivity.class, null);
        tap(settings, getString(R.string.settings_clear_cache));
        assertFalse(cached.exists());
        assertEquals("0.0Byte", text(settings, R.id.tv_cache_size));
        // The toast is posted to the main looper after clearing, so the looper runs before
        // toastText reads it.
        ShadowLooper.idleMainLooper();
        assertEquals("The cache was cleared", StoreAndWalletTest.toastText());

        tap(settings, getString(R.string.log_out));
        assertTrue(settings.isFinishing());
        // Logging out finishes the settings screen and starts a new guest login whose token
        // arrives asynchronously.
        assertTrue(waitFor(() -> !TextUtils.isEmpty(UserSession.getToken())));
        String guest = UserSession.getUserId();
        assertNotEquals(google, guest);
        assertFalse(UserManager.getInstance().isLoggedIn());
        // openMeTab hosts a new fragment, so it loads the new guest rather than showing cached
        // state.
        assertEquals("Guest " + guest, text(openMeTab(), R.id.tv_nickname));
    }

    @Test
    public void settingsSwitchTheLanguageTheServerOffers() throws Exception {
        // The language list is fetched into AutoBuyRepository before settings opens, and the
        // language row is asserted visible once that list exists.
        new SplashPresenter().getLanguageList();
        assertTrue(waitFor(() -> AutoBuyRepository.getLanguageList() != null));
        MoreSettingActivity settings = open(MoreSettingActivity.class, null);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_language).getVisibility());

        // The row reads the current language name from ActivityInjector, so the tap finds it
        // whatever language the test starts in.
        tap(settings, ActivityInjector.getLanguageName());
        assertTrue(waitFor(() -> settings.getSupportFragmentManager().findFragmentByTag("changeLanguage") != null));
        DialogFragment picker = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("changeLanguage");
        RecyclerView languages = picker.getView().findViewById(R.id.language_recycler_view);
        // Waits until the picker lists more than one language, so "Español" can be among the shown
        // rows.
        assertTrue(waitFor(() -> languages.getChildCount() > 1));
        // Each dialog has its own window, so taps go through its decor view, not the activity's.
        tap(picker.getDialog().getWindow().getDecorView(), "Español");
        assertTrue(waitFor(() -> settings.getSupportFragmentManager().findFragmentByTag("changeLanguageAlert") != null));
        tap(((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("changeLanguageAlert")).getDialog()
                .getWindow().getDecorView(), getString(R.string.module_ok));

        // Confirming stores "es", finishes the settings screen and queues MainActivity to restart
        // the app in that language.
        assertEquals("es", ActivityInjector.getLanguage());
        assertTrue(settings.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountDeletionShowsItsSubmittedState() throws Exception {
        MoreSettingActivity settings = open(MoreSettingActivity.class, null);
        // The status row is filled from the server, so the test waits until it reads the delete
        // label before tapping it.
        assertTrue(waitFor(() -> getString(R.string.module_delete_account).equals(text(settings, R.id.tv_account_status))));
        tap(settings, getString(R.string.module_delete_account));
        // openNext asserts that the queued intent targets DelAccountNoticeActivity and opens the
        // screen with that intent.
        DelAccountNoticeActivity notice = openNext(settings, DelAccountNoticeActivity.class);
        settle(300);
        tap(notice, getString(R.string.del_account_submit));
        // Submitting before the agree box is checked must leave the submitted panel hidden.
        assertEquals(View.GONE, notice.findViewById(R.id.fl_submitted).getVisibility());

        ((android.widget.CheckBox) notice.findViewById(R.id.cb_agree)).setChecked(true);
        tap(notice, getString(R.string.del_account_submit));
        // Once agreed, submitting shows the submitted panel and hides the notice; the settings
        // screen, still open underneath, switches its status to the cancel label.
        assertTrue(waitFor(() -> notice.findViewById(R.id.fl_submitted).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, notice.findViewById(R.id.ll_notice).getVisibility());
        assertTrue(waitFor(() -> getString(R.string.module_cancel_delete_account)
                .equals(text(settings, R.id.tv_account_status))));
    }

    /**
     * Resolves strings from the application context, so lookups also work where no activity is at
     * hand.
     */
    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
