package com.talrenix.fendalin.view.actvitity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talrenix.fendalin.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import api.ApiConfig;
import e0.UserSession;
import fendalin.server.StandInServer;
import y6.ApiPaths;

/** The first run of a new install from the launcher: guest login, then the splash passes. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Each test gets a freshly started server, so the guest login runs against an empty account
     * store.
     */
    @Before
    public void setUp() throws Exception {
        StandInServer.start(0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** With no token the splash logs in as a guest; the account kept is the one the server's token names. */
    @Test
    public void firstRunLogsInAsGuest() throws Exception {
        AppStart start = AppStart.launch();
        String token = UserSession.getToken();
        // A non-empty token shows the guest login finished during launch.
        assertFalse(token.isEmpty());
        // The server is asked which account this token names; the quotes make the user id match as
        // a whole JSON string, not as a prefix.
        try (InputStream in = new URL(StandInServer.baseUrl() + ApiPaths.USER_INFO + "?token=" + token).openStream()) {
            String info = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(info, info.contains("\"" + UserSession.getUserId() + "\""));
        }
        start.close();
    }

    /** The splash finishes into MainActivity once its wait is over. */
    @Test
    public void splashPassesToMainActivity() throws Exception {
        AppStart start = AppStart.launch();
        // Exactly two screens start: the splash first, then the main screen.
        assertEquals(2, start.started.size());
        assertTrue(start.started.get(0).get() instanceof SplashActivity);
        assertTrue(start.started.get(0).get().isFinishing());
        assertTrue(start.last() instanceof MainActivity);
        start.close();
    }
}
