package com.talrenix.fendalin.view.webview;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * Calls from the app into a page's JavaScript handlers over the web view's bridge. A call whose
 * data is a JSON object names its inner handler and data under MessageFields' keys.
 */
public class JsBridge {
    /** The keys of a call's JSON: the page-side handler and its data. */
    public static class MessageFields {
        private final String handlerKey;
        private final String dataKey;

        /**
         * Both keys are fixed once made.
         */
        public MessageFields(String handlerKey, String dataKey) {
            this.handlerKey = handlerKey;
            this.dataKey = dataKey;
        }

        public String getHandlerKey() {
            return handlerKey;
        }

        public String getDataKey() {
            return dataKey;
        }
    }

    /**
     * Under these keys, a call's JSON reads {"handlerName": ..., "data": ...}.
     */
    public static final MessageFields DEFAULT = new MessageFields("handlerName", "data");

    private final BridgeWebView webView;

    public JsBridge(BridgeWebView webView) {
        this.webView = webView;
    }

    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        // The data goes to the page as given; no MessageFields are applied here. The callback gets
        // the page's reply.
        webView.callHandler(handlerName, data, callback);
    }
}
