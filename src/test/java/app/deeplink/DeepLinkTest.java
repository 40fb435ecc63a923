/*
 * Drives DeepLinkManager through each way a link can reach it and checks which book the reader is
 * started on and which calls reach StandInServer. Each test first calls handleIntentLink, with a
 * link or an empty string, then openDeepLink on a plain host activity. It reads the outcome from
 * the activities started on the application and from the server's recorded calls. Because the
 * manager is a singleton, newProcess resets it before and after each test, and again within a test
 * wherever a second cold start is simulated. waitFor bridges the main looper, which Robolectric
 * runs only when idled, and work on other threads.
 */
package app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import com.github.landerix.database.table.BookInfo;
import com.github.landerix.user.AccountInfo;
import com.github.landerix.user.User;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.talrenix.fendalin.R;
import com.talrenix.reader.reading.ReadActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import api.ApiConfig;
import app.promo.AesHexCrypto;
import app.promo.DuplicateFilter;
import fendalin.server.StandInServer;
import navigation.Navigator;
import user.UserManager;
import y6.ApiPaths;

/** Links given at start, on the clipboard, matched by the server or carried by an install referrer open their book. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final DeepLinkManager manager = DeepLinkManager.getInstance();
    private Activity host;

    @Before
    public void start() throws Exception {
        // The base URL is set before anything requests, so every call in the test goes to the
        // server just started.
        StandInServer.start(0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
        // An account with an id and access token is saved before newProcess, so the manager's init
        // runs with that user present.
        AccountInfo info = new AccountInfo();
        info.user = new User();
        info.user.account_id = "900001";
        info.accessToken = "token-900001";
        UserManager.getInstance().saveAccountInfo(info);
        com.talrenix.fendalin.AppStart.freshProcess();
        newProcess();
        // A bare Activity, created, started and resumed by setup(), serves only as the context
        // openDeepLink is given.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() throws Exception {
        StandInServer.stop();
        // Resetting again after the test keeps this test's manager state out of the next one.
        newProcess();
    }

    /** The manager is a process-wide singleton: a cold start is its fields as a new process has them. */
    private void newProcess() throws Exception {
        // Every instance field goes back to its type's default: false for boolean, 0 for int, null
        // for anything else. Static fields are skipped so the singleton instance itself survives.
        // A field of another primitive type, such as long, would make set throw, since null cannot
        // be stored in it.
        for (Field f : DeepLinkManager.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            f.setAccessible(true);
            Class<?> t = f.getType();
            f.set(manager, t == boolean.class ? false : t == int.class ? 0 : null);
        }
        // init is then run again on the same instance, so whatever it sets up replaces the
        // defaults just written.
        Method init = DeepLinkManager.class.getDeclaredMethod("init");
        init.setAccessible(true);
        init.invoke(manager);
        // firstLaunch is set back so the duplicate filter treats this start as the app's first
        // one.
        DuplicateFilter.firstLaunch = true;
        // Nor is a request of an earlier run still counted as running.
        Field running = c0.RequestGuard.class.getDeclaredField("running");
        running.setAccessible(true);
        ((java.util.Set<?>) running.get(c0.RequestGuard.getInstance())).clear();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls for up to 10 seconds of wall time. Each round idles the main looper by 500 ms of
        // simulated time, so posted callbacks run, then sleeps 20 ms so background threads and the
        // server can move on. The deadline is checked before each wait, so a condition still false
        // after it fails with "timed out".
        long end = System.currentTimeMillis() + 10_000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** The book the reader was opened on, or null when no reader was started. */
    private String openedBook() throws Exception {
        Intent read = openedReader();
        // Reads the book under the bookKey extra; a link's 1001 arrives here as 1U1001.
        return read == null ? null : ((BookInfo) read.getParcelableExtra("bookKey")).book_id;
    }

    private Intent openedReader() throws Exception {
        Intent[] got = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so the loop drains the queue
        // until it finds a reader or the queue is empty. An empty queue ends the wait at once, so
        // a reader started later is missed; callers first wait for whatever precedes the start, as
        // the identify test waits for the confirm call.
        waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().endsWith("ReadActivity")) got[0] = next;
            return got[0] != null || next == null;
        });
        return got[0];
    }

    /** A web deep link as an ad's landing page hands it on. */
    static String webLink(String book, String ad) {
        // The link carries the book, the ad id, fixed ad-set and campaign ids, and the app's own
        // package name.
        return "https://127.0.0.1/deeplink?deep_link_value=open&book=" + book + "&utm_ad_id=" + ad
                + "&utm_adset_id=s1&utm_campaign_id=c1&package=" + RuntimeEnvironment.getApplication().getPackageName();
    }

    @Test
    public void appLinkOpensItsBookAndReportsTheSource() throws Exception {
        manager.handleIntentLink(Navigator.baseUrl + "read/1001");
        manager.openDeepLink(host);
        assertEquals("1U1001", openedBook());
        // The source report arrives off the main thread, so the test polls until exactly one
        // USER_FROM_TYPE call is recorded; it carries the bare id 1001, not the reader's 1U1001.
        waitFor(() -> StandInServer.calls(ApiPaths.USER_FROM_TYPE).size() == 1);
        assertEquals("1001", StandInServer.calls(ApiPaths.USER_FROM_TYPE).get(0).get("book_id"));

        // A link whose book id is no id opens nothing.
        newProcess();
        // newProcess acts as a second cold start, so only this link is seen; with no usable id in
        // it, no reader is queued.
        manager.handleIntentLink(Navigator.baseUrl + "read/not-a-book");
        manager.openDeepLink(host);
        assertNull(openedBook());
    }

    @Test
    public void clipboardWebLinkOpensItsBookAndReportsTheAd() throws Exception {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", webLink("1002", "ad7")));
        // An empty link leaves the clipboard as the only source, and the web link on it opens book
        // 1002.
        manager.handleIntentLink("");
        manager.openDeepLink(host);
        assertEquals("1U1002", openedBook());
        // Waits for both the AD_SOURCE call and the user_info report, since they arrive
        // independently; each must carry ad7, taken from utm_ad_id.
        waitFor(() -> StandInServer.calls(ApiPaths.AD_SOURCE).size() == 1
                && StandInServer.reports("user_info").size() == 1);
        assertEquals("ad7", StandInServer.calls(ApiPaths.AD_SOURCE).get(0).get("utm_ad_id"));
        assertEquals("ad7", StandInServer.reports("user_info").get(0).get("ad_id"));
    }

    @Test
    public void serverMatchesTheWebClickThenConfirmsIt() throws Exception {
        // The reader clicked a book link on the web before installing: the server keeps the click.
        HttpURLConnection click = (HttpURLConnection) new URL(StandInServer.baseUrl()
                + "read/1003?cookie_id=ck9&utm_ad_id=a1&utm_adset_id=s1&utm_campaign_id=c1").openConnection();
        // The click sends the JVM's http.agent property, or an empty value, as User-Agent; a 200
        // shows the server took the click.
        click.setRequestProperty("User-Agent", System.getProperty("http.agent", ""));
        assertEquals(200, click.getResponseCode());

        // No link, no clipboard, no app link and no referrer: the server is asked who this is.
        manager.handleIntentLink("");
        manager.openDeepLink(host);
        // The book opens only after USER_IDENTIFY_CONFIRM is sent, so the test waits for that call
        // before reading the started activities. The confirm carries ck9, the click's cookie, and
        // USER_IDENTIFY was called exactly once.
        waitFor(() -> StandInServer.calls(ApiPaths.USER_IDENTIFY_CONFIRM).size() == 1);
        assertEquals("1U1003", openedBook());
        assertEquals("ck9", StandInServer.calls(ApiPaths.USER_IDENTIFY_CONFIRM).get(0).get("cookie_id"));
        assertEquals(1, StandInServer.calls(ApiPaths.USER_IDENTIFY).size());
    }

    /** Facebook's install referrer provider, holding one encrypted referrer. */
    public static class FacebookReferrer extends ContentProvider {
        /**
         * Robolectric creates the provider instance, so the query count and the referrer to return
         * are static fields that the test sets and reads.
         */
        static int queries;
        static String referrer;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            queries++;
            // The cursor takes its columns from the caller's projection, and addRow throws unless
            // that projection names exactly three columns, as the row holds three values.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{referrer, 1, 1700000000L});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A referrer as the ad network sends it: its JSON encrypted (AES-GCM) with the referrer key. */
    private String encryptedReferrer(String source, String json) throws Exception {
        // The nonce is 24 hex characters, so GCM gets 12 bytes; the key is the hex string resource
        // loaded by id.
        String nonce = "0102030405060708090a0b0c";
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AesHexCrypto.hexToBytes(app.getString(2131820707)), "AES"),
                new GCMParameterSpec(128, AesHexCrypto.hexToBytes(nonce)));
        StringBuilder hex = new StringBuilder();
        // doFinal returns the ciphertext followed by the 128-bit tag, and both go out as lowercase
        // hex, two characters per byte.
        for (byte b : cipher.doFinal(json.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        // The source and a JSON holding data and nonce form a query string, and the whole of it is
        // URL-encoded in UTF-8.
        return URLEncoder.encode("utm_source=" + source + "&utm_content={\"source\":{\"data\":\""
                + hex + "\",\"nonce\":\"" + nonce + "\"}}", StandardCharsets.UTF_8);
    }

    @Test
    public void installReferrersAreDecryptedAndReportedOnceAcrossTwoStarts() throws Exception {
        // Google Play's referrer service (a campaign without a book) ...
        int[] playCalls = {0};
        String play = encryptedReferrer("google-play", "{\"campaign_group_name\":\"brand\",\"campaign_id\":\"g1\"}");
        // The Play referrer is reached by binding a service: the store package is installed and
        // its service is registered under the bind action. The binding answers with a stub whose c
        // method counts calls and returns the encrypted referrer under install_referrer.
        ComponentName store = new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        PackageInfo vending = new PackageInfo();
        vending.packageName = "com.android.vending";
        vending.versionCode = 80837300;
        shadowOf(app.getPackageManager()).installPackage(vending);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(store);
        shadowOf(app.getPackageManager()).addIntentFilterForService(store, new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(store, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                playCalls[0]++;
                Bundle answer = new Bundle();
                answer.putString("install_referrer", play);
                return answer;
            }
        });
        // Binding then connects at once, without waiting for a round of the looper.
        shadowOf(RuntimeEnvironment.getApplication()).setBindServiceCallsOnServiceConnectedDirectly(true);
        // ... and Facebook's referrer provider (the campaign of a book).
        FacebookReferrer.queries = 0;
        FacebookReferrer.referrer = encryptedReferrer("fb", "{\"campaign_group_name\":\"spring 1U2001\",\"campaign_id\":\"c5\"}");
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.facebook.katana.provider.InstallReferrerProvider";
        info.packageName = "com.facebook.katana";
        info.name = FacebookReferrer.class.getName();
        // The provider is created with the Facebook authority and registered, so a query of that
        // authority reaches FacebookReferrer.
        Robolectric.buildContentProvider(FacebookReferrer.class).create(info);
        shadowOf(app.getPackageManager()).addOrUpdateProvider(info);

        // Two simulated starts: the first must open the reader on the book named in the Facebook
        // campaign's group name, and the second must neither open a reader nor query either
        // referrer again.
        for (int start = 0; start < 2; start++) {
            newProcess();
            manager.handleIntentLink("");
            manager.openDeepLink(host);
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            if (start == 0) {
                // The reader shows the book: the referrer's link is done.
                Intent read = openedReader();
                assertEquals("1U2001", ((BookInfo) read.getParcelableExtra("bookKey")).book_id);
                // Scroll mode is set before the reader is built, and the test then waits for
                // chapter 1's text, which shows the link's book loaded.
                settings.ReadSettings.getInstance().setPageAnimMode(com.github.landerix.enumclz.PageAnimMode.SCROLL);
                ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, read).setup().get();
                waitFor(() -> com.talrenix.reader.reading.ReadActivityTest.chapterText(reader, 1).length() > 0);
            }
        }
        // After the second start no reader is queued and each source was asked once in all. The
        // log assertion that follows keeps only the campaign_id from each SensorsConfig line
        // starting with install_referrer, and expects Play's g1 then Facebook's c5.
        assertNull(openedBook());
        assertEquals(1, playCalls[0]);
        assertEquals(1, FacebookReferrer.queries);
        // Each referrer was reported (analytics) once, with its decrypted campaign.
        assertEquals("[g1, c5]", org.robolectric.shadows.ShadowLog.getLogsForTag("SensorsConfig").stream()
                .filter(l -> l.msg.startsWith("install_referrer")).map(l -> l.msg.replaceAll(".*campaign_id\":\"(\\w+).*", "$1"))
                .collect(java.util.stream.Collectors.toList()).toString());
        // Only the Facebook referrer names a book, so USER_FROM_TYPE is called once, with the full
        // 1U2001 as its book_id.
        List<Map<String, String>> reported = StandInServer.calls(ApiPaths.USER_FROM_TYPE);
        assertEquals(1, reported.size());
        assertEquals("1U2001", reported.get(0).get("book_id"));
    }
}
