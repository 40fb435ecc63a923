// Stand-in for com.github.lzyzsd.jsbridge.BridgeWebView (JsBridge): a WebView that exchanges JSON
// messages with the page's WebViewJavascriptBridge script. The app calls page handlers with
// callHandler/send; the page calls handlers registered with registerHandler. The page's queue
// reaches the app through a wvjbscheme://return/_fetchQueue/<json> URL (handlerReturnData), the
// value of _fetchQueue() (flushMessageQueue) or the JavascriptInterface "WVJBInterface".
// Messages sent before the page's bridge has loaded wait in the startup list.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private List<Message> startupMessage = new ArrayList<>();
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void send(String queueJson) {
                post(() -> handleMessages(queueJson));
            }
        }, "WVJBInterface");
    }

    public List<Message> getStartupMessage() {
        return startupMessage;
    }

    public void setStartupMessage(List<Message> startupMessage) {
        this.startupMessage = startupMessage;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        Message m = new Message();
        m.handlerName = handlerName;
        m.data = data;
        queueMessage(m, callBack);
    }

    public void send(String data) {
        send(data, null);
    }

    public void send(String data, CallBackFunction responseCallback) {
        Message m = new Message();
        m.data = data;
        queueMessage(m, responseCallback);
    }

    private void queueMessage(Message m, CallBackFunction responseCallback) {
        if (responseCallback != null) {
            String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
            responseCallbacks.put(callbackId, responseCallback);
            m.callbackId = callbackId;
        }
        if (startupMessage != null) {
            startupMessage.add(m);
        } else {
            dispatchMessage(m);
        }
    }

    /** Hands one message to the page's bridge script (on the main thread only). */
    public void dispatchMessage(Message m) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // Sent through evaluateJavascript; JsBridge puts the escaped JSON in a javascript: URL
            // for loadUrl.
            evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(m.toJson()) + ");", null);
        }
    }

    /** wvjbscheme://return/<function>/<url-encoded data>: the page's answer to a fetch. */
    public void handlerReturnData(String url) {
        String rest = url.substring(BridgeUtil.RETURN_DATA.length());
        int slash = rest.indexOf('/');
        String function = slash < 0 ? rest : rest.substring(0, slash);
        String data = slash < 0 ? "" : URLDecoder.decode(rest.substring(slash + 1), StandardCharsets.UTF_8);
        CallBackFunction callback = responseCallbacks.remove(function);
        if (callback != null) {
            callback.onCallBack(data);
        } else if (BridgeUtil.FETCH_QUEUE.equals(function)) {
            handleMessages(data);
        }
    }

    /** Asks the page for its queued messages and handles them. */
    public void flushMessageQueue() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            return;
        }
        // Reads the queue from evaluateJavascript's result; JsBridge waits for a return URL naming
        // _fetchQueue.
        evaluateJavascript("WebViewJavascriptBridge." + BridgeUtil.FETCH_QUEUE + "();", value -> {
            String queue = decodeJsString(value);
            if (queue != null && !queue.isEmpty()) {
                handleMessages(queue);
            }
        });
    }

    /** evaluateJavascript gives a returned string as a JSON literal; "null" for none. */
    private static String decodeJsString(String value) {
        if (value == null || "null".equals(value)) {
            return null;
        }
        try {
            return new JSONArray("[" + value + "]").getString(0);
        } catch (JSONException e) {
            return null;
        }
    }

    private void handleMessages(String queueJson) {
        for (Message m : Message.toArrayList(queueJson)) {
            if (m.responseId != null) {
                CallBackFunction callback = responseCallbacks.remove(m.responseId);
                if (callback != null) {
                    callback.onCallBack(m.responseData);
                }
                continue;
            }
            final String callbackId = m.callbackId;
            // A call that carries no callback id wants no answer.
            CallBackFunction responseFunction = data -> {
                if (callbackId != null) {
                    Message response = new Message();
                    response.responseId = callbackId;
                    response.responseData = data;
                    queueMessage(response, null);
                }
            };
            // A message without a handler name is dropped; JsBridge hands it to its default
            // handler.
            BridgeHandler handler = m.handlerName == null ? null : messageHandlers.get(m.handlerName);
            if (handler != null) {
                handler.handler(m.data, responseFunction);
            }
        }
    }
}
