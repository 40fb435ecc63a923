/*
 * Shows a web page, taken from the fragment's "url" argument, in a bridged WebView with
 * pull-to-refresh, an error overlay with retry, and a toolbar that the URL can hide. onCreate
 * reads the URL and clears cookies for logged-out users. onViewCreated binds the views, creates
 * the JsBridge, installs the WebViewClient through setupWebViewClient and starts the load. The
 * client passes bridge-scheme requests to the BridgeWebView, sends launch links to Navigator and
 * can open http links in a new WebActivity. Page callbacks update the refresh state and push the
 * touch slop and token type to the page, while initialLoad, hasRedirected and openInNewPage are
 * shared between onCreate, the client and those callbacks.
 */
package com.talrenix.fendalin.view.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fendalin.baselibrary.widget.dialog.AppTipDialog;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.talrenix.fendalin.R;
import com.talrenix.fendalin.event.EventDispatcher;
import com.talrenix.fendalin.view.actvitity.WebActivity;
import com.talrenix.fendalin.view.base.BaseActivity;
import com.talrenix.fendalin.view.base.BaseFragment;
import com.talrenix.fendalin.view.webview.AdvancedWebView;
import com.talrenix.fendalin.view.webview.CookieHelper;
import com.talrenix.fendalin.view.webview.JsBridge;
import com.talrenix.fendalin.view.webview.NestedScrollingWebView;
import com.talrenix.fendalin.view.widget.NumbSwipeRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.common.util.NetworkUtils;
import com.tencent.common.util.StringUtils;
import com.tencent.common.util.ViewUtils;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.BridgeUtil;
import com.github.lzyzsd.jsbridge.Message;

import api.ApiClient;

import navigation.Navigator;

import web.UserAgentHelper;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.Locale;

import dialog.DialogManager;

import x7.ActivityInjector;

import user.UserManager;

import e0.AppInitGuard;

import event.EventMessage;

public class Webfragment extends BaseFragment
        implements AdvancedWebView.Callbacks, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Bound from the layout in onViewCreated, so these are null until the view exists.
     */
    NestedScrollingWebView webView;
    NumbSwipeRefreshLayout refreshLayout;
    FrameLayout container;
    /**
     * Target of the first load and of a retry after an error; later URLs are compared with it so
     * the same page is not reopened in a new activity.
     */
    private String mUrl;
    /**
     * Created in onViewCreated and set to null in onDestroy; onPageFinished and canGoBack check
     * it.
     */
    private JsBridge jsBridge;
    /**
     * True from onCreate until the first onPageFinished or onReceivedError; a URL override while
     * it is true counts as a redirect.
     */
    private boolean initialLoad;
    /**
     * Never reset once set, so after a redirect in the initial load a later "launch=new_page" URL
     * cannot turn openInNewPage back on.
     */
    private boolean hasRedirected;
    /**
     * Limits the touch slop message to one successful send per fragment instance.
     */
    private boolean touchSlopSent;
    /**
     * When true, an http URL different from mUrl opens in a new WebActivity instead of this view.
     */
    private boolean openInNewPage;
    /**
     * URLs starting with this prefix are handed to Navigator instead of being loaded.
     */
    private static final String LAUNCH_PREFIX = ApiClient.LINK_PREFIX + "launch";
    private View errorView;
    /**
     * Tells onRefresh whether to load mUrl afresh or reload the current page.
     */
    private boolean mShowingError = false;



    /**
     * True only when the "launch" query parameter equals "new_page"; "…?launch=new_page" gives
     * true, while "…?launch=new_page2" or a missing parameter gives false.
     */
    private boolean isNewPageLaunch(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String launch = uri.getQueryParameter("launch");
        return !StringUtils.isTrimEmpty(launch) && TextUtils.equals(launch, "new_page");
    }

    /**
     * Case-insensitive match against ApiClient.HOST or any subdomain of it; with HOST
     * "example.com", "m.example.com" matches but "myexample.com" does not, because the suffix
     * check needs a leading dot.
     */
    private boolean isApiHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String apiHost = ApiClient.HOST.toLowerCase(Locale.ROOT);
        String lowerHost = host.toLowerCase(Locale.ROOT);
        return lowerHost.equals(apiHost) || lowerHost.endsWith("." + apiHost);
    }

    private boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("http") || url.startsWith("https");
    }

    /**
     * Runs on each in-place URL override, on each finished page and once for mUrl. It returns
     * without changes for a blank URL or a missing activity, refreshLayout or webView. The host
     * activity must be a BaseActivity for the cast.
     */
    private void updateToolbarAndRefresh(String url) {
        if (StringUtils.isTrimEmpty(url)) {
            return;
        }
        BaseActivity activity = (BaseActivity) getHostActivity();
        if (activity == null || refreshLayout == null) {
            return;
        }
        if (null == webView) {
            return;
        }
        // hasUrl is true for any non-empty string, so a URL that passed the blank check above
        // disables pull-to-refresh.
        if (hasUrl(url)) {
            refreshLayout.setEnabled(false);
        } else {
            refreshLayout.setEnabled(true);
        }
        // Hides the host toolbar only when the URL contains "hideToolbar=true".
        ViewUtils.setGone(activity.getToolbar(), url.contains("hideToolbar=true"));
    }

    /**
     * Must run after webView is bound and before the first loadUrl, so the agent suffix and header
     * are in place for API hosts.
     */
    public void setupWebViewClient() {
        try {
            // Parsing or setup failures are printed and skipped, so the client below is still
            // installed.
            Uri uri = Uri.parse(mUrl);
            if (isNewPageLaunch(mUrl)) {
                openInNewPage = true;
            }
            // Only API hosts get the user agent suffix. Logged-in users also get "Authorization:
            // <tokenType> <token>", and logged-out users have their cookies cleared.
            if (isApiHost(uri.getHost())) {
                webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString()
                        + " " + UserAgentHelper.getUserAgentSuffix());

                if (UserManager.getInstance().isLoggedIn()) {
                    webView.putHeader("Authorization", UserManager.getInstance().getTokenType() + " " + UserManager.getInstance().getToken());
                }
                if (!UserManager.getInstance().isLoggedIn()) {
                    CookieHelper.clearCookies(webView.getContext());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            @Nullable
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                new StringBuilder().append("url ").append(request.getUrl());
                String url = request.getUrl().toString();
                BridgeWebView bridgeView = (BridgeWebView) view;
                // Bridge actions are posted to the view because this callback is not called on the
                // UI thread; every branch still returns the superclass result.
                if (url.startsWith("wvjbscheme://return/")) { // 如果是返回数据
                    bridgeView.post(new Runnable() {
                        @Override
                        public void run() {
                            bridgeView.handlerReturnData(url);
                        }
                    });
                    return super.shouldInterceptRequest(view, request);
                } else if (url.startsWith("wvjbscheme://__WVJB_QUEUE_MESSAGE__")) {
                    bridgeView.post(new Runnable() {
                        @Override
                        public void run() {
                            bridgeView.flushMessageQueue();
                        }
                    });
                    return super.shouldInterceptRequest(view, request);
                } else if (url.startsWith("wvjbscheme://__bridge_loaded__")) {
                    bridgeView.post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    BridgeUtil.webViewLoadLocalJs(view, "WebViewJavascriptBridge.js");
                                    if (bridgeView.getStartupMessage() != null) {
                                        for (Message m : bridgeView.getStartupMessage()) {
                                            bridgeView.dispatchMessage(m);
                                        }
                                        bridgeView.setStartupMessage(null);
                                    }
                                }
                            });
                    return super.shouldInterceptRequest(view, request);
                } else {
                    return super.shouldInterceptRequest(view, request);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // An override during the initial load marks a redirect and cancels new-page mode,
                // so a redirect chain from mUrl stays in this view.
                if (initialLoad) {
                    hasRedirected = true;
                    openInNewPage = false;
                }
                if (url.startsWith("wvjbscheme://")) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    // For a launch link, the "uri" parameter gets the scheme prefix and goes to
                    // Navigator, whose result decides whether the WebView skips the URL; if
                    // parsing or navigation throws, the URL falls through to the checks below.
                    if (!StringUtils.isTrimEmpty(url) && url.startsWith(LAUNCH_PREFIX)) {
                        try {
                            Uri uri = Uri.parse(url);
                            String navUrl = uri.getQueryParameter("uri");
                            navUrl = AppInitGuard.getSchemePrefix() + navUrl;
                            return Navigator.navigate(getHostActivity(), navUrl);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    if (!StringUtils.isTrimEmpty(url)) {
                        if (isNewPageLaunch(url)
                                && !hasRedirected) {
                            openInNewPage = true;
                        }
                        if (openInNewPage
                                && isHttpUrl(url)
                                && !TextUtils.equals(mUrl, url)
                        ) {
                            WebActivity.Companion.start(getHostActivity(), url);
                            return true;
                        }
                    }
                    // Applies the toolbar and refresh rules to a URL that loads in place.
                    updateToolbarAndRefresh(url);
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Confirm in the tip dialog lets the load proceed despite the certificate error,
                // and cancel aborts it; the load waits for one of the two handler calls.
                DialogManager.getInstance().showTipDialog(getChildFragmentManager(),
                        "",
                        "SSL authentication failed, continue or not?",
                        "", "",
                        new AppTipDialog.TipCallback() {
                            @Override
                            public void onConfirm() {
                                handler.proceed();
                            }

                            @Override
                            public void onCancel() {
                                handler.cancel();
                            }
                        });
            }
        });
    }



    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // The spinner shown here is stopped by onPageFinished or onReceivedError.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onPageCommitVisible(String url) {
    }

    @Override
    public void onPageFinished(String url) {
        // Cleared before the early return, so later overrides are not taken as initial-load
        // redirects even when the context is gone.
        initialLoad = false;
        if (getContext() == null || refreshLayout == null) {

            return;
        }
        // A finished page clears the error state and shows the refresh layout again in case an
        // error overlay had hidden it.
        mShowingError = false;
        ViewUtils.setInvisible(refreshLayout, false);
        updateToolbarAndRefresh(url);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        try {
            // Hands the system touch slop to the page once
            if (!touchSlopSent) {
                // If the scaled slop were 24 px, the "touch" handler gets {handlerKey:
                // "initTouchSlop", dataKey: {"touchSlop": 24}}, with the key names taken from
                // JsBridge.DEFAULT.
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                JSONObject callObj = new JSONObject();
                JsBridge.MessageFields messageFields =
                        JsBridge.DEFAULT;
                callObj.put(
                        messageFields.getHandlerKey(),
                        "initTouchSlop");
                JSONObject param = new JSONObject();
                param.put("touchSlop", touchSlop);
                callObj.put(
                        messageFields.getDataKey(),
                        param);
                jsBridge.callHandler("touch", callObj.toString(), null);
                // Set only after a successful send; if building or sending throws, the next
                // finished page tries again.
                touchSlopSent = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each finished page pings the bridge with "jsBridgeConnect" and, for a logged-in user,
        // passes the token type to "tk".
        if (null != jsBridge) {
            jsBridge.callHandler("jsBridgeConnect", "", null);
            if (UserManager.getInstance().isLoggedIn()) {
                jsBridge.callHandler("tk", UserManager.getInstance().getTokenType(), null);
            }
        }
    }

    @Override
    public void onReceivedTitle(String title) {
        BaseActivity activity = (BaseActivity) getHostActivity();
        if (activity != null && activity.getToolbar() != null) {
            activity.getToolbar().setTitle(title);
        }
    }

    /**
     * Returns true for any non-empty string and false for null or "".
     */
    private boolean hasUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return true;
    }

    /**
     * Says whether back should step through the page history: false if the view or bridge is gone
     * or no URL is loaded.
     */
    public boolean canGoBack() {
        if (null == webView
                || jsBridge == null
                || TextUtils.isEmpty(webView.getUrl())) {
            return false;
        }
        return webView.canGoBackInWebView();
    }


    @Override
    protected boolean needsEventDispatcher() {
        return true;
    }


    @Override
    public void onDownloadStart(String url, String fileName, String mimeType, long contentLength, String contentDisposition, String userAgent) {
        // Hands the download to AdvancedWebView.openUrl with the host activity.
        AdvancedWebView.openUrl(getHostActivity(), url, fileName);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        try {
            // Setting mShowingError makes onRefresh load mUrl again instead of reloading the
            // failed page; refresh is stopped and disabled while the overlay shows.
            initialLoad = false;
            mShowingError = true;
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setEnabled(false);
            }
            view.stopLoading();
            // A new overlay is inflated for each error, and its text changes to the network
            // message only when there is no connection.
            errorView = View.inflate(getHostActivity(), R.layout.layout_webview_tip, null);
            if (!NetworkUtils.isConnected()) {
                final TextView errorTextView = errorView.findViewById(R.id.error_text);
                errorTextView.setText(R.string.net_error);
            }
            // The retry button takes the same path as a swipe refresh.
            errorView.findViewById(R.id.error_retry).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    onRefresh();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // Hides the refresh layout behind the overlay; onPageFinished makes it visible again.
            ViewUtils.setInvisible(refreshLayout, true);
            container.addView(errorView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (webView != null) {
            // Passes every activity result on to the WebView when it exists.
            webView.handleActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInjector.inject(attachedActivity);
        // Without arguments, or with a blank "url", the host activity is finished because there is
        // nothing to load.
        if (getArguments() == null) {

            getHostActivity().finish();
            return;
        }
        mUrl = getArguments().getString("url");
        if (StringUtils.isTrimEmpty(mUrl)) {
            getHostActivity().finish();
            return;
        }
        // Opens the initial-load window that shouldOverrideUrlLoading uses to detect redirects.
        initialLoad = true;
        if (!UserManager.getInstance().isLoggedIn()) {
            CookieHelper.clearCookies(getContext());
        }
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup parent,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.h_w_fragment, parent, false);
    }

    @Override
    public void onDestroy() {
        // Destroys the WebView and drops the bridge, so later callbacks skip the bridge calls.
        if (webView != null) {
            webView.onDestroy();
        }
        jsBridge = null;
        super.onDestroy();
    }

    @Keep
    @Subscribe(priority = 98, threadMode = ThreadMode.POSTING)
    public void onEvent(EventMessage msg) {
        if (msg != null) {
            // For type 1, a true payload (it must be a Boolean) reloads the current page with the
            // agent suffix and, for API hosts, the Authorization header. The event is forwarded to
            // EventDispatcher whatever the payload.
            if (msg.type == 1) {
                if (((Boolean) msg.payload).booleanValue()) {
                    if (webView != null && !StringUtils.isTrimEmpty(webView.getUrl())) {
                        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString()
                                + " " + UserAgentHelper.getUserAgentSuffix());
                        if (isApiHost(Uri.parse(webView.getUrl()).getHost())) {
                            webView.putHeader("Authorization", UserManager.getInstance().getTokenType() + " " + UserManager.getInstance().getToken());
                        }
                        String url = webView.getUrl();
                        webView.loadUrl(url);
                        JSHookAop.loadUrl(webView, url);
                        webView.reload();
                    }
                }
                EventDispatcher.getInstance().post(msg);
            } else if (msg.type == 2) {
                // Type 2 clears cookies through webView's context, so it needs the view to be
                // bound.
                CookieHelper.clearCookies(webView.getContext());
            }
        }

    }


    @Override
    public void onPause() {

        // Pauses the WebView before the fragment's own pause.
        if (webView != null) {
            webView.onPause();
        }

        super.onPause();
    }


    @Override
    public void onRefresh() {
        // Removes any error overlay first. After an error mUrl is loaded afresh; otherwise the
        // current page is reloaded.
        if (webView != null) {
            if (errorView != null) {
                container.removeView(errorView);
                errorView = null;
            }
            if (mShowingError) {
                webView.loadUrl(mUrl);
                JSHookAop.loadUrl(webView, mUrl);
            } else {
                webView.reload();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.webView);
        refreshLayout = view.findViewById(R.id.refreshlayout_web);
        container = view.findViewById(R.id.container);

        // The listener, bridge and client are set up before loadUrl, so the first page's callbacks
        // and bridge requests are handled.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        webView.setListener(this, this);
        jsBridge = new JsBridge(webView);
        setupWebViewClient();
        if (getContext() != null) {
            webView.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        }
        // The same URL is also reported to JSHookAop right after the load call.
        webView.loadUrl(mUrl);
        JSHookAop.loadUrl(webView, mUrl);

        // Applies the toolbar and refresh rules for mUrl at once, before any page finishes.
        updateToolbarAndRefresh(mUrl);

    }

}
