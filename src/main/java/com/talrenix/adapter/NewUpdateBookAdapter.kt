/*
 * Binds book-store entries into ItemNewUpdateBookBinding rows with cover, title, intro, category,
 * formatted view count and marketing status. A click opens ReadActivity for that book and then
 * reports the click together with the module passed to setModule.
 */
package com.talrenix.adapter

import android.content.Context
import com.fendalin.baselibrary.base.RecyclerViewBaseAdapter
import com.github.landerix.model.BookStore
import com.talrenix.fendalin.databinding.ItemNewUpdateBookBinding
import com.talrenix.reader.reading.ReadActivity
import com.talrenix.sensors.SensorsConfig
import image.ImageLoader2
import common.AppUtil

class NewUpdateBookAdapter(layoutId: Int, context: Context, list: List<BookStore.DataBean>) :
    RecyclerViewBaseAdapter<BookStore.DataBean>(layoutId, context, list) {

    /**
     * Read at click time, not bind time, so setModule affects every later click. While it is null,
     * the reported module fields are empty.
     */
    private var module: BookStore.ModuleBean? = null

    override fun onBindItem(holder: MyViewHolder, position: Int, bean: BookStore.DataBean?) {
        super.onBindItem(holder, position, bean)
        val binding: ItemNewUpdateBookBinding = holder.binding as ItemNewUpdateBookBinding
        if (null == bean) return
        ImageLoader2.load(binding.newUpdateCover, bean.cover)
        binding.newUpdateTitle.text = bean.title
        binding.newUpdateIntro.text = bean.intro
        binding.newUpdateCategory.text = bean.book_category
        binding.newUpdateViews.text = AppUtil.formatCount(bean.views_count)
        binding.newUpdateBookType.setStatus(bean.marketing_type, bean.discount)

        holder.itemView.setOnClickListener {
            ReadActivity.start(context, bean)
            reportBookClick(bean, position)
        }
    }
    
    fun setModule(module: BookStore.ModuleBean?) {
        this.module = module
    }
    
    private fun reportBookClick(bean: BookStore.DataBean, position: Int) {
        SensorsConfig.instance.apply {
            // module?.module_id.toString() gives the string "null" when there is no module.
            // setBookModuleContext below falls back to an empty string in that case.
            trackBookClick(
                bookId = bean.com_book_id,
                fromTab = discoverTab,
                moduleName = module?.name,
                moduleId = module?.module_id.toString(),
                positionInModule = position
            )
            // Records the module, position and tab as context for the book that was opened just
            // before.
            setBookModuleContext(
                fromModule = module?.name.orEmpty(),
                fromModuleId = (module?.module_id ?: "").toString(),
                subPosition = position,
                fromTab = SensorsConfig.instance.discoverTab
            )
        }
    }
}
