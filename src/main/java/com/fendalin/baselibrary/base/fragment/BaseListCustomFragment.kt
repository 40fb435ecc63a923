/*
 * Builds a paged, pull-to-refresh list screen on top of BaseCustomFragment: a subclass supplies
 * the adapter and a loadData request that reads page, and the MVP callbacks showData and
 * showRequestError report the outcome. Successful batches accumulate in items, advance page only
 * when a full page arrives, and switch load-more on or off. A failure on the first page, with
 * nothing loaded yet, shows a network or load-failure message on the empty view. Pull-down
 * refresh, empty-view taps and two load-more listeners all lead back into loadData, and the first
 * two reset page to 1.
 */
package com.fendalin.baselibrary.base.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.base.MvpView
import com.fendalin.baselibrary.request.ApiException
import com.jess.baselibrary.R
import com.jess.baselibrary.databinding.CommonListLayoutBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import log.Logger
import utils.DensityUtils
import util.ListUtils
import util.NetworkUtils2
import utils.RefreshUtils
import util.enabled
import util.visible

/**
 * 为了简化搭建列表的方式
 */
abstract class BaseListCustomFragment<T, P : BasePresenter<*>> :
    BaseCustomFragment<CommonListLayoutBinding, P>(), MvpView<List<T>> {

    /**
     * True only after the latest successful batch held at least pageSize rows; it gates every
     * load-more request.
     */
    private var hasMore: Boolean = false
        get() = field
    open val pageSize:Int = 10
    /**
     * Page number the next loadData call should fetch; reset to 1 on refresh or retry and moved
     * forward only in showData after a full batch.
     */
    var page: Int = 1
    /**
     * Running copy of loaded rows, cleared when page 1 returns data; read only to decide whether a
     * first-page failure should show the error state.
     */
    private val items: MutableList<T> = ArrayList()




    /**
     * Must request the current page value and report back through showData or showRequestError.
     */
    abstract fun loadData()
    abstract fun createAdapter(): RecyclerView.Adapter<*>
    open fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(activity)
    }

    open fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    /**
     * 数据加载成功回调
     */
    abstract fun onItemsLoaded(data: List<T>)

    override fun getLayoutId(): Int {
        return R.layout.common_list_layout
    }


    override fun initExtras() {
        super.initExtras()
        // Layout manager and the optional decoration are installed before the adapter; a null
        // decoration is skipped.
        binding.recyclerView.layoutManager = createLayoutManager()

        val itemDecoration = createItemDecoration()
        if (itemDecoration != null) {
            binding.recyclerView.addItemDecoration(itemDecoration)
        }
        binding.recyclerView.adapter = createAdapter()
    }


    override fun initData() {
        // The recycler view gets the page size before the first request goes out.
        binding.recyclerView.setOnceRequestLimit(pageSize)
        loadData()
    }


    override fun showData(t: List<T>) {
        // With pageSize 10: page 1 returning 10 rows sets hasMore and moves page to 2; page 2
        // returning 7 rows leaves hasMore false and page at 2, so load-more is disabled.
        hasMore = false
        // Only an empty first page counts as empty; an empty later page just ends paging and keeps
        // the list visible.
        val isEmpty = page == 1 && t.isEmpty()
        binding.refreshLayout.visible(!isEmpty)
        binding.emptyView.visible(isEmpty)
        if (isEmpty) {
            binding.emptyView.setContent(R.string.common_no_data, R.drawable.default_no_data)
        }
        binding.recyclerView.onSuccess(page)
        if (t.isNotEmpty()) {
            if (page == 1) {
                items.clear()
            }
            items.addAll(t)
            // The subclass gets only this batch, not the accumulated items; page still holds this
            // batch's number here, so page 1 means replace and later pages mean append.
            onItemsLoaded(t)
            if (t.size >= pageSize) {
                hasMore = true
                page++
            }
        }
        RefreshUtils.setLoadMoreEnabled(hasMore, binding.refreshLayout)
    }

    override fun showRequestError(e: ApiException?) {
        super.showRequestError(e)
        // Re-enabled so a tap can retry; its content is changed only when nothing has been loaded
        // yet.
        binding.emptyView.enabled(true)
        if (page == 1 && ListUtils.isEmpty(items)) {
            if (!NetworkUtils2.isNetworkAvailable(activity)) {
                binding.emptyView.setContent(R.string.error_net_tip, R.drawable.default_no_net)
            } else {
                binding.emptyView.setContent(R.string.error_data_tip, R.drawable.default_load_fail)
            }
        }
        binding.recyclerView.onError(page)
    }


    override fun initListener() {
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (NetworkUtils2.isNetworkAvailable(activity)) {
                    if (hasMore) {
                        // Footer load-more needs network, hasMore and the recycler view's approval
                        // for this page; without hasMore the footer is simply closed.
                        if (binding.recyclerView.canLoadMore(page)) {
                            binding.recyclerView.markLoading(page)
                            loadData()
                        }
                    } else {
                        binding.refreshLayout.finishLoadMore()
                    }
                } else {
                    // Offline: both header and footer animations are ended so neither keeps
                    // spinning, then a toast explains why.
                    onRetry()
                    showToastAtBottom(getString(R.string.net_connect_tip), DensityUtils.dp2px(activity,65f))
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (NetworkUtils2.isNetworkAvailable(activity)) {
                    page = 1

                    binding.recyclerView.setCurPage(page)
                    loadData()
                } else {
                    onRetry()
                    showToastAtTop(getString(R.string.net_connect_tip),DensityUtils.dp2px(activity,70f))
                }
            }
        })
        binding.emptyView.setOnClickListener {
            if (NetworkUtils2.isNetworkAvailable(activity)) {
                // Disabled before reloading so repeated taps cannot send duplicate requests until
                // showRequestError enables it again.
                it.enabled(false)
                page = 1
                binding.recyclerView.setCurPage(page)
                loadData()
            } else {
                showToast(getString(R.string.net_connect_tip))
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }

        // Second load-more path, raised by the recycler view and checked only against hasMore.
        binding.recyclerView.setOnLoadMoreListener {
            Logger.d("isLoadingMore=====>")
            if (hasMore) {
                loadData()
            }
        }
    }

    fun onRetry() {
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
    }

    override fun setLoadingVisible(visible: Boolean) {
        // While the refresh layout is pulling, refreshing or loading, its own indicator is on
        // screen, so the generic loading view is suppressed; in all other states the call passes
        // through.
        if (
            binding.refreshLayout.state == RefreshState.PullDownToRefresh
            || binding.refreshLayout.state == RefreshState.Refreshing
            || binding.refreshLayout.state == RefreshState.PullUpToLoad
            || binding.refreshLayout.state == RefreshState.Loading
        ) {
        } else {
            super.setLoadingVisible(visible);
        }
    }


}
