// Stand-in for com.github.lzyzsd.jsbridge.BridgeUtil (JsBridge): the bridge's URL scheme and
// loading a script from the app's assets into a page.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class BridgeUtil {
    static final String SCHEME = "wvjbscheme://";
    static final String RETURN_DATA = SCHEME + "return/";
    static final String QUEUE_MESSAGE = SCHEME + "__WVJB_QUEUE_MESSAGE__";
    static final String FETCH_QUEUE = "_fetchQueue";

    private BridgeUtil() {
    }

    /** Runs the script stored under this asset path in the page. */
    public static void webViewLoadLocalJs(WebView view, String path) {
        try (InputStream in = view.getContext().getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Runs the script through evaluateJavascript; JsBridge passes a javascript: URL to
            // loadUrl.
            view.evaluateJavascript(new String(out.toByteArray(), StandardCharsets.UTF_8), null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
