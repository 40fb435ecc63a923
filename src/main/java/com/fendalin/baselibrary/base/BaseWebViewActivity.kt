/*
 * Base activity that builds a WebView in code, puts it in the layout's container, sets it up and
 * loads the page named by the "url" intent extra. bindRetryListener creates the view, parseIntent
 * reads the url, and initView applies the settings and loads it. Both settings and loading do
 * nothing while webView is still null. onDestroy clears the view's children and drops the
 * reference.
 */
package com.fendalin.baselibrary.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import com.jess.baselibrary.R
import com.jess.baselibrary.databinding.ActivityWebviewContainerBinding
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

abstract class BaseWebViewActivity<P : BasePresenter<*>> : BaseActivity<ActivityWebviewContainerBinding, P>() {
    companion object

    private var webView: WebView? = null
    private var url = ""

    @SuppressLint("SetJavaScriptEnabled")
    open fun initWebSettings() {
        webView?.settings?.let {
            it.javaScriptEnabled = true  //设置WebView是否支持使用JavaScript
            it.javaScriptCanOpenWindowsAutomatically = true  // JS在HTML里面设置的新窗口会打开
            // With caching off, every load goes back to the network.
            it.cacheMode = WebSettings.LOAD_NO_CACHE
            // These three lines block file URLs and pages loaded from file URLs from reading local
            // files.
            it.allowFileAccess = false
            it.allowFileAccessFromFileURLs = false
            it.allowUniversalAccessFromFileURLs = false
            it.defaultTextEncodingName = "utf-8"
            it.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            it.useWideViewPort = true
            it.loadWithOverviewMode = true
            it.setSupportZoom(true)  //设置WebView是否支持使用屏幕控件或手势进行缩放
        }
    }

    override fun parseIntent() {
        super.parseIntent()
        url = intent?.getStringExtra("url") ?: ""
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_webview_container
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initView() {
        initWebSettings()
        // A missing or empty extra leaves the WebView blank.
        if (url.isNotEmpty()) {
            webView?.run {
                loadUrl(this@BaseWebViewActivity.url)
                JSHookAop.loadUrl(this, this@BaseWebViewActivity.url)
            }
        }
    }

    override fun bindRetryListener() {
        super.bindRetryListener()
        webView = WebView(this)
        viewBinding.container.addView(webView)
    }

    override fun initEvents() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is kept in the container; only its children are removed before the reference is
        // cleared.
        webView?.removeAllViews()
        webView = null
    }
}
