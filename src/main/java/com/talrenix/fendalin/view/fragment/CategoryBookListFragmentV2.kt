/*
 * Shows a paged list of books for one category or tag, using page handling from the list base
 * class. loadData asks the presenter by tag name or by category id, depending on
 * AppConfig.useTagName. Page 1 replaces the adapter's data and retitles a CategoryBookListActivity
 * host from the first book's category; later pages append. A click opens the reader and records
 * the click and module context for analytics.
 */
package com.talrenix.fendalin.view.fragment

import android.os.Bundle

import com.fendalin.baselibrary.base.fragment.BaseListCustomFragment
import com.github.landerix.model.BookStore
import com.github.landerix.model.BookStore.DataBean
import com.talrenix.fendalin.R
import com.talrenix.fendalin.view.actvitity.CategoryBookListActivity
import com.talrenix.pv.presenter.CategoryBooksPresenter
import com.talrenix.reader.reading.ReadActivity
import com.talrenix.sensors.SensorsConfig
import com.talrenix.ui.main.bookstore.genres.CategoryBookListAdapter
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker

import config.AppConfig

import org.json.JSONObject

class CategoryBookListFragmentV2 : BaseListCustomFragment<BookStore.DataBean, CategoryBooksPresenter>(), ScreenAutoTracker {
    private var bookAdapter: CategoryBookListAdapter? = null
    private var categoryId: String = ""
    private var tagName: String = ""
    override fun loadData() {
        // The tag path sends only the page and name; the id path sends three extra zero arguments.
        if (AppConfig.useTagName) {
            presenter.getCategoryBooks(page, tagName)
        } else {
            presenter.getCategoryBooks(page, categoryId, 0, 0, 0)
        }
    }

    override fun onItemsLoaded(list: List<DataBean>) {
        if (page == 1) {
            // The title changes only on page 1, when the host is a CategoryBookListActivity and
            // the list has at least one book.
            if (mContext is CategoryBookListActivity && list.isNotEmpty()) { //获取书籍列表第一本书小说分类，更新标题
                (mContext as CategoryBookListActivity).updateTitle(list[0].book_category)
            }
            bookAdapter?.a0(list)
        } else {
            bookAdapter?.h(list)
        }
    }

    override fun createAdapter(): CategoryBookListAdapter {
        bookAdapter = CategoryBookListAdapter(R.layout.item_book_for_genres)
        bookAdapter!!.g0(0)
        return bookAdapter as CategoryBookListAdapter
    }

    override fun initData() {
        // Both fields fall back to empty strings without arguments and are set before
        // super.initData runs.
        categoryId = arguments?.getString("key_id") ?: ""
        tagName = arguments?.getString("tag_name") ?: ""
        super.initData()
    }

    override fun initListener() {
        super.initListener()
        // The click listener is attached only if createAdapter has already stored the adapter.
        if (bookAdapter != null) bookAdapter!!.d0 { adapter, _, position ->
            val book = adapter.r()[position] as DataBean?
            ReadActivity.start(context, book)
            // The click is logged with the book id and its list position under the genres_list
            // module.
            SensorsConfig.trackBookClick(
                book?.com_book_id,
                "genres_list",
                "",
                "",
                position
            )
            //每次点击记录模块、位置
            SensorsConfig.setBookModuleContext(
                "",
                "",
                position,
                "genres_list"
            )
        }
    }

    override fun getScreenUrl(): String {
        return "genres_list"
    }

    override fun getTrackProperties(): JSONObject {
        return SensorsConfig.getPageExposureInfo("genres_list")
    }

    companion object {
        /**
         * Stores the id and name under the keys that initData reads back.
         */
        fun newInstance(id: String, name: String): CategoryBookListFragmentV2 {
            val args = Bundle()
            args.putString("key_id", id)
            args.putString("tag_name", name)
            val fragment = CategoryBookListFragmentV2()
            fragment.arguments = args
            return fragment
        }
    }
}
