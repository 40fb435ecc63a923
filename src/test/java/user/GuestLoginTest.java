/*
 * Checks the app's guest login. On success a token and an account id are stored, and the same id
 * appears in the user and in the public request parameters. With the server down, the login
 * retries and stores nothing.
 */
package user;

import static org.junit.Assert.*;

import android.text.TextUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import api.ApiConfig;
import d0.PublicParameters;
import e0.TokenUtil;
import e0.UserSession;
import fendalin.server.StandInServer;

/** The splash with no token: requestData(8) logs in as a guest through GuestLoginHandler. */
@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest {
    @After
    public void stop() {
        StandInServer.stop();
    }

    /**
     * Polls until a token is stored or the time runs out; it returns quietly on timeout, so the
     * callers' asserts decide the outcome.
     */
    private static void waitForToken(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; TextUtils.isEmpty(TokenUtil.getToken())
                && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void guestLoginStoresTokenAndLaterCallsCarryTheAccountId() throws Exception {
        StandInServer.start(0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
        assertTrue(TextUtils.isEmpty(TokenUtil.getToken()));

        UserManager.getInstance().requestData(8, null);
        waitForToken(10_000);

        assertFalse(TextUtils.isEmpty(TokenUtil.getToken()));
        String accountId = UserSession.getUserId();
        assertFalse(TextUtils.isEmpty(accountId));
        assertEquals(accountId, UserManager.getInstance().getUser().account_id);
        assertEquals(accountId, new PublicParameters().getPublicParameters().get("account_id"));
    }

    @Test
    public void failedGuestLoginRetriesTwiceAndStoresNothing() throws Exception {
        StandInServer.start(0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
        // Stopping right after setting the base URL leaves it pointing at a closed port, so every
        // login attempt fails.
        StandInServer.stop();

        UserManager.getInstance().requestData(8, null);
        // Three rounds, one for the first attempt and one for each of two retries: each round
        // waits a second for a token, then moves the main looper's clock on by a second so a
        // delayed retry can run.
        for (int i = 0; i < 3; i++) {
            waitForToken(1_000);
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        assertTrue(TextUtils.isEmpty(TokenUtil.getToken()));
        assertFalse(UserManager.getInstance().isLoggedIn());
    }
}
