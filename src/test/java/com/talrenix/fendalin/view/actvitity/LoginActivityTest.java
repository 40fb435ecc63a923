/*
 * Checks the Google and Facebook login paths under Robolectric; each test starts StandInServer
 * itself and points ApiConfig at it. The Google test drives LoginActivity alone and feeds the
 * sign-in result back by hand. The Facebook test starts from the app launch, reaches login through
 * the Me tab, then checks the tab, the closed page and the fields the server received. stop resets
 * the server and both test accounts, so no account carries into the next test.
 */
package com.talrenix.fendalin.view.actvitity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.talrenix.fendalin.AppStart;
import com.talrenix.fendalin.R;
import com.talrenix.service.FailRechargeOrderServiceTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import api.ApiConfig;
import fendalin.server.StandInServer;
import y6.ApiPaths;

/** A Google sign-in logs in through the server and closes the login page with RESULT_OK. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @After
    public void stop() {
        StandInServer.stop();
        GoogleSignIn.setAccountForTest(null, null, null, null, null, null);
        // Clears the Facebook login set for a test, as the Google account is cleared above.
        LoginManager.getInstance().setNextLoginForTest(null, null, null, null, null);
    }

    @Test
    public void googleLoginFinishesWithResultOk() throws Exception {
        StandInServer.start(0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
        // The account must be set before the click, so the sign-in result carries it.
        GoogleSignIn.setAccountForTest("g-1001", "reader@example.com", "Ann Reader", "Ann", "Reader", null);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        activity.findViewById(R.id.tv_google_login).performClick();
        // Robolectric does not run the sign-in screen; its queued request is answered with
        // RESULT_OK and a copy of its own intent as the data.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent(signIn.intent));
        // Pumps the main looper until the server's login answer finishes the activity, for at most
        // 10 s; the assertion below catches a timeout.
        for (long end = System.currentTimeMillis() + 10_000; !activity.isFinishing()
                && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** From the start: the Me tab's account row opens login; a Facebook login logs in through the server the Me tab shows its name, the page closes and the server gets first and last name in their places. */
    @Test
    public void facebookLoginShowsItsNameOnTheMeTab() throws Exception {
        StandInServer.start(0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
        // The Facebook login is set in advance; unlike the Google test, no activity result is fed
        // back here.
        LoginManager.getInstance().setNextLoginForTest("fb-1001", "Ravi Oduya", "Ravi", "Oduya", null);
        AppStart start = AppStart.launch();
        Activity main = start.last();
        main.findViewById(R.id.main_tab3).performClick();
        main.findViewById(R.id.account_layout).performClick();
        // The login screen is built from the intent the main screen queued when its account row
        // was tapped, so it gets the same extras.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        login.get().findViewById(R.id.tv_facebook_login).performClick();
        // The nickname is read on the main screen, still open, whose Me tab must update after the
        // login.
        FailRechargeOrderServiceTest.await(() -> "Ravi Oduya".equals(((TextView) main.findViewById(R.id.tv_nickname)).getText().toString()));
        FailRechargeOrderServiceTest.await(() -> login.get().isFinishing());
        // The first recorded THIRD_PARTY_LOGIN call shows the id and each name in its own field.
        java.util.Map<String, ?> sent = StandInServer.calls(ApiPaths.THIRD_PARTY_LOGIN).get(0);
        assertEquals("fb-1001", sent.get("third_id"));
        assertEquals("Ravi", sent.get("first_name"));
        assertEquals("Oduya", sent.get("last_name"));
        // This controller was built directly rather than through a helper, so the test destroys it
        // itself before closing the app.
        login.pause().stop().destroy();
        start.close();
    }
}
