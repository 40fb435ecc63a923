/*
 * Drives the account screens through TabTestBase's helpers. Saving the profile with a blank
 * nickname keeps the screen open and the stored nickname, while a real nickname is stored and
 * closes the screen. Saving under a session whose user id is swapped to 999999 is expected to open
 * LoginActivity and to end with a new access token. The about page's service link opens
 * WebActivity with a url that the test fetches over HTTP.
 */
package com.talrenix.fendalin.rewardsme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.TextUtils;
import android.widget.EditText;

import com.talrenix.fendalin.R;
import com.talrenix.fendalin.view.actvitity.AboutUsActivity;
import com.talrenix.fendalin.view.actvitity.AccountManageActivity;
import com.talrenix.fendalin.view.actvitity.LoginActivity;
import com.talrenix.fendalin.view.actvitity.MoreSettingActivity;
import com.talrenix.fendalin.view.actvitity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import e0.UserSession;
import user.UserManager;

/** Editing the profile (MODIFY_USER_INFO) and an expired login (10003, REFRESH_TOKEN). */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends TabTestBase {

    @Test
    public void profileEditSavesButNotAnEmptyNickname() throws Exception {
        googleSignIn("Ann Reader");
        AccountManageActivity account = open(AccountManageActivity.class, null);
        EditText nickname = account.findViewById(R.id.et_nickname);
        assertEquals("Ann Reader", nickname.getText().toString());

        // Two spaces count as empty, so nothing may be saved and the screen must stay open.
        nickname.setText("  ");
        tap(account, account.getString(R.string.account_save));
        // The checks come after a pause, so a save that did go out would be seen in them.
        settle(500);
        assertFalse(account.isFinishing());
        assertEquals("Ann Reader", UserManager.getInstance().getUser().nickname);

        nickname.setText("Night Reader");
        tap(account, account.getString(R.string.account_save));
        // Waits for the screen to finish, which follows an accepted save.
        assertTrue(waitFor(account::isFinishing));
        assertEquals("Night Reader", UserManager.getInstance().getUser().nickname);
    }

    @Test
    public void expiredLoginOpensLoginAndRefreshesTheToken() throws Exception {
        String oldToken = UserSession.getAccessToken();
        // Keeps the current token but pairs it with a different user id.
        UserSession.saveAccount("999999", oldToken);
        AccountManageActivity account = open(AccountManageActivity.class, null);
        ((EditText) account.findViewById(R.id.et_nickname)).setText("Night Reader");
        tap(account, account.getString(R.string.account_save));

        // peek leaves the intent queued, so the next line can take it and check its target.
        assertTrue(waitFor(() -> shadowOf(account).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        // Waits for a non-empty token, then requires it to differ from the one saved above.
        assertTrue(waitFor(() -> !TextUtils.isEmpty(UserSession.getAccessToken())));
        assertNotEquals(oldToken, UserSession.getAccessToken());
    }

    @Test
    public void aboutUsOpensTheServersCustomerServicePage() throws Exception {
        MoreSettingActivity settings = open(MoreSettingActivity.class, null);
        settings.findViewById(R.id.ll_about_us).performClick();
        AboutUsActivity about = openNext(settings, AboutUsActivity.class);
        about.findViewById(R.id.tv_about_service).performClick();
        android.content.Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // getResponseCode sends the request and waits for the status, so the url must point at a
        // page that answers 200.
        java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(web.getStringExtra("url")).openConnection();
        assertEquals(200, page.getResponseCode());
    }
}
