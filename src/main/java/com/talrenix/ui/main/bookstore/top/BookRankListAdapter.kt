/*
 * Binds one ranked book per row: the place shown is the book's position from r() plus one, and the
 * cover, title, category and formatted view count come straight from the item.
 */
package com.talrenix.ui.main.bookstore.top

import android.widget.ImageView
import com.fold.recyclyerview.BaseQuickAdapter
import com.fold.recyclyerview.BaseViewHolder
import com.github.landerix.model.BookStore
import com.talrenix.fendalin.R
import common.AppUtil
import image.ImageLoader2

/** A ranking: each book with its place (1 first), cover, title, category and views. */
class BookRankListAdapter(layoutResId: Int) : BaseQuickAdapter<BookStore.DataBean, BaseViewHolder>(layoutResId) {

    override fun n(helper: BaseViewHolder, item: BookStore.DataBean) {
        // Index 0 is shown as "1", index 9 as "10".
        helper.g(R.id.tv_rank, (r().indexOf(item) + 1).toString())
        ImageLoader2.loadCover(helper.d<ImageView>(R.id.iv_book_cover), item.cover)
        helper.g(R.id.tv_book_title, item.title)
        helper.g(R.id.tv_book_category, item.book_category)
        helper.g(R.id.tv_book_views, AppUtil.formatCount(item.views_count))
    }
}
