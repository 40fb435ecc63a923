/*
 * Provides the shared logic for a paged list screen: a refresh layout around a recycler view, plus
 * an empty view for errors and no data. A subclass supplies the adapter and loadData. loadData
 * requests the current page and answers through the MvpView callbacks showData or
 * showRequestError. showData appends rows to items, hands the new page to onPageLoaded, and
 * advances page only after a full page. Pull-to-refresh and taps on the empty view reset page to 1
 * before loading again.
 */
package com.talrenix.fendalin.view.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.base.MvpView
import com.fendalin.baselibrary.base.fragment.BaseCustomFragment
import com.fendalin.baselibrary.request.ApiException
import com.jess.baselibrary.databinding.CommonListLayout2Binding
import com.tencent.common.util.ViewUtils
import util.NetworkUtils2
import utils.RefreshUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

abstract class BaseInViewPager2ListCustomFragment<T : Any?, P : BasePresenter<*>?> :
     BaseCustomFragment<CommonListLayout2Binding, P>(),  MvpView<List<T>> {
    /**
     * The page that the next loadData should fetch; it advances only after a full page arrives.
     */
    var page: Int = 1
    /**
     * The subclass's request size should match this value, because a shorter reply is read as the
     * last page.
     */
    open val pageSize: Int = 10
    private var hasMore = false

    /**
     * Cleared only when a non-empty first page arrives, so an empty refresh leaves old rows here
     * while the list is hidden.
     */
    val items: MutableList<T> = ArrayList()

    override fun getLayoutId(): Int {
        return 2131558466
    }

    override fun initData() {
        loadData()
    }

    override fun initListener() {
        binding.refreshLayout.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Loads more only if the last reply was a full page; otherwise tells the layout
                // there is no more data.
                if (hasMore) {
                    loadData()
                } else {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                loadData()
            }
        })
        binding.emptyView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ViewUtils.setVisible(v, false)
                page = 1
                loadData()
            }
        })
    }

    override fun initExtras() {
        super.initExtras()
        // All three are set once, before initData triggers the first load.
        binding.recyclerView.layoutManager = createLayoutManager()
        var itemDecoration: RecyclerView.ItemDecoration? = createItemDecoration()
        if (itemDecoration != null) {
            binding.recyclerView.addItemDecoration(itemDecoration)
        }
        binding.recyclerView.adapter = createAdapter()
    }

    abstract fun createAdapter(): RecyclerView.Adapter<*>

    open fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(mActivity)
    }

    open fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    abstract fun loadData()

    override fun showRequestError(e: ApiException?) {
        super.showRequestError(e)
        // On page 1, the second showState below runs after this one and is the state left showing.
        if (!NetworkUtils2.isNetworkAvailable(mActivity)) {
            binding.emptyView.showState(
                2131820698,
                2131230910
            )
        }
        if (page == 1) {
            binding.emptyView.showState(
                2131820695,
                2131230908
            )
        }
    }

    override fun showData(t: List<T>) {
        // Reset first so that any reply shorter than pageSize ends paging.
        hasMore = false
        // An empty first page replaces the list with the empty state
        val isEmpty = page == 1 && t.isEmpty()
        ViewUtils.setVisible(binding.refreshLayout, !isEmpty)
        ViewUtils.setVisible(binding.emptyView, isEmpty)
        if (isEmpty) {
            binding.emptyView.showState(
                2131820664,
                2131230909
            )
        }
        if (!t.isEmpty()) {
            if (page == 1) {
                items.clear()
            }
            items.addAll(t)
            onPageLoaded(t)

            // With pageSize 10, a reply of 10 rows sets hasMore and moves page from 1 to 2; a
            // reply of 7 rows leaves page unchanged and stops load-more.
            if (t.size >= pageSize) {
                hasMore = true
                page++
            }
        }
        RefreshUtils.setHasMore(hasMore, binding.refreshLayout)
    }

    /**
     * Receives only the rows just added, after items has been updated.
     */
    abstract fun onPageLoaded(list: List<T>)
}
