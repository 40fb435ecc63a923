/*
 * Hosts the main screen: four bottom tabs, each backed by a page fragment that is created on first
 * use and kept in a shared container. Start, stop, pause, resume and back presses go only to the
 * fragment at TabConfig.currentIndex, while activity results, multi-window changes and destroy go
 * to every fragment created so far. initView requests marketing data and a version check, picks
 * the starting tab and handles push extras. It then shows a last-read prompt, fetching the
 * hidden-book list first if needed. Marketing entries go from the presenter into MarketingQueue
 * and are polled per page into a floating view or dialogs. SwitchPageViewModel and EventBus events
 * drive later tab and prompt changes through the shared fields currentTab, floatHidden and
 * hasReadHistory.
 */
package com.talrenix.fendalin.view.actvitity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.fendalin.baselibrary.base.BaseActivity
import com.fendalin.baselibrary.base.fragment.CommonAlertFragment
import com.fendalin.baselibrary.fragment.CustomFragment
import com.fendalin.baselibrary.fragment.CustomFragmentFactory
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.database.DataBaseManager
import com.github.landerix.database.table.BookInfo
import com.github.landerix.database.table.ReadHistory
import com.github.landerix.operation.ActivityDataBean
import com.github.landerix.operation.CheckNoticeBean
import com.github.landerix.operation.PushDataBean
import com.talrenix.fendalin.R
import com.talrenix.fendalin.databinding.ActivityMainBinding
import com.talrenix.fendalin.view.fragment.ActivityFragment
import com.talrenix.fendalin.view.fragment.RecommendBookFragment
import com.talrenix.fendalin.view.widget.ToolBar
import com.talrenix.pv.presenter.MainPresenter
import com.talrenix.pv.presenter.SplashPresenter
import com.talrenix.reader.reading.ReadActivity
import com.talrenix.sensors.SensorsConfig
import com.talrenix.service.PageViewRecordService
import com.talrenix.viewmodel.SwitchPageViewModel
import com.tencent.common.util.PreferencesUtil
import c0.ApiCallback
import chapter.ChapterLoadListener
import config.AppState
import contract.MainContract
import x7.ActivityInjector
import x7.AutoBuyRepository
import app.deeplink.DeepLinkManager
import event.PayEvent
import event.TabSwitchEvent
import image.ImageLoader
import image.ImageRequests
import language.LanguageManager
import lifecycle.AppLifecycleManager
import log.Logger
import app.promo.AccountMergeHelper
import app.promo.MarketingQueue
import promo.PromoManager
import q.ActivityConfig as PageStyle
import tab.TabConfig
import com.bumptech.glide.request.transition.Transition as LoadTransition
import user.UserManager
import util.BGTaskScheduler
import e0.JsonUtils
import util.LaunchUtils
import e0.StatusBarUtils
import com.tencent.common.util.ViewUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

@Route(path = "/app/main/MainActivity")
@PageStyle(needPaddingTop = false)
class MainActivity : BaseActivity<ActivityMainBinding, MainPresenter>(),
    MainContract {

    /**
     * Built once from TabConfig.tabs, and entries may be null. Each entry caches its fragment and
     * a saved-state bundle, and its position is the tab index used by selectTab, getTabBar and
     * updateTabChecked.
     */
    private var tabItems: List<ItemMapper.Item?> = ItemMapper.buildItems(TabConfig.tabs)
    /**
     * Holds the last value from the view model's switch flag; it is read only inside that
     * observer.
     */
    private var switchFlag = false
    /**
     * Set to true once the user opens or closes the last-read prompt; after that the page
     * observers never show the prompt again in this activity instance.
     */
    private var floatHidden = false
    /**
     * True only after showReadHistory found a usable entry; the page observers need it before they
     * re-show the prompt.
     */
    private var hasReadHistory = false

    /**
     * Page number reported by SwitchPageViewModel, used for marketing polling and tracking; it is
     * not the tab index. On a first install it is set to 2 while the selected tab index is 1.
     */
    private var currentTab = 1

    override fun needsEventBus(): Boolean = true

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initView() {

        // Marketing popups are requested only when DeepLinkManager holds no pending URI; the
        // result arrives later in onActivityData.
        if (null == DeepLinkManager.getInstance().getDeepLinkUri()) {
            presenter.getActivityData()
        }
        presenter.checkVersionUpdate()

        AppLifecycleManager.getInstance().register(this)

        val selectedTab: Int

        //如果是第一次运行应用,就显示发现页
        val firstRun = !PreferencesUtil.get("CHECK_FIRST_RUN", false)
        // The flag is written right after being read, so firstRun is true only on the first
        // initView after the preference is absent.
        PreferencesUtil.put("CHECK_FIRST_RUN", true)

        // Both a first run and LaunchUtils.isNewInstall are needed. Example: a fresh install
        // selects tab 1 with currentTab 2, and any later launch selects tab 0 with currentTab 1.
        if (firstRun && LaunchUtils.isNewInstall(this)) {
            showDiscoverTab()
            selectedTab = 2
        } else {
            showLibraryTab()
            selectedTab = 1 }

        this.currentTab = selectedTab

        // 初始化显示 选中的 fragment
        val fragment = getOrCreateFragment(TabConfig.currentIndex, null)!!
        // selectTab above has already set TabConfig.currentIndex and cached that fragment, so the
        // lookup returns it and its preference sets the status bar mode.
        StatusBarUtils.setLightMode(this, fragment.isLightStatusBar())

        //更新Push数据
        handlePushIntent()

        PageViewRecordService.enqueue(this)



        //观察页面切换
        observeSwitchPage()

        // The last-read entry is filtered through AutoBuyRepository.isHiddenBook, so the hidden
        // list must be present first; loadHideBooks sets the flag and calls showReadHistory itself
        // on success.
        if (AppState.hideBooksLoaded) {
            showReadHistory()
        } else {
            loadHideBooks()
        }

        // The queue is reloaded on every initView, including after the recreate done by
        // changeLanguageEvent.
        MarketingQueue.reload()
    }

    override fun initData(bundle: Bundle?) {
        ViewUtils.setVisible(contentBinding.titleBar, false)
    }

    override fun initEvents() {
        // Click handlers map the four bars to tab indexes 0 to 3, the same order getTabBar and
        // updateTabChecked use.
        viewBinding.mainTab0.setOnClickListener(this::onLibraryTabClick)
        viewBinding.mainTab1.setOnClickListener(this::onDiscoverTabClick)
        viewBinding.mainTab2.setOnClickListener(this::onRewardsTabClick)
        viewBinding.mainTab3.setOnClickListener(this::onMeTabClick)

    }

    override fun bindRetryListener() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.setBackgroundDrawable(ColorDrawable(0))
        window.decorView.setBackgroundDrawable(null)
        // Besides the window setup above, this is where the bar titles and icons are filled in.
        initTabs()
    }

    override fun finish() {
        Logger.i("MainActivity.finish()")
        super.finish()
    }

    /**
     * Returns true for the three codes handled here; every other message goes to the base handler.
     */
    override fun handleMessage(msg: Message): Boolean {
        var isConsume = false
        when (msg.what) {
            910031 ->
                isConsume = true
            910033 -> {
                // arg1 outside 0..3 falls back to 0. Example: arg1 = 5 selects tab 0, and arg1 = 2
                // selects tab 2.
                selectTab(msg.arg1.let {
                    if (it > 3 || it < 0) {
                        0
                    } else
                        it
                })
                isConsume = true
            }
            910041 -> {
                // This code always selects tab 1, whatever its arguments.
                selectTab(1)
                isConsume = true
            }
        }
        return if (isConsume) isConsume else super.handleMessage(msg)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every fragment created so far gets the result, not just the visible one; null items and
        // tabs never opened are skipped.
        for (i in 0 until tabItems.size) {
            val item = tabItems[i]
            if (item == null || item.fragment == null) {
                continue
            }
            val fragment = item.fragment
            fragment.performActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        val item = currentTabItem()
        // The current tab's fragment gets the back press first, and the default back handling runs
        // only if it returns false or no fragment exists.
        if (item == null || item.fragment == null || !item.fragment.performBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onCheckNotice(noticeBean: CheckNoticeBean) {
        showNoticeAlert(noticeBean)
    }

    override fun onDestroy() {
        super.onDestroy()
        BGTaskScheduler.cancelAll()
        // TabConfig.currentIndex outlives this instance. Resetting it to -1 keeps the next
        // instance's switchFragment from seeing its first index as the old one and returning
        // without attaching a view.
        TabConfig.currentIndex = -1
        PromoManager.getInstance().release()
        for (i in 0 until tabItems.size) {
            val item = tabItems[i]
            if (item == null || item.fragment == null) {
                continue
            }
            val fragment = item.fragment
            fragment.performDestroy()
        }
    }

    override fun onEventResult(o: Any) {
        // Calls MainContract's implementation explicitly rather than BaseActivity's.
        super<MainContract>.onEventResult(o)
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        // Like activity results, the change reaches every created fragment, not only the current
        // one.
        for (i in 0 until tabItems.size) {
            val item = tabItems[i]
            if (item == null || item.fragment == null) {
                continue
            }
            val fragment = item.fragment
            fragment.performMultiWindowModeChanged(isInMultiWindowMode)
        }
        super.onMultiWindowModeChanged(isInMultiWindowMode)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Storing the new intent makes later getIntent calls see these extras, including
        // handlePushIntent when initView runs again after recreate.
        setIntent(intent)

        if (intent != null && intent.getBooleanExtra("recreate", false)) {
            // The index is reset before recreate for the same reason as in onDestroy.
            TabConfig.currentIndex = -1
            recreate()
        }
        if (intent != null && intent.hasExtra("selectTab")) {
            // Only a value of 0 acts, switching to Library; other values, including the default 1,
            // change nothing.
            if (intent.getIntExtra("selectTab", 1) == 0) {
                showLibraryTab()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        val item = currentTabItem()
        if (item == null || item.fragment == null) {
            return
        }
        // Only the visible tab's fragment is paused; hidden ones were already paused by
        // hideFragment.
        item.fragment.performPause()
    }

    override fun onResume() {
        super.onResume()
        val item = currentTabItem()
        if (item != null && item.fragment != null) {
            item.fragment.performResume()
        }
        // Any pending deep link is opened on every resume, after the current fragment has resumed.
        DeepLinkManager.getInstance().openDeepLink(this)

        // The account merge runs 200 ms after each resume through BGTaskScheduler, whose pending
        // tasks onDestroy cancels with cancelAll.
        BGTaskScheduler.delay({ this.runDelayedTask() }, 200L)
    }

    private fun runDelayedTask() {
        AccountMergeHelper.mergeAccountIfNeeded(this)
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        for (i in 0 until tabItems.size) {
            val item = tabItems[i]
            if (item == null || item.args == null) {
                continue
            }
            if (!item.args.isEmpty) {
                // Each tab's bundle is stored under its index as a string. Example: tab 2's bundle
                // goes under "2". Missing or empty bundles are skipped.
                outState.putBundle(i.toString(), item.args)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectTabEvent(event: TabSwitchEvent) {
        // Event tab 1 selects Discover and 0 selects Library; any other value is ignored.
        if (event.getTab() == 1) {
            showDiscoverTab()
        } else if (event.getTab() == 0) {
            showLibraryTab()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeLanguageEvent(event: PayEvent) {
        // Open dialog fragments are closed before the queue and LanguageManager are reset and the
        // activity is recreated.
        dismissDialogFragments()
        MarketingQueue.reload()
        LanguageManager.reset()
        recreate()
    }

    override fun onStart() {
        super.onStart()
        val item = currentTabItem()
        if (item == null || item.fragment == null) {
            return
        }
        // Mirrors onStop below; only the fragment at TabConfig.currentIndex is started.
        item.fragment.performStart()
    }

    override fun onStop() {
        super.onStop()
        val item = currentTabItem()
        if (item == null || item.fragment == null) {
            return
        }
        item.fragment.performStop()
    }

    override fun onActivityData(data: List<ActivityDataBean>) {
        // The list is stored before polling because loadActivityData reads from MarketingQueue; an
        // empty list is still stored but nothing is shown.
        MarketingQueue.setData(data)

        if (data.isNotEmpty()) {
            loadActivityData()
        }
    }

    private fun initTabs() {
        val tabItemCount = tabItems.size
        val miniItems = TabConfig.getConfig()
        // Always walks all four bars. Bars at or beyond tabItems.size are hidden: with three
        // items, bar 3 is GONE. TabConfig.getConfig must have an entry for every visible index.
        for (i in 0..3) {
            val tabBar = getTabBar(i)
            if (i < tabItemCount) {
                tabBar.visibility = View.VISIBLE
                val tab = miniItems[i]
                tabBar.setTitle(tab.title)
                tabBar.setImg(tab.getImg())
            } else {
                tabBar.visibility = View.GONE
            }
        }
    }

    private fun getTabBar(index: Int): ToolBar {
        // Any index other than 1 to 3, including negative ones, maps to the first bar.
        return when (index) {
            1 -> viewBinding.mainTab1
            2 -> viewBinding.mainTab2
            3 -> viewBinding.mainTab3
            else ->
                viewBinding.mainTab0
        }
    }

    private fun showLibraryTab() {
        selectTab(0)
    }

    /**
     * Public so other screens can switch to Discover without touching tab indexes.
     */
    fun showDiscoverTab() {
        selectTab(1)
    }

    fun selectDiscoverTab() = showDiscoverTab() // the name the Library and Rewards tabs call

    private fun selectTab(index: Int) {

        // The fragment is switched first, then the bar state. Re-selecting the current index swaps
        // nothing but still refreshes the check marks and UserManager.
        switchFragment(index)
        updateTabChecked(index)
    }

    @SuppressLint("SetTextI18n")
    private fun showReadHistory() {
        // Only the first entry returned by DataBaseManager is considered.
        val airbnbs = DataBaseManager.getInstance().readHistory
        if (airbnbs.isEmpty()) {
            return
        }
        val history = airbnbs[0]
        // An entry with no book id, or for a hidden book, is deleted and nothing is shown.
        if (TextUtils.isEmpty(history.bookId) || AutoBuyRepository.isHiddenBook(history.bookId)) {
            history.delete()
            return
        }
        // Set before showing so the page observers can later show the prompt again on other pages.
        hasReadHistory = true
        // The prompt has two forms: the historyLayout card shown here, and the contentLayout
        // banner that observeSwitchPage chooses between by page.
        viewBinding.historyLayout.getRoot().setVisibility(View.VISIBLE)
        SensorsConfig.trackPopupShow(
            SensorsConfig.getPageName(currentTab),
            SensorsConfig.getPageId(currentTab),
            "",
            getString(2131820738)
        )
        ImageLoader.load(viewBinding.historyLayout.cover, history.bookInfo.cover)
        viewBinding.historyLayout.title.setText(history.bookInfo.title)
        // The chapter line formats history.chapterPos into a string resource.
        viewBinding.historyLayout.chapter.setText(getString(2131820736, history.chapterPos))
        // Resume and close both hide both forms and set floatHidden; only resume opens the reader.
        viewBinding.historyLayout.resume.setOnClickListener { v ->
            viewBinding.historyLayout.root.setVisibility(View.GONE)
            viewBinding.contentLayout.setVisibility(View.GONE)
            floatHidden = true
            openReadHistory(history)
        }
        viewBinding.historyLayout.close.setOnClickListener { v ->
            viewBinding.historyLayout.root.setVisibility(View.GONE)
            viewBinding.contentLayout.setVisibility(View.GONE)
            floatHidden = true
        }

        viewBinding.mainText.setText(getString(2131820871) + ": " + history.bookInfo.title)
        // The banner's own click opens the book, while mainImage only hides the prompt.
        viewBinding.contentLayout.setOnClickListener { v ->
            hideReadHistoryView()
            openReadHistory(history)
        }
        viewBinding.mainImage.setOnClickListener { v ->
            hideReadHistoryView()
        }
    }

    private fun hideReadHistoryView() {
        viewBinding.historyLayout.root.setVisibility(View.GONE)
        viewBinding.contentLayout.setVisibility(View.GONE)
        floatHidden = true
    }

    private fun openReadHistory(history: ReadHistory) {
        SensorsConfig.trackEnterRead(getString(2131820738), "", -1, SensorsConfig.getPageName(currentTab))
        SensorsConfig.trackClick(
            SensorsConfig.getCurrentPage(),
            getString(2131820738),
            "22"
        )
        // Tracking prefers com_book_id and falls back to book_id when it is null.
        val bookId = history.bookInfo.com_book_id ?: history.bookInfo.book_id
        SensorsConfig.trackBookClick(bookId, SensorsConfig.getCurrentPage(), "Last_read_popup", "", -1)
        // The reader receives the stored BookInfo from the history entry itself.
        ReadActivity.start(this, history.bookInfo)
    }

    private fun getOrCreateFragment(tabIndex: Int, savedInstanceState: Bundle?): CustomFragment? {
        // The index must point at a non-null item, or the !! throws. A new fragment is cached in
        // the item, so later switches reuse it and its view.
        val item = tabItems[tabIndex]!!
        var fragment: CustomFragment? = if (tabIndex != -1) item.fragment else null
        if (fragment == null) {
            // TabConfig picks the fragment class for this index, and the factory builds it against
            // fragmentContainer with the given saved state.
            fragment = CustomFragmentFactory.create(this, TabConfig.getFragmentClass(tabIndex), viewBinding.fragmentContainer, savedInstanceState)
            item.fragment = fragment
        }
        return fragment
    }

    private fun switchFragment(newIndex: Int) {
        // 新旧相同 不需要切换
        val oldIndex = TabConfig.currentIndex
        // Selecting the current tab again returns here, so no lifecycle calls or visibility
        // changes happen.
        if (newIndex == oldIndex) {
            return
        }

        // 隐藏旧的fragment
        hideFragment(oldIndex)
        // 切换为后将要切换的 新fragment
        TabConfig.currentIndex = newIndex
        // TabConfig.currentIndex is updated before the lookup, which is why hideFragment had to be
        // given the old index first.
        val fragment = getOrCreateFragment(newIndex, null)!!
        // 获取视图
        val view = fragment.view
        // 如果视图 添加到过 ui中，则设置为显示就可以了
        if (view.parent != null) {
            // A view added earlier is only made visible again. The first time, it gets
            // MATCH_PARENT params if it has none and is inserted at position 0 of frameLayout.
            view.visibility = View.VISIBLE
        } else {
            // 默认空间默认是  match_parent属性，
            if (null == view.layoutParams) {
                val
                        lp = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                view.layoutParams = lp
            }
            // 添加如ui中
            viewBinding.frameLayout.addView(view, 0)
        }
        // 如果 没有处于后台，则立即生效
        if (isBottomTabShown) {
            // Start and resume are sent only while the container is shown. Otherwise the fragment
            // gets them later from onStart and onResume, which target the new currentTabItem.
            fragment.performStart() // 回复为前台
            fragment.performResume() // 回复 可见状态
            StatusBarUtils.setLightMode(this, fragment.isLightStatusBar())
        }
    }

    private fun hideFragment(tabIndex: Int) {
        // -1 means no tab has been shown yet, as at first launch or after a reset.
        if (tabIndex == -1) return
        val item = tabItems[tabIndex] ?: return
        val fragment = item.fragment
        // Mirrors switchFragment: pause and stop are sent only while the container is visible.
        if (isBottomTabShown) {
            fragment.performPause() // 变成后台状态
            fragment.performStop() // 隐藏
        }
        // The item's bundle is created once and cleared on later hides, so the fragment's saved
        // state holds only its latest snapshot, which onSaveInstanceState later persists.
        var args = item.args
        if (args == null) {
            item.args = Bundle().also { args = it }
        } else {
            args.clear()
        }
        fragment.performSaveState(args)
        // The view is hidden, not removed, so switching back only toggles visibility.
        if (null != fragment.view) fragment.view.visibility = View.GONE
    }

    // fragment 容器当前是否可见
    private val isBottomTabShown: Boolean
        get() = viewBinding.fragmentContainer.isShown

    fun hideTabBar() {
        // Only the bar's visibility changes; the current fragment and its lifecycle are untouched.
        viewBinding.tabBar.visibility = View.GONE
    }

    fun showTabBar() {
        viewBinding.tabBar.visibility = View.VISIBLE
    }

    private fun showNoticeAlert(data: CheckNoticeBean) {
        val commonAlertFragment = CommonAlertFragment()
        // The alert can't be cancelled by touch or back and shows only a confirm button, and
        // confirming finishes this activity.
        commonAlertFragment.setCancelOnTouchOutside(false)
        commonAlertFragment.setCancelable(false)
        commonAlertFragment.setConfirmText(activity.getString(2131820669))
        commonAlertFragment.setContent(data.getContent())
        commonAlertFragment.setCancelVisible(false)
        commonAlertFragment.setButtonListener { id, os -> if (id == R.id.btn_confirm) finish() }
        if (commonAlertFragment.isAdded) {
            commonAlertFragment.dismiss()
        }
        commonAlertFragment.show(this, "ShowNoticeAlert")
    }

    private fun dismissDialogFragments() {
        // dismissAllowingStateLoss lets this run even after state has been saved; any exception is
        // printed and swallowed.
        try {
            val fragments =
                supportFragmentManager.fragments
            if (fragments.isEmpty()) {
                return
            }
            for (fragment in fragments) {
                if (fragment is DialogFragment) {
                    fragment.dismissAllowingStateLoss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showActivityData(data: ActivityDataBean) {
        // tipsType 1 fills the floating view and returns, so no dialog is shown. Otherwise
        // jumpType 1 or 2 opens an image dialog and any other jumpType opens the book
        // recommendation dialog.
        if (data.tipsType == 1) {
            viewBinding.floatView.setData(data)
            viewBinding.floatView.setOnCloseListener { s, z -> onFloatClose(s, z) }
            SensorsConfig.trackPopupShow(
                SensorsConfig.getPageName(currentTab),
                data.marketingId,
                data.copywritingTitle,
                getString(2131820715)
            )
            return
        }
        val jumpType = data.jumpType
        if (jumpType == 1 || jumpType == 2) {
            // The image is loaded first, and ActivityFragment is shown only once the drawable has
            // arrived.
            ImageRequests.with(this).load(data.imgUrl)
                .asBitmapOrDrawable()
                .into(object : ChapterLoadListener<Drawable>() {
                    override fun onResource(resource: Drawable, transition: LoadTransition<in Drawable>?) {
                        showActivityFragment(data)

                    }

                    override fun onCleared(placeholder: Drawable?) {
                    }
                })
        } else {
            val fragment = RecommendBookFragment.newInstance(
                this,
                data.marketingId, data.copywriting, data.bookList as ArrayList<ActivityDataBean.ActivityBookBean>
            )
            if (fragment.isShowing()) {
                fragment.dismissDialog()
            }
            fragment.setOnRecommendListener(object : RecommendBookFragment.OnRecommendListener {
                override fun onClose(s: String) {
                    // Closing records the marketing id as closed for the current page.
                    MarketingQueue.markClosed(currentTab, s, true)
                }
            })
            // Other dialog fragments are dismissed first, so this dialog is shown alone.
            dismissDialogFragments()
            fragment.showDialog("RecommendBookFragment")
            SensorsConfig.trackPopupShow(
                SensorsConfig.getPageName(currentTab),
                data.marketingId,
                data.copywritingTitle,
                getString(2131820577)
            )
        }
    }

    private fun showActivityFragment(data: ActivityDataBean) {
        val marketingId = data.marketingId
        val title = data.copywritingTitle
        val jumpType = data.jumpType
        // Other jump types pass an empty image URL. jumpType 1 passes an empty book list and
        // jumpType 2 passes data.bookList.
        val imageUrl = if (jumpType == 1 || jumpType == 2) data.imgUrl else ""
        val fragment = ActivityFragment.newInstance(
            marketingId,
            title,
            imageUrl!!,
            (if (data.jumpType == 1) ArrayList<ActivityDataBean.ActivityBookBean>() else data.bookList) as ArrayList<ActivityDataBean.ActivityBookBean>,
            data.jumpType, data.uri
        )
        if (fragment.isAdded) {
            fragment.dismiss()
        }
        fragment.setOnActivityFragmentListener(object : ActivityFragment.OnActivityFragmentListener {
            override fun onResult(mk: String, b: Boolean) {
                MarketingQueue.markClosed(currentTab, mk, true)
                // The flag picks the event name: true is tracked as a click, false as a close.
                SensorsConfig.trackEvent(if (b) "discover_window_top_up_click" else "discover_window_top_up_close")
            }
        })
        dismissDialogFragments()
        fragment.show(this, "ActivityFragment")
        SensorsConfig.trackPopupShow(
            SensorsConfig.getPageName(currentTab),
            data.marketingId,
            data.copywritingTitle,
            getString(2131820842)
        )
    }

    private fun updateTabChecked(index: Int) {
        val AlphaUserManager = UserManager.getInstance()
        // UserManager is refreshed on every tab selection, including a repeat of the current one.
        AlphaUserManager.refresh()
        val childCount = viewBinding.tabBar.childCount
        // Every child of tabBar is cast to ToolBar in index order. Example: index 2 checks only
        // the third child and unchecks the rest.
        for (i in 0 until childCount) {
            val toolBar = viewBinding.tabBar.getChildAt(i) as ToolBar
            toolBar.setChecked(i == index)
        }
    }

    private fun currentTabItem(): ItemMapper.Item? {
        // Negative indexes such as the -1 set by onDestroy return null, so the lifecycle
        // forwarders do nothing.
        if (TabConfig.currentIndex < 0 || TabConfig.currentIndex > tabItems.size) return null
        return tabItems[TabConfig.currentIndex]
    }

    private fun loadActivityData() {
        //加载点亮弹窗
        val bottomData = MarketingQueue.poll(currentTab, true)
        if (null != bottomData) {
            AutoBuyRepository.markMarketingShown(bottomData.marketingId)
            showActivityData(bottomData)
        }

        //加载角标弹窗
        val noticeData = MarketingQueue.poll(currentTab, false)
        if (null != noticeData) {
            AutoBuyRepository.markMarketingShown(noticeData.marketingId)
            showActivityData(noticeData)
        } else {
            // When no corner popup is queued, the floating view is hidden.
            ViewUtils.setVisible(viewBinding.floatView, false)
        }
    }

    private fun handlePushIntent() {
        val intent = getIntent()
        // Missing extras become empty strings, so openBook can return early.
        val bookId = intent?.getStringExtra("bookId") ?: ""
        val pushData = getIntent()?.getStringExtra("pushData") ?: ""
        val pushDataBean =
            if (!TextUtils.isEmpty(pushData)) JsonUtils.fromJson(pushData, PushDataBean::class.java) else null

        // Without push data, when JSON parsing yields null, or when the push names a language
        // other than the app's, only the plain bookId extra is opened.
        if (TextUtils.isEmpty(pushData) || null == pushDataBean || !TextUtils.isEmpty(pushDataBean.language) && pushDataBean.language != ActivityInjector.getLanguage()) {
            openBook(bookId)
            return
        }
        // Type "0" opens top-up, "1" a book, "2" the reward page and "3" the Library tab. Any
        // other non-empty type does nothing but is still tracked below.
        when (pushDataBean.pushType) {
            "0" -> {
                // 充值页面
                com.talrenix.ui.pay.PayActivity.startWithPush(this, pushDataBean.pushId)
                SensorsConfig.trackTopUp(
                    "push",
                    pushDataBean.pushId,
                    pushDataBean.title,
                    "push_top_up"
                )
            }
            "1" -> {
                openBook(bookId)
            }
            "2" -> {
                // 打赏页
                val rewardIntent = Intent(this, RewardActivity::class.java)
                startActivity(rewardIntent)
            }
            "3" ->
                selectTab(0)
        }
        if (!TextUtils.isEmpty(pushDataBean.pushType)) {
            SensorsConfig.trackPushOpen(this, pushDataBean)
        }
    }

    private fun openBook(bookId: String) {
        // An empty id opens nothing and tracks nothing.
        if (TextUtils.isEmpty(bookId)) {
            return
        }
        //打开书籍
        val bookInfo = BookInfo()
        bookInfo.setBook_id(bookId)
        // Only the id and a single-space title are set on this BookInfo before it is handed to the
        // reader.
        bookInfo.setTitle(" ")
        ReadActivity.start(this, bookInfo)
        SensorsConfig.trackBookClick(bookId, "", "push_book", "", -1)
        SensorsConfig.trackEnterRead("push_book", "", -1, "push_book")

    }

    private fun onFloatClose(marketingId: String, condition: Boolean) {
        // The closed popup is recorded as a corner entry. When condition is false, the next corner
        // popup for the same page is polled and shown in its place.
        MarketingQueue.markClosed(currentTab, marketingId, false)
        if (!condition) {
            val bottomData = MarketingQueue.poll(currentTab, false)
            if (null != bottomData) {
                showActivityData(bottomData)
            }
        }
    }

    private fun onLibraryTabClick(it: View) {
        // Each tab handler selects first, then tracks the click with its own page and event names.
        selectTab(0)
        SensorsConfig.trackClick("lirary", "tab_library", "1")
    }

    private fun onDiscoverTabClick(it: View) {
        selectTab(1)
        SensorsConfig.trackClick(SensorsConfig.getDiscoverPage(), "tab_discover", "2")
    }

    private fun onRewardsTabClick(it: View) {
        selectTab(2)
        SensorsConfig.trackClick("rewards", "tab_rewards", "4")
    }

    private fun onMeTabClick(it: View) {
        selectTab(3)
        SensorsConfig.trackClick("me", "tab_me", "5")
    }

    private fun loadHideBooks() {
        // Only onSuccess is overridden, so the prompt appears only after a successful fetch. The
        // list is stored as JSON, or as an empty string when empty, and the flag stops later
        // initViews from fetching again.
        SplashPresenter().getHideBooks(object : ApiCallback<List<String>>() {
            override fun onSuccess(result: HttpResult<*>?, data: List<String>?) {
                val hideList = if (!data.isNullOrEmpty()) JsonUtils.toJson(data) else ""
                AutoBuyRepository.saveHiddenBooks(hideList)
                AppState.hideBooksLoaded = true
                showReadHistory()
            }
        })
    }

    private fun observeSwitchPage() {
        val switchPageViewModel = ViewModelProvider(this)[SwitchPageViewModel::class.java]

        switchPageViewModel.getCurrentPage().observe(this) { integer ->
            Logger.d("8888888>$integer")
            // Pages -1 and 1 hide both prompt forms and leave currentTab unchanged. Any other page
            // becomes currentTab and triggers a marketing poll.
            if (-1 == integer || 1 == integer) {
                viewBinding.contentLayout.visibility = View.GONE
                viewBinding.historyLayout.root.visibility = View.GONE
            } else {
                currentTab = integer!!
                loadActivityData()

                //如果没有隐藏
                if (!floatHidden && hasReadHistory) {
                    // While the prompt is pending, page 2 shows the card and every other page
                    // shows the banner.
                    viewBinding.contentLayout.visibility = if (2 == currentTab) View.GONE else View.VISIBLE
                    viewBinding.historyLayout.root.visibility = if (2 == currentTab) View.VISIBLE else View.GONE

                    SensorsConfig.trackPopupShow(
                        SensorsConfig.getPageName(currentTab),
                        SensorsConfig.getPageId(currentTab),
                        "",
                        getString(2131820738)
                    )
                }
            }

        }

        switchPageViewModel.getSwitchFlag().observe(this) { flag ->
            switchFlag = flag!!
            // On page 2 a true flag switches a pending prompt from the card to the banner.
            if (switchFlag && currentTab == 2 && hasReadHistory && !floatHidden) {
                viewBinding.contentLayout.visibility = View.VISIBLE
                viewBinding.historyLayout.root.visibility = View.GONE
            }
        }
    }

    override fun showRequestError(e: ApiException?) {

    }
}
