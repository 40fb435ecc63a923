package jsbridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import payevent.OrderPaidEvent;
import util.EventBus;

/**
 * The "android" object of the web-pay page: the page reads which method and book the order is for,
 * and reports a completed payment, which closes the page and tells the store.
 */
public class JsBridge {
    private final Activity activity;
    private final int platform;
    private final String bookId;

    public JsBridge(Activity activity, int platform, String bookId) {
        this.activity = activity;
        this.platform = platform;
        this.bookId = bookId;
    }

    /**
     * The values handed to the page are the ones given at construction and never change.
     */
    @JavascriptInterface
    public int getPlatform() {
        return platform;
    }

    @JavascriptInterface
    public String getBookId() {
        return bookId;
    }

    /**
     * Called from the page's JavaScript on a WebView background thread, not on the UI thread.
     */
    @JavascriptInterface
    public void paySuccess() {
        EventBus.post(new OrderPaidEvent());
        // finish has to run on the UI thread, so it is posted there.
        activity.runOnUiThread(activity::finish);
    }
}
