/*
 * Startup screen that decides where to send the user and, if a banner list arrives in time, shows
 * a countdown ad before opening MainActivity. onCreate handles two cases. A non-root launch is
 * forwarded to PushActivity or simply finished. Otherwise it binds the layout, handles an incoming
 * link and posts delayedNavigation on the activity's handler. fetchBanner fills the ad stub and
 * sets adReady. When delayedNavigation runs, it either navigates at once or reveals the ad and
 * starts the six-second timer. Leaving toward MainActivity always goes through navigateToMain or
 * startWithMain.
 */
package com.talrenix.fendalin.view.actvitity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.annotation.Keep
import androidx.databinding.DataBindingUtil

import c0.ApiCallback

import c6.ActivityLauncher

import com.alibaba.android.arouter.facade.annotation.Route
import com.fendalin.baselibrary.request.HttpResult
import com.bumptech.glide.request.RequestOptions
import com.github.landerix.database.table.BookInfo
import com.github.landerix.database.table.RechargeFailOrder
import com.github.landerix.operation.BannerDataBean
import com.gyf.immersionbar.ImmersionBar
import com.talrenix.fendalin.databinding.ActivitySplashBinding
import com.talrenix.fendalin.databinding.LayoutSplashAdBinding
import com.talrenix.pv.presenter.GetBannerPresenter
import com.talrenix.reader.reading.ReadActivity
import com.talrenix.sensors.SensorsConfig
import com.talrenix.service.FailRechargeOrderService
import com.talrenix.ui.pay.PayActivity
import com.tencent.common.util.PreferencesUtil

import app.deeplink.DeepLinkManager

import common.AppContextHolder as AppContext
import e0.ClipboardUtil
import utils.DensityUtils as DensityUtil
import e0.JsonUtils as JsonUtil
import utils.DensityUtils as ScreenUtil
import e0.TokenUtil

import io.reactivex.Observable as RxObservable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import config.AppConfig

import org.greenrobot.eventbus.ThreadMode

import log.Logger

import s1.SplashState

import x7.AutoBuyRepository

import user.UserManager

import event.EventMessage
import com.bumptech.glide.Glide
import image.ImageLoader2
import transform.RoundedCornersTransform

@Route(path = "/app/splash/SplashActivity")
class SplashActivity : PermissionActivity() {

    private lateinit var mBinding: ActivitySplashBinding
    /**
     * Binding of the inflated ad stub, null until showSplashAd inflates it, so every access uses
     * safe calls; internal so SplashAdImageTarget can tint ivBookBg.
     */
    internal var adBinding: LayoutSplashAdBinding? = null
    /**
     * Set by fetchBanner after showing the ad and by SplashAdImageTarget when the cover arrives;
     * read only when delayedNavigation runs, and a banner response after that point finds the
     * activity finishing and is dropped.
     */
    internal var adReady: Boolean = false
    /**
     * Null until parseIntentExtras, which always stores a map with four keys, so by the time
     * delayed navigation runs the non-null checks below hold.
     */
    private var pushParams: MutableMap<String, String>? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Keeps navigateToMain to a single launch although the timer, skip button, event and delayed
     * runnable can each call it.
     */
    private var navigated: Boolean = false
    private var bookId: String = ""
    /**
     * Runs once after the 2 or 3 second delay: without a ready ad it leaves immediately, otherwise
     * the ad is shown and its countdown decides when to leave.
     */
    private val delayedNavigation = Runnable {
        if (!adReady) {
            navigateToMain("")
        } else {
            adBinding?.rlAd?.visibility = View.VISIBLE
            countDownTimer?.start()
        }
    }

    private fun parseIntentExtras() {
        pushParams = LinkedHashMap()
        // The elvis keeps the value onCreate read from the "bookId" extra when no "book_id" extra
        // is present.
        bookId = intent?.getStringExtra("book_id") ?: bookId
        val pushType = intent?.getStringExtra("push_type") ?: ""
        val language = intent?.getStringExtra("language") ?: ""
        val pushId = intent?.getStringExtra("push_id") ?: ""
        pushParams?.put("book_id", bookId)
        pushParams?.put("push_type", pushType)
        pushParams?.put("language", language)
        pushParams?.put("push_id", pushId)
        // Hot state becomes true only when push_type is missing or empty; onCreate first sets it
        // true unconditionally.
        SensorsConfig.setHot(pushParams?.get("push_type").isNullOrEmpty())
        SensorsConfig.updateHotState(SensorsConfig.getHotState())
    }

    /**
     * Launches MainActivity with bookId, the JSON of pushParams and any openUrl. If bookId is
     * empty, pushParams is null and openUrl is empty, nothing is launched and the activity just
     * finishes.
     */
    private fun navigateToMain(openUrl: String?) {
        if (isFinishing || isDestroyed) return
        if (navigated) return
        AppConfig.launchState = 1
        navigated = true
        if (bookId.isNotEmpty() || pushParams != null) {
            val bundle = Bundle()
            bundle.putString("bookId", bookId)
            val params = pushParams
            // pushData is added only for a non-empty map; after parseIntentExtras it always holds
            // four entries, even when their values are empty.
            if (params != null && params.isNotEmpty()) {
                bundle.putString("pushData", JsonUtil.toJson(params))
            }
            if (!openUrl.isNullOrEmpty()) {
                bundle.putString("openUrl", openUrl)
            }
            ActivityLauncher.start(this, MainActivity::class.java, bundle)
        } else if (!openUrl.isNullOrEmpty()) {
            val bundle = Bundle()
            bundle.putString("openUrl", openUrl)
            ActivityLauncher.start(this, MainActivity::class.java, bundle)
        }
        finish()
    }

    /**
     * A non-empty link is handed over directly. Otherwise the clipboard is read only once the
     * window has focus, since Android 10 and later let only the focused app read it.
     */
    private fun handleOriginUri(uri: String?) {
        if (!uri.isNullOrEmpty()) {
            DeepLinkManager.getInstance().handleIntentLink(uri)
            return
        }
        // 没有传入链接时，等窗口获得焦点后再检查是否有待处理的链接
        window?.decorView?.viewTreeObserver?.addOnWindowFocusChangeListener(object : ViewTreeObserver.OnWindowFocusChangeListener {
            override fun onWindowFocusChanged(hasFocus: Boolean) {
                if (hasFocus) {
                    val clip = ClipboardUtil.getText()
                    // Only clipboard text recognised as a web deeplink is forwarded; anything else
                    // becomes an empty string, which is still passed to handleIntentLink.
                    val clipText = if (!clip.isNullOrEmpty() && DeepLinkManager.getInstance().isWebDeeplinkUri(clip)) {
                        clip
                    } else {
                        ""
                    }
                    DeepLinkManager.getInstance().handleIntentLink(clipText)
                    // The listener removes itself after the first focus gain, so the clipboard is
                    // checked once per splash.
                    window?.decorView?.viewTreeObserver?.removeOnWindowFocusChangeListener(this)
                }
            }
        })
    }

    private fun showSplashAd(list: List<BannerDataBean>) {
        // inflate replaces the ViewStub, so a second call finds viewStub null and adBinding keeps
        // the earlier binding.
        mBinding.adStub.viewStub?.inflate()?.let { adBinding = DataBindingUtil.getBinding(it) }
        (adBinding?.tvSkip?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = (ScreenUtil.getStatusBarHeight(this) + DensityUtil.dpToPx(10)).toInt()

        // The stored index is clamped to the list; with 3 banners and a saved index of 5, position
        // becomes 2. fetchBanner guarantees the list is non-empty.
        var position = AutoBuyRepository.getSplashAdIndex()
        if (position >= list.size) position = list.size - 1
        val item = list[position]
        // Types 0 and 2 are shown as a plain image; any other type uses the book layout.
        if (item.banner_type == 0 || item.banner_type == 2) {
            adBinding?.ivAd?.visibility = View.VISIBLE
            ImageLoader2.load(adBinding?.ivAd, item.img)
        } else {
            showBookAd(item)
        }
        // Label starts at 5; showBookAd's title text on tvSkip is replaced here, since this runs
        // after it.
        adBinding?.tvSkip?.text = getString(2131820985, 5)

        adBinding?.tvSkip?.setOnClickListener {
            countDownTimer?.cancel()
            navigateToMain("")
        }
        // Integer division turns the remaining milliseconds into whole seconds (4300 ms shows 4),
        // and a value of 0 leaves the label unchanged until onFinish navigates.
        countDownTimer = object : CountDownTimer(6000, 1000) {
            override fun onTick(l: Long) {
                if (!isFinishing && !isDestroyed) {
                    val sec = l / 1000
                    if (sec > 0) adBinding?.tvSkip?.text = getString(2131820985, sec)
                }
            }

            override fun onFinish() {
                navigateToMain("")
            }
        }

        // Next index wraps to 0; with 3 banners and position 2 it becomes 0. The saved URL is img
        // for types 0 and 2 and book_cover otherwise, matching how showSplashAd picks the image.
        val nextIndex = position + 1
        AutoBuyRepository.saveNextSplashAd(
                if (nextIndex < list.size) nextIndex else 0,
                if (list[if (nextIndex < list.size) nextIndex else 0].banner_type == 0 || list[if (nextIndex < list.size) nextIndex else 0].banner_type == 2) list[if (nextIndex < list.size) nextIndex else 0].img
                else list[if (nextIndex < list.size) nextIndex else 0].book_cover
        )
        // Type 0 opens PayActivity, type 2 opens the category list; other types do nothing on this
        // view.
        adBinding?.ivAd?.setOnClickListener {
            SensorsConfig.trackPageClick("startup_page", "startup_page", "24")
            if (item.banner_type == 0) {
                SensorsConfig.trackPayEntry("", "", "", "startup_page")
                startWithMain(Intent(this, PayActivity::class.java))
            } else if (item.banner_type == 2) {
                val intent = Intent(this, CategoryBookListActivity::class.java)
                intent.putExtra("id", item.book_category)
                intent.putExtra("name", item.book_category_name)
                startWithMain(intent)
            }
        }
    }

    /**
     * Shows the book variant of the ad. The cover goes through Glide with rounded corners into
     * SplashAdImageTarget, which sets adReady and the background color.
     */
    private fun showBookAd(item: BannerDataBean) {
        adBinding?.rlBookAd?.visibility = View.VISIBLE
        adBinding?.tvSkip?.text = item.book_title
        adBinding?.tvBookDes?.text = item.book_des
        adBinding?.ivBookCover?.let {
            Glide.with(this)
                    .asBitmap()
                    .load(item.book_cover)
                    .apply(RequestOptions.bitmapTransform(RoundedCornersTransform(ScreenUtil.dp2px(this, 8f))))
                    .into(SplashAdImageTarget(it, this))
        }
        adBinding?.rlBookAd?.setOnClickListener {
            SensorsConfig.trackPageClick("startup_page", "startup_page", "24")
            // jump_page "0" opens the book detail; any other value opens the reader directly with
            // automatic paging.
            if (item.jump_page == "0") {
                val intent = Intent(this, BookDetailActivity::class.java)
                intent.putExtra("book_id", item.book_id)
                intent.putExtra("from", "Splash")
                startWithMain(intent)
            } else {
                SensorsConfig.trackReadEntry("", "", 0, "startup_page")
                SensorsConfig.trackBookRead(item.com_book_id, "startup_page", "startup_page", "", 0)
                // Only ids and title are filled; the reader receives this minimal BookInfo.
                val bookInfo = BookInfo().apply {
                    this.book_id = item.book_id
                    this.com_book_id = item.com_book_id
                    this.title = item.book_title
                }
                val intent = Intent(this, ReadActivity::class.java)
                intent.putExtra(ReadActivity.bookKey, bookInfo)
                intent.putExtra(ReadActivity.autoPageKey, true)
                startWithMain(intent)
            }
        }
    }

    /**
     * Opens the ad target on top of MainActivity so back returns to the main screen. Unlike
     * navigateToMain, it neither checks nor sets navigated.
     */
    private fun startWithMain(intent: Intent) {
        countDownTimer?.cancel()
        AppConfig.launchState = 1
        val mainIntent = Intent(this, MainActivity::class.java)
        if (bookId.isNotEmpty() || pushParams != null) {
            val bundle = Bundle()
            bundle.putString("bookId", bookId)
            pushParams?.takeIf { it.isNotEmpty() }?.let { bundle.putString("pushData", JsonUtil.toJson(it)) }
            mainIntent.putExtras(bundle)
        }
        // startActivities places the last intent on top, so the ad target is shown first.
        startActivities(arrayOf(mainIntent, intent))
        finish()
    }

    /**
     * The link comes from the "originUri" extra, else the intent data, else "". init runs from
     * onCreate and again when permission request 123 is granted.
     */
    private fun init() {
        val uri: String = intent?.getStringExtra("originUri") ?: intent?.dataString ?: ""
        Logger.log("SplashActivity->uri, ", uri)
        handleOriginUri(uri)

        // On the very first launch no banner is fetched and no failed orders are checked; both
        // branches schedule navigation.
        if (PreferencesUtil.get("first_enter", true)) {
            PreferencesUtil.put("first_enter", false)
            onStoragePermissionGranted()
        } else {
            loadSplashData()
            onStoragePermissionGranted()
        }
    }

    private fun loadSplashData() {
        fetchBanner(false)
        checkRechargeFailOrders()
    }

    @SuppressLint("CheckResult")
    private fun checkRechargeFailOrders() {
        // Reads failed recharge orders on an io thread and hands a non-empty list to
        // FailRechargeOrderService on the main thread.
        RxObservable.create<java.util.ArrayList<RechargeFailOrder>> { emitter ->
            val list = RechargeFailOrder.getFailOrders()
            emitter.onNext(list as java.util.ArrayList<RechargeFailOrder>)
        }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()) // 指定subscribe()发生的线程
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()) // 指定observer的回调发生的线程
                .subscribe {
                    if (!it.isNullOrEmpty()) {
                        FailRechargeOrderService.enqueue(this, it)
                    }
                }
    }

    /**
     * Needs a token, otherwise nothing is requested. With isRefresh false and splash ads enabled,
     * the ad is shown now; otherwise only the first banner's image is preloaded for a later
     * launch.
     */
    private fun fetchBanner(isRefresh: Boolean) {
        if (TokenUtil.getToken().isNullOrEmpty()) return
        GetBannerPresenter().getBanner(1, object : ApiCallback<MutableList<BannerDataBean>?>() {
            override fun onSuccess(apiResult: HttpResult<*>?, result: MutableList<BannerDataBean>?) {
                // 页面已关闭时不再填充布局或加载图片
                if (isFinishing || isDestroyed || result.isNullOrEmpty()) return
                if (!isRefresh && AutoBuyRepository.isSplashAdEnabled()) {
                    showSplashAd(result)
                    adReady = true
                } else {
                    // Same image choice as the saved next ad: img for types 0 and 2, book_cover
                    // otherwise.
                    ImageLoader2.preload(AppContext.get(), if (result[0].banner_type == 0 || result[0].banner_type == 2) result[0].img else result[0].book_cover)
                    AutoBuyRepository.onSplashAdPreloaded()
                }
            }
        })
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        super.onPermissionsGranted(requestCode, perms)
        // Only request code 123 restarts the startup flow.
        if (requestCode != 123) return
        init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SensorsConfig.setHot(true)
        // A non-root launch without a tokenExpire extra joins an existing task: push data goes to
        // PushActivity, and the splash finishes without inflating its layout.
        if (!isTaskRoot && intent != null && !intent.hasExtra("tokenExpire")) {
            parseIntentExtras()
            val isHot = pushParams?.get("push_type")
            if (!isHot.isNullOrEmpty()) {
                AppConfig.launchState = 1
                val intent = Intent(this, PushActivity::class.java)
                intent.putExtra("pushData", JsonUtil.toJson(pushParams))
                startActivity(intent)
            }
            finish()
            return
        }
        // The binding must exist before init, since fetchBanner's callback inflates
        // mBinding.adStub.
        mBinding = DataBindingUtil.setContentView(this, 2131558443)
        // Registered here and unregistered in onDestroy, so only the full startup path receives
        // onEvent.
        EventBus.getDefault().register(this)

        SplashState.created = true

        bookId = intent?.getStringExtra("bookId") ?: ""
        init()
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init()
        parseIntentExtras()
        SensorsConfig.profileDeviceInfo()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        countDownTimer?.cancel()
        super.onDestroy()
    }

    /**
     * Code 1 removes every pending handler callback, including delayedNavigation. With data true
     * it refreshes the preload and leaves at once; with false nothing is rescheduled here.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.POSTING)
    @Keep
    fun onEvent(event: EventMessage<Boolean>?) {
        if (event != null) {
            if (event.code == 1) {
                handler.removeCallbacksAndMessages(null)
                if (event.data as Boolean) {
                    fetchBanner(true)
                    navigateToMain("")
                }
            }
        }
    }

    /**
     * Without a token, user data is requested and navigation waits 3 seconds instead of 2.
     */
    override fun onStoragePermissionGranted() {
        super.onStoragePermissionGranted()
        if (TextUtils.isEmpty(TokenUtil.getToken())) {
            UserManager.getInstance().requestData(8, null)
            handler.postDelayed(delayedNavigation, 3000)
        } else {
            handler.postDelayed(delayedNavigation, 2000)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            // Back is consumed so the splash cannot be dismissed by hand.
            KeyEvent.KEYCODE_BACK -> true
            else -> super.onKeyDown(keyCode, event)
        }
    }
}
