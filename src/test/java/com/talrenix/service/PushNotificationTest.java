package com.talrenix.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.github.landerix.user.AccountInfo;
import com.github.landerix.user.User;
import com.google.firebase.messaging.RemoteMessage;
import com.talrenix.fendalin.view.actvitity.PushActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

import api.ApiConfig;
import fendalin.server.StandInServer;
import user.UserManager;
import y6.ApiPaths;

/** A push message shows a notification whose tap opens, through PushActivity, the screen its push_type names. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MyFirebaseMessagingService service;

    @Before
    public void start() throws Exception {
        StandInServer.start(0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
        AccountInfo info = new AccountInfo();
        info.user = new User();
        info.user.account_id = "900001";
        info.accessToken = "token-900001";
        UserManager.getInstance().saveAccountInfo(info);
        // The service is created through Robolectric so its lifecycle has run before any message
        // is delivered.
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
    }

    @After
    public void stop() {
        StandInServer.stop();
    }

    /** An FCM message: with a notification part (title/body) or data only (push_title/push_body). */
    private static RemoteMessage message(boolean notification, String type, String language) {
        // With a notification part, the title and body go under the gcm.n keys and gcm.n.e is set.
        // A data-only message carries them as push_title and push_body instead. Type, book, push
        // id and language are added in both cases.
        Bundle b = new Bundle();
        b.putString(notification ? "gcm.n.title" : "push_title", "Title " + type);
        b.putString(notification ? "gcm.n.body" : "push_body", "Body " + type);
        if (notification) b.putString("gcm.n.e", "1");
        b.putString("push_type", type);
        b.putString("book_id", "1U1001");
        b.putString("push_id", "p" + type);
        b.putString("language", language);
        return new RemoteMessage(b);
    }

    @Test
    public void eachPushTypeLandsOnItsScreen() {
        // Index n holds the screen expected for push_type n, so types 0 to 3 cover the four
        // targets.
        String[] screens = {"com.talrenix.ui.pay.PayActivity", "com.talrenix.reader.reading.ReadActivity",
                "com.talrenix.fendalin.view.actvitity.RewardActivity", "com.talrenix.fendalin.view.actvitity.MainActivity"};
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int type = 0; type < screens.length; type++) {
            // Odd types (1 and 3) are sent with a notification part and even types (0 and 2) as
            // data only, so both message forms are checked.
            service.onMessageReceived(message(type % 2 == 1, String.valueOf(type), ""));
            List<Notification> shown = shadowOf(manager).getAllNotifications();
            // Notifications accumulate across iterations, so after type n there must be n + 1 of
            // them, with the newest at index n.
            assertEquals(type + 1, shown.size());
            Notification n = shown.get(type);
            assertEquals("Title " + type, shadowOf(n).getContentTitle().toString());

            // The tap opens PushActivity, which opens the push's screen and closes.
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(PushActivity.class.getName(), tap.getComponent().getClassName());
            // Starting PushActivity with the saved tap intent must launch the push's screen and
            // finish PushActivity itself.
            PushActivity trampoline = Robolectric.buildActivity(PushActivity.class, tap).setup().get();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[type], opened.getComponent().getClassName());
            assertEquals(true, trampoline.isFinishing());
        }
        // A push for readers of another language shows nothing.
        service.onMessageReceived(message(false, "0", "xx"));
        // The message with language xx must add no notification, so the count stays at four.
        assertEquals(screens.length, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void newTokenIsSentOnce() throws Exception {
        // The same token is delivered twice, and only one request may reach the server.
        service.onNewToken("tok-1");
        service.onNewToken("tok-1");
        long end = System.currentTimeMillis() + 10_000;
        // Waits up to 10 seconds for the first token request to arrive.
        while (StandInServer.calls(ApiPaths.PUSH_TOKEN).isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // A further 200 ms and an idle give any second request time to arrive, so a duplicate send
        // would be counted before the assertion.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        List<Map<String, String>> sent = StandInServer.calls(ApiPaths.PUSH_TOKEN);
        assertEquals(1, sent.size());
        assertEquals("tok-1", sent.get(0).get("push_token"));
    }
}
