/*
 * Lets DiffUtil compare two BookInfo lists by book_id. Items match when their ids are equal, and
 * contents are judged by that same id check, so any id match also counts as unchanged content.
 */
package com.talrenix.fendalin.view.adapter

import androidx.recyclerview.widget.DiffUtil
import com.github.landerix.database.table.BookInfo

class BookInfoDiffCallback(
    private val oldList: List<BookInfo>,
    private val newList: List<BookInfo>
) : DiffUtil.Callback() {

    /**
     * 判断接口的key值是否相同
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // DiffUtil passes indices within 0 until the matching list size.
        return oldList[oldItemPosition].getBook_id() == newList[newItemPosition].getBook_id()
    }

    /**
     * 内容是否完全相同
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].getBook_id() == newList[newItemPosition].getBook_id()
    }


    /**
     * 获取旧集合大小
     */
    override fun getOldListSize(): Int {
        return oldList.size
    }


    /**
     * 获取新集合大小
     */
    override fun getNewListSize(): Int {
        return newList.size
    }
}
