/*
 * Fragment version of the paged list base, for use inside a ViewPager2; it keeps the same items,
 * page and hasMore bookkeeping as the activity. It differs in a few ways. Tapping the empty view
 * hides it and reloads from page 1, and a failed request closes both refresh and load-more as
 * failed. An empty first page shows a no-data tip. The full-page threshold comes from the
 * overridable getPageSize rather than the field.
 */
package com.fendalin.baselibrary.base.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.base.MvpView
import com.fendalin.baselibrary.request.ApiException
import com.jess.baselibrary.R
import com.jess.baselibrary.databinding.CommonListLayout2Binding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import util.NetworkUtils2
import utils.RefreshUtils
import utils.ViewUtils2

abstract class BaseInViewPager2ListFragment<T, P : BasePresenter<*>> : BaseFragment<CommonListLayout2Binding, P>(),
    MvpView<List<T>> {
    /**
     * Holds the rows from all pages loaded so far; it is cleared only when page 1 returns rows.
     */
    private val items = mutableListOf<T>()
    private var page = 1
    private var pageSize = 10
    private var hasMore = false

    override fun bindEvents() {
        binding.refreshLayout.run {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    setPage(1)
                    loadData()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    if (hasMore) {
                        loadData()
                    } else {
                        binding.refreshLayout.finishLoadMore()
                    }
                }
            })
        }
        // Acts as a retry: the tip is hidden and loading starts again from the first page.
        binding.emptyView.setOnClickListener {
            ViewUtils2.setVisible(it, false)
            // This sets the field directly, which has the same effect as setPage(1).
            page = 1
            loadData()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun initExtra() {
        super.initExtra()
        binding.recyclerView.layoutManager = createLayoutManager()
        createItemDecoration()?.let { binding.recyclerView.addItemDecoration(it) }
        binding.recyclerView.adapter = createAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.common_list_layout2
    }

    override fun initViews() {
        loadData()
    }

    open fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    open fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(activity)
    }

    abstract fun createAdapter(): RecyclerView.Adapter<*>

    abstract fun loadData()

    fun setPage(page: Int) {
        this.page = page
    }

    override fun showRequestError(e: ApiException) {
        super.showRequestError(e)
        // Closing both header and footer as failed keeps a failed pull or load-more from leaving
        // the layout spinning.
        binding.refreshLayout.finishRefresh(false)
        binding.refreshLayout.finishLoadMore(false)
        // This shows the tip whenever page is 1, even if earlier rows are still in items, and it
        // does not change the empty view's visibility itself.
        if (page == 1) {
            if (!NetworkUtils2.isNetworkAvailable(activity)) {
                binding.emptyView.showTip(R.string.error_net_tip, R.drawable.default_no_net)
            } else {
                binding.emptyView.showTip(R.string.error_data_tip, R.drawable.default_load_fail)
            }
        }
    }

    /**
     * showData compares each page against this method, not the field, so an override changes when
     * another page is expected.
     */
    open fun getPageSize():Int {
        return pageSize
    }

    override fun showData(t: List<T>) {
        hasMore = false
        val isNoData = page == 1 && t.isEmpty()
        ViewUtils2.setVisible(binding.refreshLayout, !isNoData)
        ViewUtils2.setVisible(binding.emptyView, isNoData)
        if (isNoData) {
            // The no-data tip is set here because the empty view may still show an error tip from
            // a failed request.
            binding.emptyView.showTip(R.string.common_no_data, R.drawable.default_no_data)
        }
        if (t.isNotEmpty()) {
            if (page == 1) {
                items.clear()
            }
            items.addAll(t)
            onItemsLoaded(t)
            // If getPageSize is overridden to return 20, a page of 15 rows leaves hasMore false
            // and page unchanged, so the next load-more only closes the footer.
            if (t.size >= getPageSize()) {
                hasMore = true
                page++
            }
        }
        RefreshUtils.finishRefresh(hasMore, binding.refreshLayout)
    }

    abstract fun onItemsLoaded(items: List<T>)

    override fun setLoadingVisible(visible: Boolean) {
        // While the refresh layout is being pulled, refreshing or loading, it shows its own
        // indicator, so the base loading view stays hidden.
        if (binding.refreshLayout.state == RefreshState.PullDownToRefresh ||
            binding.refreshLayout.state == RefreshState.Refreshing ||
            binding.refreshLayout.state == RefreshState.Loading
        )
            return
        super.setLoadingVisible(visible)
    }

}
