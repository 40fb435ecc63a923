/*
 * Serves a small HTML page from an in-process JDK HttpServer and checks how the web fragment and
 * WebActivity handle it under Robolectric. Robolectric's WebView renders nothing, so the test
 * fetches the page itself and passes its title and link to the WebChromeClient and WebViewClient
 * the fragment installed, then reads the screens those start from the activity's shadow. serve
 * runs before each test and stop after it, so each test gets its own server and pageUrl. Other
 * tests check the Authorization header sent for a signed-in user's page on the API host, and the
 * title WebActivity shows.
 */
package com.talrenix.fendalin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.landerix.database.table.BookInfo;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import com.sun.net.httpserver.HttpServer;
import com.talrenix.fendalin.R;
import com.talrenix.fendalin.view.actvitity.WebActivity;
import com.talrenix.fendalin.view.base.BaseActivity;
import com.talrenix.fendalin.view.base.BaseFragment;
import com.talrenix.fendalin.view.fragment.Webfragment;
import com.talrenix.reader.reading.ReadActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import api.ApiClient;

/** A page from a local server opens in the web screen, shows its title, and its app links open screens. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    /**
     * The page holds one title and one link built from ApiClient.LINK_PREFIX with a
     * launch?uri=read/42 query; the first test pulls both out with its two regular expressions.
     */
    private static final String PAGE = "<html><head><title>Reward rules</title></head><body>"
            + "<a href=\"" + ApiClient.LINK_PREFIX + "launch?uri=read/42\">read</a></body></html>";
    private HttpServer server;
    private String pageUrl;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free loopback port, so runs do not clash over a fixed one;
        // a backlog of 0 asks for the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/rules", exchange -> {
            byte[] body = PAGE.getBytes(StandardCharsets.UTF_8);
            // The exact byte count is sent as a fixed content length, so the client knows where
            // the body ends.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The port is read back from the bound address to build the URL the fragment is given.
        pageUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/rules";
    }

    @After
    public void stop() {
        // A delay of 0 stops the server at once instead of waiting for open exchanges to finish.
        server.stop(0);
    }

    @Test
    public void pageShowsItsTitleAndRoutesAppLinks() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("url", pageUrl);
        // commitNow runs the transaction synchronously, so the fragment's view and its WebView
        // exist by the next line.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, BaseFragment.newFragmentInstance(Webfragment.class, args)).commitNow();
        WebView webView = activity.findViewById(R.id.webView);
        // The shadow records the URL last passed to loadUrl, showing the fragment loads its "url"
        // argument as given.
        assertEquals(pageUrl, shadowOf(webView).getLastLoadedUrl());

        // Robolectric's WebView loads nothing: fetch the page and report its title as the engine would.
        String html;
        try (InputStream in = new URL(pageUrl).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The non-greedy group takes only the text between the first pair of title tags, "Reward
        // rules" for this page.
        Matcher title = Pattern.compile("<title>(.*?)</title>").matcher(html);
        assertTrue(title.find());
        // The title is handed to the chrome client directly; the next assertion shows the client
        // copies it into the activity's toolbar.
        webView.getWebChromeClient().onReceivedTitle(webView, title.group(1));
        assertEquals("Reward rules", activity.getToolbar().getTitle().toString());

        // The page's launch link opens the reader on book 42 instead of loading in the page.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        assertTrue(link.find());
        // true means the client handles the URL itself instead of letting the WebView load it; for
        // read/42 it starts ReadActivity with a BookInfo whose book_id is 42.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link.group(1)));
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.talrenix.reader.reading.ReadActivity", read.getComponent().getClassName());
        assertEquals("42", ((BookInfo) read.getParcelableExtra(ReadActivity.bookKey)).book_id);
        // A book link opens the book's detail page on it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, ApiClient.LINK_PREFIX + "launch?uri=book/42"));
        // The book/42 path starts an activity carrying the id as a plain "book_id" string extra
        // rather than a BookInfo.
        assertEquals("42", shadowOf(activity).getNextStartedActivity().getStringExtra("book_id"));

        // A plain link to another page loads in place.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, pageUrl + "?page=2"));
        // false leaves the load to the WebView, and the null shows nothing was started; the
        // earlier intents were already taken from the queue by getNextStartedActivity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Calls made when the page finished wait until the page's bridge asks for its script.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageFinished(webView, pageUrl);
        // Before the bridge script has been requested, the BridgeWebView keeps two queued startup
        // messages.
        assertEquals(2, ((BridgeWebView) webView).getStartupMessage().size());
        // Intercepting the bridge-loaded URL is the page asking for its bridge script; idling the
        // main looper then runs the work posted to it, after which the queue is null and the
        // evaluated script names jsBridgeConnect.
        client.shouldInterceptRequest(webView, request("wvjbscheme://__bridge_loaded__"));
        ShadowLooper.idleMainLooper();
        assertNull(((BridgeWebView) webView).getStartupMessage());
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("jsBridgeConnect"));
    }

    /**
     * Only the URL and a GET method carry meaning here, enough for shouldInterceptRequest to match
     * the bridge address.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void aSignedInUsersPageOnTheApiHostCarriesItsToken() {
        com.github.landerix.user.AccountInfo account = new com.github.landerix.user.AccountInfo();
        account.user = new com.github.landerix.user.User();
        account.user.account_id = "900001";
        account.accessToken = "t0k3n";
        account.tokenType = "Bearer";
        // Signing in through UserManager gives the fragment an access token and token type to
        // send.
        user.UserManager.getInstance().onLoginSuccess(1, 0, account);
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Bundle args = new Bundle();
        // The page sits on ApiClient.HOST, the host for which the header is expected.
        args.putString("url", "https://" + ApiClient.HOST + "/rules");
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, BaseFragment.newFragmentInstance(Webfragment.class, args)).commitNow();
        WebView webView = activity.findViewById(R.id.webView);
        // The header joins token type and access token with one space: "Bearer" and "t0k3n" give
        // "Bearer t0k3n".
        assertEquals("Bearer t0k3n", shadowOf(webView).getLastAdditionalHttpHeaders().get("Authorization"));
    }

    @Test
    public void webActivityOpensThePageUnderTheGivenTitle() {
        // WebActivity reads the page address from the "url" extra and its heading from
        // "web_title".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", pageUrl).putExtra("web_title", "Rules");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("Rules", ((TextView) activity.findViewById(R.id.common_title_text)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_container).getVisibility());
        // The same URL reaches the WebView's loadUrl unchanged.
        assertEquals(pageUrl, shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
