/*
 * Binds BookInfo items into recommended-book rows that show a cover, a title and a status label.
 */
package com.talrenix.adapter

import com.fendalin.baselibrary.base.RecyclerViewBaseAdapter
import com.github.landerix.database.table.BookInfo
import com.talrenix.fendalin.R
import com.talrenix.fendalin.databinding.ModuleViewHolderRecommendBookBinding
import image.ImageLoader2

class RecommendBookAdapter protected constructor() : RecyclerViewBaseAdapter<BookInfo>(0, null, null) {

    override fun onBindItem(holder: MyViewHolder, position: Int, bookInfo: BookInfo?) {
        super.onBindItem(holder, position, bookInfo)
        val binding: ModuleViewHolderRecommendBookBinding = holder.binding as ModuleViewHolderRecommendBookBinding
        ImageLoader2.load(binding.recommendBookCover, bookInfo?.cover)
        binding.recommendBookTitle.text = bookInfo?.title
        // Only a non-null book with finished == 0 shows the updating label; a null bean or any
        // other finished value shows the full-book label. Cover and title receive null when the
        // bean is null.
        binding.recommendBookStatus.text = context.getString(
            if (bookInfo != null && bookInfo.finished == 0) {
                R.string.updating
            } else {
                R.string.full_book
            }
        )

    }
}
