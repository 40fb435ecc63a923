package app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.github.landerix.database.table.BookInfo;
import com.talrenix.fendalin.AppStart;
import com.talrenix.fendalin.view.actvitity.MainActivity;
import com.talrenix.reader.reading.ReadActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.ApiConfig;
import fendalin.server.StandInServer;
import navigation.Navigator;

/** Issue 17: an app link given to the launcher at a cold start opens its book; a malformed one only the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ColdStartLinkTest {
    @Before
    public void start() throws Exception {
        StandInServer.start(0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
    }

    @After
    public void stop() {
        StandInServer.stop();
    }

    /** The reader the start opened (from the application, as DeepLinkManager starts it), or null. */
    private static Intent reader() {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (ReadActivity.class.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    @Test
    public void linkOpensItsBookAndAMalformedOneOnlyTheMainScreen() throws Exception {
        AppStart start = AppStart.launch(Uri.parse(Navigator.baseUrl + "read/1001"));
        // Splash, main screen, then the reader over it.
        assertTrue(start.started.get(1).get() instanceof MainActivity);
        Intent read = start.last().getIntent();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1U1001", ((BookInfo) read.getParcelableExtra(ReadActivity.bookKey)).book_id);
        start.close();

        AppStart malformed = AppStart.launch(Uri.parse(Navigator.baseUrl + "read/"));
        assertTrue(String.valueOf(malformed.last()), malformed.last() instanceof MainActivity);
        assertEquals(null, reader());
        malformed.close();
    }

    /** With no link given, the splash reads the clipboard once its window has focus. */
    @Test
    public void clipboardLinkOpensItsBookOnceTheSplashHasFocus() throws Exception {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", DeepLinkTest.webLink("1002", "ad7")));
        AppStart start = AppStart.launch();
        assertEquals("1U1002", ((BookInfo) start.last().getIntent().getParcelableExtra(ReadActivity.bookKey)).book_id);
        start.close();
    }
}
