/*
 * Hosts one web page. The companion launchers pack the url, and optionally a title, into a Bundle.
 * onCreate reads those extras to choose between the shared toolbar and a custom title bar, then
 * places a Webfragment built from the same extras into content_container. A back press is offered
 * to the fragment first through canGoBack(), and finish() plays the back-out transition.
 */
package com.talrenix.fendalin.view.actvitity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.talrenix.fendalin.R
import com.talrenix.fendalin.databinding.ActivityCommonBinding
import com.talrenix.fendalin.view.base.BaseActivity
import com.talrenix.fendalin.view.base.BaseFragment
import com.talrenix.fendalin.view.fragment.Webfragment
import com.tencent.common.util.ActivityUtils
import com.tencent.common.util.FragmentUtils
import com.tencent.common.util.StringUtils
import utils.ActivityAnimUtil
import x7.ActivityInjector

class WebActivity : BaseActivity() {

    private lateinit var mBinding: ActivityCommonBinding

    /**
     * fragment引用
     */
    private var webFragment: Webfragment? = null

    /**
     * 页面地址
     */
    private var url: String? = null

    override fun isEventTrackingEnabled(): Boolean {
        return false
    }

    /**
     * 在finish中进行动画跳转
     */
    override fun finish() {
        super.finish()
        // Runs after super.finish() so this animation replaces the default exit transition; the
        // title bar's back button also closes through finish() and gets it.
        ActivityAnimUtil.overrideTransition(this, R.anim.back_anim_out, R.anim.back_anim_in)
    }

    /**
     * 初始化对象
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityInjector.inject(this)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_common)
        val webTitle: String
        if (intent.extras != null) {
            // A missing web_title becomes an empty string, which selects the default-toolbar
            // branch below.
            webTitle = intent.extras!!.getString("web_title").orEmpty()
            url = intent.extras!!.getString("url")
        } else {
            webTitle = ""
        }
        // An empty title, as from openUrl, shows the shared toolbar and hides the custom bar; a
        // non-empty one hides the toolbar and shows the title with a back button.
        if (TextUtils.isEmpty(webTitle)) {
            getToolbar().visibility = View.VISIBLE
            mBinding.titleContainer.visibility = View.GONE
            initDefaultToolbar()
        } else {
            getToolbar().visibility = View.GONE
            mBinding.titleContainer.visibility = View.VISIBLE
            mBinding.backButton.setOnClickListener { view -> onCloseClick(view) }
            mBinding.titleText.text = webTitle
        }
        // The fragment receives the whole extras Bundle, so url and web_title reach it as passed;
        // extras is null when the intent carried none.
        webFragment = BaseFragment.newFragmentInstance(Webfragment::class.java, intent.extras)
        findViewById<FrameLayout>(R.id.content_container).visibility = View.VISIBLE
        FragmentUtils.replaceFragment(supportFragmentManager, webFragment!!, R.id.content_container, false)
    }


    override fun onBackPressed() {
        if (webFragment == null) {
            super.onBackPressed()
        } else {
            // When canGoBack() returns true the activity stays open; only false falls through to
            // the normal back handling.
            if (!webFragment!!.canGoBack()) {
                super.onBackPressed()
            }
        }
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    companion object {

        /** Webfragment's call for a link that opens in a new page: the same as openUrl. */
        fun start(activity: Activity?, url: String) = openUrl(activity, url)

        fun openUrl(activity: Activity?, url: String) {
            // A null activity or a url that is empty after trimming, e.g. "  ", ends the call
            // without starting anything.
            if (activity == null || StringUtils.isTrimEmpty(url)) {
                return
            }

            // 传递数据
            val bundle = Bundle()
            bundle.putString("url", url)

            // 开始跳转
            ActivityUtils.startActivity(bundle, activity, WebActivity::class.java, R.anim.enter_anim_from_right, R.anim.back_anim_out)
        }

        @JvmStatic
        fun openUrlWithTitle(activity: Activity?, url: String, title: String) {
            if (activity == null || StringUtils.isTrimEmpty(url)) {
                return
            }

            // 传递数据
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putString("web_title", title)

            // 开始跳转
            ActivityUtils.startActivity(bundle, activity, WebActivity::class.java, R.anim.enter_anim_from_right, R.anim.back_anim_out)
        }
    }
}
