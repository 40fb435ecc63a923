/*
 * Base activity for a paged list shown in a RecyclerView inside a pull-to-refresh layout;
 * subclasses supply the adapter, the request in loadData and the handling of each loaded page. A
 * refresh sets page back to 1 before it loads, and load-more calls loadData only while hasMore is
 * true. showData adds each page to items, clearing items on page 1, and moves page forward only
 * when the page came back full. showRequestError shows a full-screen tip only when the first page
 * fails with nothing loaded.
 */
package com.fendalin.baselibrary.base

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fendalin.baselibrary.request.ApiException
import com.jess.baselibrary.R
import com.jess.baselibrary.databinding.CommonListLayoutBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import util.ListUtils
import util.NetworkUtils2
import utils.RefreshUtils
import utils.ViewUtils2

abstract class BaseListActivity<T, P : BasePresenter<*>> : BaseActivity<CommonListLayoutBinding, P>(),
    MvpView<List<T>> {
    /**
     * Holds the rows from every page loaded so far; showRequestError checks it to decide whether
     * an error tip replaces the list.
     */
    private val items = mutableListOf<T>()
    private var page = 1
    /**
     * A page with at least this many rows counts as full, which means another page may follow.
     */
    private var pageSize = 10
    private var hasMore = false

    override fun bindRetryListener() {
        super.bindRetryListener()
        viewBinding.recyclerView.layoutManager = createLayoutManager()
        createItemDecoration()?.let { viewBinding.recyclerView.addItemDecoration(it) }
        viewBinding.recyclerView.adapter = createAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.common_list_layout
    }

    override fun initView() {
        loadData()
    }

    override fun initEvents() {
        viewBinding.refreshLayout.run {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    setPage(1)
                    loadData()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // When there are no more pages, the footer is closed right away and no request
                    // is made.
                    if (hasMore) {
                        loadData()
                    } else {
                        viewBinding.refreshLayout.finishLoadMore()
                    }
                }
            })
        }
    }

    open fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(activity)
    }

    open fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    abstract fun createAdapter(): RecyclerView.Adapter<*>

    abstract fun loadData()

    fun setPage(page: Int) {
        this.page = page
    }

    override fun showRequestError(e: ApiException) {
        // Only a failed first load with no rows gets the full-screen tip; a failed later page
        // keeps the rows already on screen.
        if (page == 1 && ListUtils.isEmpty(items)) {
            if (!NetworkUtils2.isNetworkAvailable(activity)) {
                viewBinding.emptyView.showTip(R.string.error_net_tip, R.drawable.default_no_net)
            } else {
                viewBinding.emptyView.showTip(R.string.error_data_tip, R.drawable.default_load_fail)
            }
        }
        viewBinding.recyclerView.onLoadError(page)
    }

    override fun showData(t: List<T>) {
        // With pageSize 10, a first page of 10 rows leaves 10 in items, sets hasMore to true and
        // makes page 2; a second page of 4 rows brings items to 14, leaves hasMore false and keeps
        // page at 2.
        hasMore = false
        val isNoData = page == 1 && t.isEmpty()
        ViewUtils2.setVisible(viewBinding.refreshLayout, !isNoData)
        ViewUtils2.setVisible(viewBinding.emptyView, isNoData)
        if (t.isNotEmpty()) {
            if (page == 1) {
                items.clear()
            }
            items.addAll(t)
            onItemsLoaded(t)
            if (t.size >= pageSize) {
                hasMore = true
                page++
            }
        }
        RefreshUtils.finishRefresh(hasMore, viewBinding.refreshLayout)
    }

    abstract fun onItemsLoaded(items: List<T>)

    override fun setLoadingVisible(visible: Boolean) {
        // While the user is pulling, or the layout is refreshing or loading, the layout shows its
        // own indicator, so the general loading view is skipped.
        if (viewBinding.refreshLayout.state == RefreshState.PullDownToRefresh ||
            viewBinding.refreshLayout.state == RefreshState.Refreshing ||
            viewBinding.refreshLayout.state == RefreshState.Loading)
            return
        super.setLoadingVisible(visible)
    }
}
