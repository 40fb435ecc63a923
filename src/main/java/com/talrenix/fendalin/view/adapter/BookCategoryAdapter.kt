/*
 * Binds CategoryItem rows into item_book_category, choosing the data by AppConfig.isMallVersion.
 * The mall build shows item.name and gives the first row an extra top margin; the other build
 * shows item.book_category. Both load item.background into iv_category with primaryBackground as
 * the placeholder.
 */
package com.talrenix.fendalin.view.adapter

import android.view.ViewGroup
import android.widget.ImageView
import com.fold.recyclyerview.BaseQuickAdapter
import com.fold.recyclyerview.BaseViewHolder
import com.github.landerix.model.CategoryItem
import com.talrenix.fendalin.R
import utils.DensityUtils
import image.ImageLoader2
import config.AppConfig

class BookCategoryAdapter :
    BaseQuickAdapter<CategoryItem, BaseViewHolder>(R.layout.item_book_category) {

    override fun n(holder: BaseViewHolder?, item: CategoryItem?) {
        // A null holder or item returns early and leaves the row as it was.
        if (item == null || holder == null) {
            return
        }
        if (AppConfig.isMallVersion) { // 如果是商城版本
            // The margin is set only when the params are MarginLayoutParams and only at adapter
            // position 0, as 15dp converted to pixels.
            if (holder.itemView.layoutParams is ViewGroup.MarginLayoutParams) {
                val layoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
                if (holder.adapterPosition == 0) {
                    layoutParams.topMargin = DensityUtils.dp2px(w, 15f)
                }
            }
            holder.g(R.id.tv_category, item.name)
            ImageLoader2.loadImageWithPlaceholder(
                holder.d(R.id.iv_category) as ImageView,
                item.background,
                R.drawable.primaryBackground
            )
        } else {
            holder.g(R.id.tv_category, item.book_category)
            ImageLoader2.loadImageWithPlaceholder(holder.d(R.id.iv_category) as ImageView, item.background, R.drawable.primaryBackground)
        }
    }
}
