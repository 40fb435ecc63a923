/*
 * Paged ranking list for one book status, loaded through RankPresenter.getRankBooksV2. The status
 * comes from the fragment arguments, and both the first load and later loads request the current
 * page with it. Results for page 1 go to the adapter's a0, and later pages go to h. Tapping a row
 * that has a book_id opens ReadActivity and records the click and module context under
 * "discover_ranking".
 */
package com.talrenix.ui.main.bookstore.top

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.fendalin.baselibrary.base.ExtendedMvpView
import com.fendalin.baselibrary.base.fragment.BaseListCustomFragment
import com.github.landerix.model.BookStore
import com.talrenix.fendalin.R
import com.talrenix.pv.presenter.RankPresenter
import com.talrenix.reader.reading.ReadActivity
import com.talrenix.sensors.SensorsConfig
import common.ivGone

class BookStoreTopChartsList : BaseListCustomFragment<BookStore.DataBean, RankPresenter>() , ExtendedMvpView<List<BookStore.DataBean>> {
    private var adapter: BookRankListAdapter? = null
    /**
     * Filled from the arguments in initData; 0 when absent.
     */
    private var bookStatus = 0

    companion object Factory {
        @JvmStatic
        fun create(bookStatus: Int) = BookStoreTopChartsList().apply {
            arguments = Bundle().apply {
                putInt("ARGUMENT_BOOK_STATUS", bookStatus)
            }
        }
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        adapter = BookRankListAdapter(R.layout.item_bookstore_top_charts_hor_layout)
        // Returns the instance just stored in the field, so the list, initListener and
        // onItemsLoaded all share one adapter.
        return adapter!!
    }

    override fun onItemsLoaded(t: List<BookStore.DataBean>) {
        // Runs for every delivered result, including an empty list.
        binding.emptyView.ivGone(false)

        // Chosen by the current page, e.g. page 1 calls a0 and page 2 calls h.
        if (page == 1) {
            adapter?.a0(t)
        } else {
            adapter?.h(t)
        }
    }

    override fun initData() {
        // getInt already yields 0 for a missing key; the elvis covers null arguments.
        bookStatus = arguments?.getInt("ARGUMENT_BOOK_STATUS") ?: 0
        presenter.getRankBooksV2(page, bookStatus, true)

    }

    override fun initListener() {
        super.initListener()
        // The item is cast as nullable; a null item or a null book_id skips both navigation and
        // tracking.
        adapter?.d0 { adapter, _, position ->
            val book: BookStore.DataBean? = adapter.r().get(position) as BookStore.DataBean?
            if (book?.book_id != null) {
                ReadActivity.start(requireContext(), book)
                SensorsConfig.trackBookClick(
                    book?.com_book_id,
                    "discover_ranking",
                    "",
                    "",
                    position
                )
                // 保存当前推荐模块上下文
                SensorsConfig.setBookModuleContext(
                    "",
                    "",
                    position,
                    "discover_ranking"
                )
            }
        }
    }

    override fun loadData() {
        // Issues the same request as initData, using whatever page value the base list holds at
        // that moment.
        presenter.getRankBooksV2(page, bookStatus, true)
    }
}
