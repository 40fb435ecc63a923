/*
 * Implements the same paged list on top of BaseFragment, with setup split across initExtra,
 * initViews and bindEvents. loadData is expected to request the current page; showData stores
 * rows, moves page forward on full batches and enables load-more, while showRequestError shows a
 * network or load-failure message when the first page fails with nothing loaded. Refresh and
 * empty-view taps restart paging at page 1, and both load-more listeners continue it, all through
 * loadData.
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
import util.visible

/**
 *
 * 为了简化搭建列表的方式
 */
abstract class BaseListFragment<T, P : BasePresenter<*>> :
    BaseFragment<CommonListLayoutBinding, P>(), MvpView<List<T>> {

    /**
     * Set only when the latest batch filled pageSize; read by both load-more listeners.
     */
    private var hasMore: Boolean = false
        get() = field
    /**
     * Overridable; setOnceRequestLimit reads it once in initViews, so a later change reaches only
     * the full-page check in showData.
     */
    open var pageSize:Int = 10
    /**
     * Next page to request; showData increments it only after a full batch.
     */
    var page: Int = 1
    /**
     * Accumulated rows, used only to tell whether a first-page error has anything already on
     * screen.
     */
    private val items: MutableList<T> = ArrayList()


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


    override fun initExtra() {
        super.initExtra()
        // Layout manager and the optional decoration are set before the adapter is attached.
        binding.recyclerView.layoutManager = createLayoutManager()

        val itemDecoration = createItemDecoration()
        if (itemDecoration != null) {
            binding.recyclerView.addItemDecoration(itemDecoration)
        }
        binding.recyclerView.adapter = createAdapter()
    }


    override fun initViews() {
        binding.recyclerView.setOnceRequestLimit(pageSize)
        loadData()
    }


    override fun showData(t: List<T>) {
        hasMore = false
        // An empty later page is not treated as empty: the list stays visible and paging simply
        // stops.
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
            // Receives just this batch; page has not been incremented yet, so the subclass can use
            // page 1 to replace its data and later pages to append.
            onItemsLoaded(t)
            // With pageSize 20: 20 rows on page 1 set hasMore and make page 2; 0 rows on page 2
            // leave hasMore false and disable load-more.
            if (t.size >= pageSize) {
                hasMore = true
                page++
            }
        }
        RefreshUtils.setLoadMoreEnabled(hasMore, binding.refreshLayout)
    }

    override fun showRequestError(e: ApiException?) {
        super.showRequestError(e)
        if (page == 1 && ListUtils.isEmpty(items)) {
            if (!NetworkUtils2.isNetworkAvailable(activity)) {
                binding.emptyView.setContent(R.string.error_net_tip, R.drawable.default_no_net)
            } else {
                binding.emptyView.setContent(R.string.error_data_tip, R.drawable.default_load_fail)
            }
            // Shown explicitly because a failed request never passes through the visibility toggle
            // in showData.
            binding.emptyView.visible(true)
        }
        binding.recyclerView.onError(page)
    }


    override fun bindEvents() {
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (NetworkUtils2.isNetworkAvailable(activity)) {
                    if (hasMore) {
                        if (binding.recyclerView.canLoadMore(page)) {
                            binding.recyclerView.markLoading(page)
                            loadData()
                        }
                    } else {
                        binding.refreshLayout.finishLoadMore()
                    }
                } else {
                    // Offline: both animations are finished so the header and footer stop, then a
                    // toast explains.
                    finishRefreshAndLoad()
                    showToastBottom(getString(R.string.net_connect_tip),DensityUtils.dp2px(activity,50f))
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (NetworkUtils2.isNetworkAvailable(activity)) {
                    page = 1

                    binding.recyclerView.setCurPage(page)
                    loadData()
                } else {
                    finishRefreshAndLoad()
                    showToastTop(getString(R.string.net_connect_tip),DensityUtils.dp2px(activity,40f))
                }
            }
        })
        binding.emptyView.setOnClickListener {
            if (NetworkUtils2.isNetworkAvailable(activity)) {
                // Hidden on tap; it returns only if showRequestError fires again with nothing
                // loaded or showData gets an empty first page.
                it.visible(false)
                page = 1
                binding.recyclerView.setCurPage(page)
                loadData()
            }else{
                showToast(getString(R.string.net_connect_tip))
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }

        // Second load-more trigger from the recycler view, gated only by hasMore.
        binding.recyclerView.setOnLoadMoreListener {
            Logger.d("isLoadingMore=====>")
            if (hasMore) {
                loadData()
            }
        }
    }

    fun finishRefreshAndLoad() {
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
    }

    override fun setLoadingVisible(visible: Boolean) {
        // PullUpToLoad is not listed, so during a pull-up that has not started loading the generic
        // loading view may still show.
        if (
            binding.refreshLayout.state == RefreshState.PullDownToRefresh
            || binding.refreshLayout.state == RefreshState.Refreshing
            || binding.refreshLayout.state == RefreshState.Loading
        ) {
        } else {
            super.setLoadingVisible(visible);
        }
    }


}
