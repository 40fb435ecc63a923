/*
 * Shows the book genre list, in one column when AppConfig.isTagStyle is set and otherwise in a
 * two-column grid, fetched through CategoryPresenter in one large request with load-more switched
 * off. Results come back through onPageLoaded, and page 1 goes to the adapter by a different call
 * than later pages. Tapping an item opens CategoryBookListActivity, and RecyclerViewTrack reports
 * items that stayed visible for more than two seconds as exposures. When nothing loads, the empty
 * view either retries or starts login, and a type-1 EventMessage then reloads the list or hides
 * the loading indicator. showRequestError picks a no-network or a generic error state.
 */
package com.talrenix.fendalin.view.fragment

import android.view.View
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.obvano.FacebookController
import com.fendalin.baselibrary.request.ApiException
import com.github.landerix.model.CategoryItem
import com.talrenix.fendalin.R
import com.talrenix.fendalin.view.actvitity.CategoryBookListActivity
import com.talrenix.fendalin.view.adapter.BookCategoryAdapter
import com.talrenix.fendalin.view.widget.GridSpacingItemDecoration
import com.talrenix.sensors.RecyclerViewTrack
import com.talrenix.sensors.SensorsConfig
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tencent.common.util.ConvertUtils
import utils.DensityUtils
import com.tencent.common.util.NetworkUtils
import e0.UserSession
import event.EventMessage
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import log.Logger
import config.AppConfig
import common.RechargeTracker
import com.talrenix.pv.presenter.CategoryPresenter
import user.UserManager

/**
 * @ClassName BookGenresFragment
 * @Description 分类页面
 */
class BookGenresFragment : BaseInViewPager2ListCustomFragment<CategoryItem, CategoryPresenter>(),
    ScreenAutoTracker {

    /**
     * Read from the arguments in loadData; onEvent requests a refresh only while this is 0.
     */
    private var type = 0
    /**
     * Backs pageSize so that one request covers every category; loadData disables load-more to
     * match.
     */
    private var pageSize2: Int = 1000
    private var isSubTab = true

    private var adapter: BookCategoryAdapter? = null

    private var tracker: RecyclerViewTrack? = null


    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(requireContext(), if (AppConfig.isTagStyle) 1 else 2)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        // The spacing decoration exists only for the grid, with a span of 2 matching the layout
        // manager and dp sizes converted to pixels.
        return if (AppConfig.isTagStyle) null else GridSpacingItemDecoration(
            2,
            ConvertUtils.dp2px(26f),
            ConvertUtils.dp2px(18f),
            true
        )
    }

    override val pageSize: Int
        get() = pageSize2

    override fun onPageLoaded(t: List<CategoryItem>) {
        if (page == 1) {
            adapter?.a0(t)
        } else {
            adapter?.h(t)
        }
    }

    override fun loadData() {
        // Falls back to 0 when there are no arguments or the key is missing.
        type = arguments?.getInt("type") ?: 0
        binding.refreshLayout.setEnableLoadMore(false)
        presenter.getCategoryList(page, true)
    }

    override fun createAdapter(): BookCategoryAdapter {
        // Keeps the concrete adapter so that onPageLoaded and initListener can reach it; it stays
        // null until the base class calls createAdapter.
        return BookCategoryAdapter().also { adapter = it }
    }

    override fun hasToolbar(): Boolean {
        return resources.getBoolean(R.bool.common_list_has_toolbar2)
    }

    override fun onResume() {
        super.onResume()
        RechargeTracker.getInstance().track(getString(2131820719), BookGenresFragment::class.java.simpleName)
        SensorsConfig.instance.setDiscoverTab(screenUrl)
        // The 200 ms delay lets the list lay out before visible items are checked; tracker is null
        // until initListener runs, hence the safe call.
        binding.recyclerView.postDelayed({
            tracker?.checkCurrentVisibleItems()
        }, 200)

        FacebookController.getInstance().trackPageExpose("genres", "genres")
    }

    override fun initListener() {
        super.initListener()
        adapter?.d0 { adapter, view, position ->
            val item = adapter.r()[position] as CategoryItem
            // Tag style launches with tag_category_id and name, otherwise with book_category_id
            // and book_category; the click analytics below always use book_category.
            if (AppConfig.isTagStyle) {
                CategoryBookListActivity.launcher.launch(
                    mContext,
                    item.tag_category_id,
                    item.name
                )
            } else {
                CategoryBookListActivity.launcher.launch(
                    mContext,
                    item.book_category_id,
                    item.book_category
                )
            }
            SensorsConfig.instance.trackGenreClick(item.book_category, position)
        }

        tracker=RecyclerViewTrack(binding.recyclerView).also {
            // Tied to the hosting activity's lifecycle; the cast throws ClassCastException if
            // mContext is not a FragmentActivity.
            it.registerListener((mContext as FragmentActivity).lifecycle, object:RecyclerViewTrack.VisibilityListener{
                override fun onItemVisible(position: Int) {
                    Logger.d("onItemViewVisible==>$position")
                }

                override fun onItemInvisible(position: Int, showTime: Long) {
                    Logger.d("onItemViewInvisible==>$position,showTime==>$showTime")
                    // The bounds check skips positions that no longer exist in items, and only
                    // views longer than 2000 ms count, so 2500 ms is reported and 2000 ms is not.
                    if(items.isNotEmpty()&&items.size>position&&showTime>2*1000){
                        SensorsConfig.instance.trackGenreExposure(position,items[position].book_category)
                    }

                }

            })
        }
        binding.emptyView.setOnClickListener {
            if (NetworkUtils.isNetworkConnected(mContext)) {
                // With no token it shows loading and starts login; the result comes back as a
                // type-1 EventMessage in onEvent.
                if (TextUtils.isEmpty(UserSession.getToken())) {
                    setLoadingVisible(true)
                    UserManager.getInstance().toLogin()
                } else {
                    // Hides the empty view and requests the current page again, with refresh set.
                    binding.emptyView.visibility= View.GONE
                    presenter.getCategoryList(page, true)
                }
            } else {
                showToast(getString(R.string.common_network_error))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventMessage: EventMessage<Boolean>?) {
        if (eventMessage == null) return
        // This local type shadows the field, which is why the field is read as this.type below.
        val type = eventMessage.type
        if (type == 1) {
            // true reloads the current page, refreshing only when the field type is 0; false only
            // clears the loading indicator that the empty-view click turned on.
            if (eventMessage.data) {
                val refresh = this.type == 0
                presenter.getCategoryList(page, refresh)
            } else {
                setLoadingVisible(false)

            }
        }
    }

    override fun initExtras() {
        super.initExtras()
        // Defaults to false, so the fake status bar takes the full status bar height unless the
        // fragment is a sub-tab.
        isSubTab = arguments?.getBoolean("isSubTab", false) ?: false
        if (isSubTab) {
            binding.fakeStatusBar.layoutParams.height = 0
        } else {
            binding.fakeStatusBar.layoutParams.height = DensityUtils.statusBarHeight(mContext)
        }
    }

    override fun isNotSubTab(): Boolean {
        return !isSubTab
    }

    override fun getScreenUrl(): String? {
        return "genres"
    }

    override fun getTrackProperties(): JSONObject? {
        return SensorsConfig.instance.getPageExposureInfo("genres")
    }

    override fun needEventBus(): Boolean {
        return true
    }

    override fun showRequestError(e: ApiException?) {
        // Only the no-network branch makes the empty view visible; the other branch changes its
        // state and leaves its visibility as it is.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            binding.emptyView.visibility= View.VISIBLE
            binding.emptyView.setEmptyState(
                R.string.common_network_tip,
                R.drawable.common_ic_no_network_small
            )
        } else {
            binding.emptyView.setEmptyState(
                R.string.common_tgas_state_error_desc,
                R.drawable.common_ic_error
            )
        }
    }
}
