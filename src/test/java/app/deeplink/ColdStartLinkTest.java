package app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.github.landerix.database.table.BookInfo;
import com.talrenix.fendalin.AppStart;
import com.talrenix.fendalin.R;
import com.talrenix.fendalin.view.MainTabsTest;
import com.talrenix.fendalin.view.actvitity.MainActivity;
import com.talrenix.fendalin.view.actvitity.SearchActivity;
import com.talrenix.reader.reading.ReadActivity;
import com.talrenix.service.FailRechargeOrderServiceTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import api.ApiConfig;
import fendalin.server.StandInServer;
import navigation.Navigator;

/** An app link given to the launcher at a cold start opens its book; a malformed one only the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ColdStartLinkTest {
    @Before
    public void start() throws Exception {
        // The base URL is set only after the server has started, and it is taken from the running
        // server, so the app's calls reach it.
        StandInServer.start(0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
    }

    @After
    public void stop() {
        StandInServer.stop();
    }

    /** The reader the start opened (from the application, as DeepLinkManager starts it), or null. */
    private static Intent reader() {
        // Drains the queue of started activities and skips everything but the reader. What it
        // consumes is gone, so a later call sees only later starts.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (ReadActivity.class.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    @Test
    public void linkOpensItsBookAndAMalformedOneOnlyTheMainScreen() throws Exception {
        // Link id 1001 is expected to reach the reader as book id "1U1001".
        AppStart start = AppStart.launch(Uri.parse(Navigator.baseUrl + "read/1001"));
        // Splash, main screen, then the reader over it.
        assertTrue(start.started.get(1).get() instanceof MainActivity);
        // last() is the reader; the main screen sits under it at index 1.
        Intent read = start.last().getIntent();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1U1001", ((BookInfo) read.getParcelableExtra(ReadActivity.bookKey)).book_id);
        // Under the reader, Discover (a first run's tab) shows the server's store.
        View store = start.started.get(1).get().findViewById(R.id.frame_layout);
        // The store loads asynchronously from the server, so the test waits for a title rather
        // than checking once.
        FailRechargeOrderServiceTest.await(() -> MainTabsTest.shows(store, "Midnight Contract"));
        // Closed before the second launch so the two starts share no activities.
        start.close();

        // "read/" carries no book id.
        AppStart malformed = AppStart.launch(Uri.parse(Navigator.baseUrl + "read/"));
        assertTrue(String.valueOf(malformed.last()), malformed.last() instanceof MainActivity);
        assertEquals(null, reader());
        malformed.close();
    }

    /**
     * An ad's web link on the clipboard (its events go to the server), read once the splash has
     * focus: its book opens, then the search box opens search.
     */
    @Test
    public void clipboardWebLinkOpensItsBookThenSearch() throws Exception {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", DeepLinkTest.webLink("1002", "ad7")));
        // Launched without a link, so the clipboard is the only source of one.
        AppStart start = AppStart.launch();
        assertEquals("1U1002", ((BookInfo) start.last().getIntent().getParcelableExtra(ReadActivity.bookKey)).book_id);
        Activity main = start.started.get(1).get();
        main.findViewById(R.id.search_layout).performClick();
        // The click only queues an intent. The search screen is built from that intent by hand and
        // taken through its lifecycle.
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        assertTrue(search.get().findViewById(R.id.search_view).isShown());
        // Torn down before start.close().
        search.pause().stop().destroy();
        start.close();
    }
}
