/*
 * Hosts a payment web page in a bottom-anchored window that is 100 dp shorter than the screen.
 * onCreate reads the intent extras, then initView builds the WebView and initWebView configures it
 * and loads the URL. Page-finish URLs drive the outcome: a success page on platform 6 closes the
 * activity, and cancel pages show a toast and post PayCancelEvent. The back button and back press
 * also post PayCancelEvent. Each in-page navigation is reloaded in the same WebView. The "android"
 * JS bridge and file access are switched per target by comparing its scheme and host with the
 * launch URL.
 */
package com.talrenix.ui.pay

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ToastUtils
import com.talrenix.fendalin.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import utils.ActivityAnimUtil
import util.AppContextProvider
import utils.DensityUtils
import util.EventBus
import util.FastClickGuard
import event.PayCancelEvent
import jsbridge.JsBridge
import log.Logger
import common.AppUtil

class PayPalWebViewActivity : FragmentActivity() {
    private var webView: WebView? = null
    private var topView: View? = null
    private var backButton: ImageView? = null
    private var loadingLayout: RelativeLayout? = null
    private var loadingAnimation: LottieAnimationView? = null
    private var ruleId = ""
    private var platform = 0
    private var bookId: String = ""
    private var url: String? = ""

    /**
     * Filled with topView's window coordinates in initView; onTouchEvent compares touches against
     * location[1].
     */
    private var location = IntArray(2)

    /**
     * Lazy, so platform and bookId are read on first use in initWebSettings, after onCreate has
     * filled them from the intent.
     */
    private val jsBridge by lazy { JsBridge(this, platform, bookId) }

    /**
     * A target with the same scheme and host as the launch URL but a different path passes. A
     * target that differs only in scheme fails. If the launch URL has no host, as with an empty
     * string, every target fails.
     */
    private fun isTrustedUrl(target: String): Boolean {
        val home = Uri.parse(url.orEmpty())
        val dest = Uri.parse(target)
        return !home.host.isNullOrEmpty() && dest.scheme == home.scheme && dest.host == home.host
    }

    companion object Launcher{

        /**
         * A null bookId is stored as an empty string. A null url is stored as null and becomes ""
         * in onCreate.
         */
        fun start(context: Context, ruleId: String, platform: Int, bookId: String?, url: String?) {
            val intent = Intent(context, PayPalWebViewActivity::class.java).apply {
                putExtra("ruleId", ruleId)
                putExtra("platform", platform)
                putExtra("bookId", bookId.orEmpty())
                putExtra("url", url)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paypal_webview)
        // 设置窗口
        window?.setLayout(
                DensityUtils.getScreenWidth(this),
                DensityUtils.getScreenHeight(this) - DensityUtils.dpToPx(this, 100f))
        // With setLayout above, the window is screen-width and 100 dp shorter than the screen. For
        // example, a 2400 px screen at density 3 gives 2400 − 300 = 2100 px, gravity bottom.
        window?.setGravity(Gravity.BOTTOM)
        ActivityAnimUtil.overrideAnim(this, R.anim.anim_bottom_2_top, R.anim.anim_no_animation)
        // 获取 intent 中传递的数据
        val intentData = intent
        ruleId = intentData?.getStringExtra("ruleId") ?: ""
        platform = intentData?.getIntExtra("platform", 0) ?: 0
        bookId = intentData?.getStringExtra("bookId") ?: ""
        // Defaults to "", so url?.let in initWebView always loads a string.
        url = intentData?.getStringExtra("url") ?: ""

        // initView must run first, because it creates the WebView that initWebView configures.
        initView()
        initWebView()
    }

    override fun finish() {
        super.finish()
        // Applied after super.finish so that this pair becomes the closing transition.
        ActivityAnimUtil.overrideAnim(this, R.anim.anim_no_animation, R.anim.anim_up_2_bottom)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Posted after the default back handling has started finishing the activity.
        EventBus.post(PayCancelEvent())
    }

    /**
     * 初始化 WebView
     */
    private fun initWebView() {
        // Platform 0 is also the default when the extra is missing.
        if (platform == 0) {
            finish()
        }
        showLoading(true)
        initWebSettings()
        val jsHook = ChromeClient()
        url?.let {
            // Each load goes through both WebView.loadUrl and JSHookAop.loadUrl;
            // shouldOverrideUrlLoading repeats this pair.
            webView?.loadUrl(it)
            webView?.let {wv ->
                JSHookAop.loadUrl(wv, it)
            }
        }
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Loading is hidden on every finished page, so the branch below that skips
                // showLoading changes nothing visible.
                showLoading(false)
                if (url.isNullOrEmpty()) {
                    return
                } else {
                    if (url.contains("paypal/paypal.html?rule_id=") || url.contains("stripe/pay.html?rule_id=")) {
                        //不出loading
                    } else {
                        showLoading(false)
                    }
                    // The success page closes the activity only on platform 6; on other platforms
                    // nothing here reacts to it.
                    if (url.contains("return_pay.html?success=true") && platform == 6) {
                        this@PayPalWebViewActivity.finish()
                    } else if (url.contains("cancel_pay.html?success=false") ||
                            url.contains("cancel_pay_new.html")) {
                        // The toast is posted to the main thread, followed by PayCancelEvent for
                        // listeners elsewhere.
                        AppContextProvider.runOnMainThread {
                            ToastUtils.showShort(AppUtil.getString(R.string.Wallet_ToastExceptionHintCopyMailSuc))
                        }
                        EventBus.post(PayCancelEvent())
                    }
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Logger.log(url)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Hides loading on a failed resource so the animation does not keep running.
                showLoading(false)
            }

            // Returning true after loading the URL here keeps every navigation inside this
            // WebView. Before loading, isTrustedUrl decides whether the target gets file access
            // and the "android" bridge, or has both removed.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                //防止重定向新WebView
                val trusted = isTrustedUrl(url)
                view?.settings?.allowFileAccess = trusted
                if (trusted) {
                    view?.addJavascriptInterface(jsBridge, "android")
                } else {
                    view?.removeJavascriptInterface("android")
                }
                view?.loadUrl(url)
                view?.let {
                    JSHookAop.loadUrl(it, url)
                }
                return true
            }
        }

        // ChromeClient only defers to the default alert handling.
        webView?.webChromeClient = jsHook

    }

    private fun initView() {
        topView = findViewById(R.id.top_view)
        // Created in code with the activity context and added to the web_view_container frame, if
        // present.
        webView = WebView(this).apply {
            this@PayPalWebViewActivity.findViewById<FrameLayout>(R.id.web_view_container)?.addView(this)
        }
        backButton = findViewById(R.id.back_button)
        loadingLayout = findViewById(R.id.loading_layout)
        loadingAnimation = findViewById(R.id.loading_animation)

        topView?.getLocationInWindow(location)

        backButton?.setOnClickListener { v ->
            EventBus.post(PayCancelEvent())
            finish()
            // Mirrors onBackPressed: the cancel event is posted before finishing.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops child views and the reference; later code reaching webView sees null.
        webView?.removeAllViews()
        webView = null
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebSettings() {
        val webSettings = webView?.settings
        webSettings?.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            // Pages are always fetched from the network rather than the cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            allowFileAccess = true
            defaultTextEncodingName = "utf-8"
            layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)
        }

        // Static setting, so it applies to every WebView in the app process.
        WebView.setWebContentsDebuggingEnabled(false)
        // Added for the first page before any per-navigation check; the first page is the launch
        // URL that isTrustedUrl compares against.
        webView?.addJavascriptInterface(
                jsBridge,
                "android"
        )
    }

    private fun showLoading(isShow: Boolean) {
        // GONE removes the overlay's layout space, and the animation starts and stops with it.
        loadingLayout?.visibility = if (isShow) View.VISIBLE else View.GONE
        if (isShow) {
            loadingAnimation?.playAnimation()
        } else {
            loadingAnimation?.cancelAnimation()
        }
    }

    class ChromeClient : WebChromeClient() {

        override fun onJsAlert(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean {
            return super.onJsAlert(view, url, message, result)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // When FastClickGuard.isFastClick(1500) returns false and the touch's y lies above
        // topView's stored y, a toast is shown. A null event counts as y 0.
        if (!FastClickGuard.isFastClick(1500)){
            if ((event?.y ?: 0f) < location[1]) {
                ToastUtils.showShort(AppUtil.getString(R.string.Wallet_ToastExceptionHintCopyMailSuc))
            }

        }

        // The event is always passed to the default handling, whether or not a toast was shown.
        return super.onTouchEvent(event)
    }
}
