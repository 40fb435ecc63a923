/*
 * Shows one bookstore sub-page: a main list of modules from the presenter, plus a secondary paged
 * list of books for one chosen module, inside a pull-to-refresh layout. Arguments read in onCreate
 * fix the page. initExtras builds both adapters, and initListener wires refresh, paging,
 * scrolling, search, empty-view retry and module exposure tracking. The presenter answers through
 * the view callbacks. pageNum, hasMore and rowColumnType are shared between those callbacks and
 * the load-more listeners, and they decide which secondary request goes out next. A module
 * exposure is reported when an item leaves view after being shown for more than 2000 ms.
 */
package com.talrenix.fendalin.view.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import b7.BookStoreView

import com.fendalin.baselibrary.base.fragment.BaseCustomFragment
import com.fendalin.baselibrary.request.ApiException
import com.bumptech.glide.Glide
import com.github.landerix.model.BookStore
import com.github.landerix.model.BookStore.DataBean
import com.github.landerix.model.BookStore.ModuleBean
import com.talrenix.adapter.NewUpdateBookAdapter
import com.talrenix.fendalin.R
import com.talrenix.fendalin.databinding.FragmentListToolbarBinding
import com.talrenix.fendalin.view.actvitity.SearchActivity
import com.talrenix.fendalin.view.adapter.BookStoreSubAdapter
import com.talrenix.pv.presenter.BookStorePresenter
import com.talrenix.sensors.RecyclerViewTrack
import com.talrenix.sensors.SensorsConfig
import com.talrenix.viewmodel.SwitchPageViewModel
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker

import app.obvano.FacebookController
import promo.PromoController
import promo.PromoListMapper

import common.AppContextHolder
import utils.DensityUtils
import util.NetworkUtils2
import utils.RefreshUtils
import e0.UserSession
import util.setVisible

import event.SelectFragmentEvent

import org.greenrobot.eventbus.Subscribe

import scroll.ScrollListener

import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import log.Logger

import com.scwang.smart.refresh.layout.api.RefreshLayout as PullRefreshLayout

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener as RefreshLoadMoreListener

import user.UserManager

// ════════════════════════════════════════════════════════════════════════════
// BookstoreSubFragment — 子分类列表（曝光上报在此完成）
// ════════════════════════════════════════════════════════════════════════════
class BookstoreSubFragment : BaseCustomFragment<FragmentListToolbarBinding, BookStorePresenter>(),
    BookStoreView, ScreenAutoTracker {

    /**
     * Read from the arguments with a default of 0, and handed to the main adapter's constructor.
     */
    private var pageIndex: Int = 0
    /**
     * Gets every scroll delta of the main list while it is non-null; only this class can assign
     * it.
     */
    var scrollListener: ScrollListener? = null
        private set
    /**
     * Set by showPageError. Once true, onResume stops reloading, showRequestError keeps its error
     * view hidden, and an empty showData result shows the retry view.
     */
    private var pageError = false
    /**
     * Set by onPageLoaded. While true and pageError is false, each onResume reloads silently; it
     * also keeps showRequestError from covering loaded content.
     */
    private var pageLoaded = false
    private var bookStoreAdapter: BookStoreSubAdapter? = null
    private var newUpdateBooks = mutableListOf<DataBean>()
    private var newUpdateAdapter: NewUpdateBookAdapter? = null
    private var pageId = "1"
    private var pageName = ""
    /**
     * Next page of the secondary list. Pull-to-refresh resets it to 1, and it advances only when a
     * returned page holds at least 10 items.
     */
    private var pageNum = 1
    /**
     * 0 routes secondary paging to getNewUpdateBooks; any other value goes to getRowNColumn1Books
     * with this value. Set from the second argument of showNewUpdateBooks, with null treated as 0.
     */
    private var rowColumnType = 0
    /**
     * Gates both load-more paths. Each secondary response resets it to false and sets it back to
     * true only for a full page.
     */
    private var hasMore = true
    /**
     * Replaced on every showData. Exposure tracking indexes it by adapter position, so
     * out-of-range positions are skipped.
     */
    private var bookStoreList: List<BookStore> = ArrayList()
    private var switchPageViewModel: SwitchPageViewModel? = null

    private var recyclerViewTrack: RecyclerViewTrack? = null

    // ── 模块类型 19 与 6 对应的模块 ──
    private var topModule: ModuleBean? = null
    /**
     * showData only assigns these, so a later list without type 19 or 6 keeps the earlier module.
     * The stored module is attached to the secondary adapter when page 1 arrives.
     */
    private var newUpdateModule: ModuleBean? = null

    override fun getScreenUrl(): String {
        return pageName
    }

    override fun getLayoutId(): Int = R.layout.fragment_list_toolbar
    override fun needEventBus(): Boolean = true

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Missing arguments fall back to page code "1", the class's simple name and index 0.
        pageId = arguments?.getString("pageCode") ?: "1"
        pageName = arguments?.getString("pageName") ?: BookstoreSubFragment::class.java.simpleName
        pageIndex = arguments?.getInt("pageIndex", 0) ?: 0
        // mContext must be a FragmentActivity. The view model is scoped to that activity, so every
        // fragment asking for it there gets the same instance.
        val fragmentActivity = mContext as FragmentActivity
        switchPageViewModel =
            ViewModelProvider(fragmentActivity)[SwitchPageViewModel::class.java]
    }

    override fun onResume() {
        super.onResume()
        // Pushes promo items built from the current list again on every resume, but only when data
        // already exists.
        if (bookStoreList.isNotEmpty()) {
            bookStoreAdapter?.a0(PromoListMapper.toPromoItems(bookStoreList))
        }
        SensorsConfig.setDiscoverTab("discover_$pageName")
        // Silent reload with both flags false, unlike initData (true, false) and pull-to-refresh
        // (false, true). It is skipped before the first load completes and after a page error.
        if (pageLoaded && !pageError) presenter.getBookStoreData(pageId, false, false)
    }

    override fun initData() {
        presenter.getBookStoreData(pageId, true, false)
    }

    override fun initExtras() {
        super.initExtras()

        // ── 主结构 ──────────────────────────────────────────
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        bookStoreAdapter = BookStoreSubAdapter(
            bookStoreList, mContext as FragmentActivity, pageIndex
        )

        bookStoreAdapter!!.k(binding.recyclerView)

        // ── 子结构自动获取 ───────────────────────────────────────
        binding.rvUpdate.layoutManager = LinearLayoutManager(mContext)

        newUpdateAdapter =
            NewUpdateBookAdapter(
                R.layout.adapter_last_update_v2,
                mContext,
                newUpdateBooks
            )
        binding.rvUpdate.adapter = newUpdateAdapter
        binding.rvUpdate.isNestedScrollingEnabled = false
    }

    override fun initListener() {
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : RefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: PullRefreshLayout) {
                // Offline: both indicators stop and a toast shows 65 dp from the bottom. No more
                // pages: only the load-more indicator stops. Otherwise a request goes out only if
                // rvUpdate accepts pageNum.
                if (NetworkUtils2.isNetworkAvailable(context)) {
                    if (hasMore) {
                        if (binding.rvUpdate.canLoadPage(pageNum)) {
                            binding.rvUpdate.startLoadPage(pageNum)
                            if (rowColumnType == 0)
                                presenter.getNewUpdateBooks(pageNum)
                            else
                                presenter.getRowNColumn1Books(pageNum, rowColumnType)
                        }
                    } else {
                        binding.refreshLayout.finishLoadMore()
                    }
                } else {
                    onRetry()
                    showToastAtBottom(
                        getString(R.string.toast_no_network),
                        DensityUtils.dpToPx(mContext, 65f)
                    )
                }
            }

            override fun onRefresh(refreshLayout: PullRefreshLayout) {
                if (NetworkUtils2.isNetworkAvailable(mContext)) {
                    // Resets the page counter here and in rvUpdate, so the next secondary response
                    // takes the page-1 branch and replaces the list instead of appending.
                    pageNum = 1
                    binding.rvUpdate.setCurPage(pageNum)
                    presenter.getBookStoreData(pageId, false, true)
                } else {
                    onRetry()
                    // Offline refresh ends both indicators and shows the toast 70 dp from the top.
                    showToastAtTop(
                        getString(R.string.toast_no_network),
                        DensityUtils.dpToPx(mContext, 70f)
                    )
                }
            }
        })
        binding.recyclerView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                updateImageLoading(newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Forwards each scroll delta of the main list to scrollListener when one is set.
                scrollListener?.onScrolled(dx, dy)
            }
        })
        // rvUpdate's own load-more sends the same request as onLoadMore, but it checks only
        // hasMore, not network or canLoadPage.
        binding.rvUpdate.setOnLoadMoreListener {
            if (hasMore)
                if (rowColumnType == 0)
                    presenter.getNewUpdateBooks(pageNum)
                else
                    presenter.getRowNColumn1Books(pageNum, rowColumnType)
        }
        // Any vertical scroll of scrollerLayout marks scrolling active on the activity-shared view
        // model.
        binding.scrollerLayout.setOnVerticalScrollChangeListener { _, _, _, _ ->
            switchPageViewModel?.setScrollActive(true)
        }
        binding.recyclerView.setItemAnimator(null)
        bookStoreAdapter?.setOnItemListener(object : BookStoreSubAdapter.OnItemListener {

        })

        binding.rightFrame.setOnClickListener { v ->
            startActivity(
                Intent(
                    context,
                    SearchActivity::class.java
                )
            )
        }

        val recyclerView = binding.recyclerView
        val track = RecyclerViewTrack(recyclerView)
        recyclerViewTrack = track
        // Visibility tracking is tied to the host activity's lifecycle, so mContext must be an
        // AppCompatActivity.
        track.registerListener(
            (mContext as AppCompatActivity).lifecycle,
            object : RecyclerViewTrack.VisibilityListener {
                override fun onItemInvisible(position: Int, showTime: Long) {
                    Logger.d(
                        "onItemViewInvisible==>" + position + ",showTime==>" + showTime
                    )
                    // Reports only when the position lies inside the current list, the item was
                    // shown for more than 2000 ms and it has a module. For example, item 3 shown
                    // for 2500 ms is sent to Sensors and the Facebook controller, while 1500 ms is
                    // ignored.
                    if (!bookStoreList.isEmpty() && bookStoreList.size > position && showTime > 2000 && bookStoreList[position].module != null) {
                        SensorsConfig.trackModuleExposure(
                            pageName,
                            bookStoreList[position].module.name,
                            bookStoreList[position].module.module_id.toString()
                        )
                        FacebookController.getInstance()
                            .trackModuleExpose(bookStoreList[position].module.name)
                    }
                }

                override fun onItemVisible(position: Int) {
                    Logger.d("onItemViewVisible==>$position")
                }
            })
        // The checks run in order: offline shows a toast; with no token the login is shown;
        // otherwise the empty view hides and a full load runs, as in initData.
        binding.emptyView.setOnClickListener(View.OnClickListener { v ->
            if (!NetworkUtils2.isNetworkAvailable(mContext)) {
                showToast(getString(R.string.toast_no_network))
            } else if (TextUtils.isEmpty(UserSession.getToken())) {
                UserManager.getInstance().showLogin()
            } else {
                binding.emptyView.setVisibility(View.GONE)
                presenter.getBookStoreData(pageId, true, false)
            }
        })


    }

    override fun onRetry() {
        // Ends both refresh and load-more animations; the offline branches call it directly.
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
    }

    override fun showData(t: List<BookStore>) {
        bookStoreList = t
        // 数据聚合封面 仍然需要传递
        bookStoreAdapter?.a0(PromoListMapper.toPromoItems(t))
        if (!bookStoreList.isEmpty()) {

            for (bookStore in bookStoreList) {
                // Later entries overwrite earlier ones, so when two modules share type 6 the last
                // one wins.
                when (bookStore.module?.module_type_code) {
                    19 -> {
                        if (bookStore.module != null) {
                            topModule = bookStore.module
                        }
                    }

                    6 -> {
                        if (bookStore.module != null) {
                            newUpdateModule = bookStore.module
                        }

                    }

                }
            }
        } else if (pageError) {
            // An empty list shows the retry view only if a page error was already flagged;
            // otherwise nothing more is shown.
            setLoadingVisible(false)
            binding.emptyView.showEmptyView(
                R.string.option_retry_again,
                R.drawable.ic_cloud_service
            )
        }
        // Called after every data response and every request error.
        PromoController.showPromo(mContext)
    }

    override fun showNewUpdateBooks(list: List<DataBean>, integer: Int?) {
        // hasMore becomes true again only for a non-empty page of 10 or more items. Page 1 with 10
        // items moves pageNum to 2 and keeps load-more on; 7 items turn load-more off.
        rowColumnType = integer ?: 0
        hasMore = false
        if (list.isNotEmpty()) {
            if (pageNum == 1) {
                // Empties the list given to the adapter's constructor before setData.
                newUpdateBooks.clear()
                newUpdateAdapter?.setData(list)
                newUpdateAdapter?.setModule(newUpdateModule)
            } else {
                newUpdateAdapter?.addData(list)
            }
            if (list.size >= 10) {
                hasMore = true
                pageNum++
            }
        }
        RefreshUtils.setLoadMoreEnabled(hasMore, binding.refreshLayout)
    }

    override fun showTopModuleBooks(list: List<DataBean>) {
        // Unlike showNewUpdateBooks, this syncs rvUpdate's page counter to pageNum first, attaches
        // topModule and leaves rowColumnType unchanged.
        hasMore = false
        binding.rvUpdate.setCurPage(pageNum)
        if (list.isNotEmpty()) {
            if (pageNum == 1) {
                newUpdateBooks.clear()
                newUpdateAdapter?.setData(list)
                newUpdateAdapter?.setModule(topModule)

            } else {
                newUpdateAdapter?.addData(list)
            }

            if (list.size >= 10) {
                hasMore = true
                pageNum++
            }
        }
        RefreshUtils.setLoadMoreEnabled(hasMore, binding.refreshLayout)
    }

    override fun showUpdateTitle(newEnabled: Boolean, title: String?) {
        binding.refreshLayout.setEnableLoadMore(newEnabled)
        // The title shows only when it is non-null and non-empty. The secondary list and load-more
        // both follow newEnabled.
        binding.tvUpdateBooks.setVisible(title != null && !title.isEmpty())
        binding.rvUpdate.setVisible(newEnabled)
        binding.tvUpdateBooks.text = title ?: ""
    }

    override fun showPageError() {
        bookStoreAdapter?.setLoadEndVisible(true)
        pageError = true
    }

    override fun showRequestError(e: ApiException?) {
        // The error view appears only before any successful load and without a page error,
        // choosing the no-network or unknown-error variant by the current connection.
        if (!pageLoaded && !pageError) {
            if (!NetworkUtils2.isNetworkAvailable(mContext)) {
                binding.emptyView.showEmptyView(
                    R.string.error_no_network,
                    R.drawable.ic_no_network
                )
            } else binding.emptyView.showEmptyView(
                R.string.error_unknown_error,
                R.drawable.ic_request_error
            )
        }
        PromoController.showPromo(mContext)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectFragmentEvent(selectFragmentEvent: SelectFragmentEvent) {
        // Only the fragment whose pageId matches the event's page code pushes its promo items
        // again.
        if (pageId == selectFragmentEvent.pageCode) {
            // 数据聚合封面
            if (!bookStoreList.isEmpty()) {
                bookStoreAdapter?.a0(
                    PromoListMapper.toPromoItems(
                        bookStoreList
                    )
                )
            }
        }
    }

    override fun onPageLoaded() {
        pageLoaded = true
    }

    /**
     * Exposure properties carry this page's name and code with a fixed page_type of "2".
     */
    override fun getTrackProperties(): JSONObject {
        val sensorProps = JSONObject()
        sensorProps.put("page_exposure_name", pageName)
        sensorProps.put("page_id", pageId)
        sensorProps.put("page_type", "2")
        return sensorProps
    }

    private fun updateImageLoading(newState: Int) {
        // Image requests pause while the list is dragged or settling and resume once it is idle.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            Glide.with(AppContextHolder.context).resumeRequests()
        } else {
            Glide.with(AppContextHolder.context).pauseRequests()
        }
    }

    companion object
}
