// Stand-in for com.github.lzyzsd.jsbridge.BridgeWebViewClient (JsBridge): routes the bridge's
// wvjbscheme:// URLs to the BridgeWebView instead of loading them.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Unlike JsBridge's client, nothing here flushes startup messages.
 */
public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(BridgeUtil.RETURN_DATA)) {
            webView.handlerReturnData(url);
            return true;
        }
        if (url.startsWith(BridgeUtil.QUEUE_MESSAGE)) {
            webView.flushMessageQueue();
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
