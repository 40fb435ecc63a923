/*
 * Each constructor runs init, which turns on DOM storage and installs the view's own chrome client
 * and download listener. Both read the fragment and listener that setListener stores later, so
 * events before that call reach no one. Every load through loadUrl carries the headers map when it
 * has entries. Setting a web view client installs a fresh ListeningClient that forwards to the
 * listener and then to the given client. A file request waits in fileCallback until
 * handleActivityResult receives the picker's result.
 */
package com.talrenix.fendalin.view.webview;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * A bridge web view that reports page events to a Callbacks listener, sends extra headers with
 * every load, hands downloads to the listener and lets a page pick files through its fragment.
 * A web view client set from outside keeps working: the view's own client calls it after
 * informing the listener.
 */
public class AdvancedWebView extends BridgeWebView {
    public interface Callbacks {
        void onPageStarted(String url, Bitmap favicon);

        void onPageCommitVisible(String url);

        void onPageFinished(String url);

        void onReceivedTitle(String title);

        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        void onDownloadStart(String url, String fileName, String mimeType, long contentLength,
                             String contentDisposition, String userAgent);
    }

    /**
     * Marks the picker's result in handleActivityResult; any other request code there is ignored.
     */
    static final int REQUEST_CODE_FILE_PICKER = 51426;

    private Map<String, String> headers;
    private Callbacks listener;
    private Fragment fragment;
    private WebViewClient customClient;
    /**
     * The page's pending file request: at most one is held, and it is null when none is waiting.
     */
    private ValueCallback<Uri[]> fileCallback;

    public AdvancedWebView(Context context) {
        super(context);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        headers = new HashMap<>();
        getSettings().setDomStorageEnabled(true);
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (listener != null) {
                    listener.onReceivedTitle(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // Without a fragment no picker can be started, and returning false tells the
                // WebView that the chooser was not shown.
                if (fragment == null) {
                    return false;
                }
                // An earlier request that is still waiting is answered with no files before it is
                // replaced, so it is not left hanging.
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                }
                fileCallback = callback;
                // Returning true commits to answering the callback later; that happens in
                // handleActivityResult, which the fragment has to call from its onActivityResult.
                fragment.startActivityForResult(params.createIntent(), REQUEST_CODE_FILE_PICKER);
                return true;
            }
        });
        setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            if (listener != null) {
                // The file name is the URL's last path segment, e.g. "report.pdf" for
                // ".../files/report.pdf", and it is null when the URL has no path.
                listener.onDownloadStart(url, Uri.parse(url).getLastPathSegment(), mimeType, contentLength,
                        contentDisposition, userAgent);
            }
        });
    }

    /** The fragment that starts the file picker and the listener of page events. */
    public void setListener(Fragment fragment, Callbacks listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    /** A header sent with every later load. */
    public void putHeader(String name, String value) {
        headers.put(name, value);
    }

    @Override
    public void loadUrl(String url) {
        // The null check covers a load made before init has created the map; with no headers the
        // plain overload is used.
        if (headers != null && !headers.isEmpty()) {
            super.loadUrl(url, headers);
        } else {
            super.loadUrl(url);
        }
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // The given client, which may be null, is only stored. The WebView itself always gets a
        // new ListeningClient that forwards to it.
        customClient = client;
        super.setWebViewClient(new ListeningClient());
    }

    /**
     * Goes back one history step and returns true when there is one. When it returns false, a
     * back-press handler can fall through to closing the page.
     */
    public boolean canGoBackInWebView() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    /** The file picker's answer goes back to the page that asked. */
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE_FILE_PICKER || fileCallback == null) {
            return;
        }
        // parseResult turns the picker's result into the chosen URIs, or null when the user
        // cancels. Clearing the field afterwards stops a second delivery and frees the slot for
        // the next request.
        fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
        fileCallback = null;
    }

    public void onDestroy() {
        // Stops loading and detaches the view from its parent before destroy; after this the view
        // must not be used again.
        stopLoading();
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        destroy();
    }

    /** Saves a file the page offers to the device's Downloads folder. */
    public static boolean openUrl(Activity activity, String url, String fileName) {
        if (activity == null || url == null) {
            return false;
        }
        // The system DownloadManager does the transfer in the background, and its notification
        // stays after the download completes. Returns false only when activity or url is null, and
        // true once the request is queued.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
        return true;
    }

    /** Tells the listener of page events, then the client set from outside. */
    private class ListeningClient extends WebViewClient {
        /**
         * For each page event the listener hears first and the outside client second, so the
         * listener still sees events when no client was set.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (listener != null) {
                listener.onPageStarted(url, favicon);
            }
            if (customClient != null) {
                customClient.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            if (listener != null) {
                listener.onPageCommitVisible(url);
            }
            if (customClient != null) {
                customClient.onPageCommitVisible(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (listener != null) {
                listener.onPageFinished(url);
            }
            if (customClient != null) {
                customClient.onPageFinished(view, url);
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (listener != null) {
                listener.onReceivedError(view, errorCode, description, failingUrl);
            }
            if (customClient != null) {
                customClient.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // With no outside client this returns false, so the WebView loads the URL itself.
            return customClient != null && customClient.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request form is reduced to its URL, so an outside client is asked through its
            // string form in both cases.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Null means no substitute response, so the WebView fetches the resource as usual.
            return customClient != null ? customClient.shouldInterceptRequest(view, request) : null;
        }

        @Override
        public void onReceivedSslError(WebView view, android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
            // Without an outside client, an SSL error cancels the load instead of letting it
            // proceed.
            if (customClient != null) {
                customClient.onReceivedSslError(view, handler, error);
            } else {
                handler.cancel();
            }
        }
    }
}
