/*
 * Drives the bookshelf grid in two modes. Normal mode opens books on click. A long press enters
 * edit mode, where clicks toggle checkboxes. Selection lives in a SparseBooleanArray keyed by
 * adapter position, with a running count that each change reports through SelectionListener. The
 * book whose id equals SPECIAL_BOOK_ID is drawn as a recommend tile with no title, long press or
 * checkbox. Marketing type and discount choose which labels show and how they look.
 */
package com.talrenix.fendalin.view.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.SparseBooleanArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fold.recyclyerview.BaseQuickAdapter
import com.fold.recyclyerview.BaseViewHolder
import com.github.landerix.database.table.BookInfo
import com.talrenix.fendalin.R
import utils.ViewUtils2
import image.ImageLoader2
import java.util.ArrayList

class BookShelfListAdapter(dataList: List<BookInfo>) :
    BaseQuickAdapter<BookInfo, BaseViewHolder>(R.layout.item_book_shelf_list, dataList) {

    /**
     * 用于标记选中状态
     */
    private val selectedPositions = SparseBooleanArray()

    /**
     * 选中的数量
     */
    private var selectedCount = 0

    /**
     * 选择回调
     */
    private var listener: SelectionListener? = null

    /**
     * 是否为编辑模式，默认为普通模式
     */
    private var mode: Int = Mode.normalMode

    companion object {

        /**
         * Exposes the private constant outside the adapter.
         */
        fun getSpecialBookId(): String {
            return SPECIAL_BOOK_ID
        }

        private const val SPECIAL_BOOK_ID = "9999"
    }


    object Mode {
        val normalMode = 1
        val editMode = 3
    }


    private fun isSpecialBook(bookId: String): Boolean {
        return TextUtils.equals(bookId, SPECIAL_BOOK_ID)
    }

    /**
     * 设置编辑模式，并选中当前项
     */
    @SuppressLint("NotifyDataSetChanged")
    fun enterEditMode(currentSelectedHolder: BaseViewHolder?) {
        // Only acts on the switch from normal mode; a long press while already editing changes
        // nothing here.
        if (mode != Mode.editMode) {
            mode = Mode.editMode

            // 选中当前项
            currentSelectedHolder?.let {
                val position = currentSelectedHolder.adapterPosition
                // Flips the pressed row, e.g. an unselected position 2 becomes true and the count
                // goes 0 to 1. The count is reported before onEditModeEntered.
                selectedPositions.put(
                    currentSelectedHolder.adapterPosition,
                    !selectedPositions.get(position)
                )
                selectedCount += if (!selectedPositions[position]) -1 else 1
                listener?.onSelectionCountChanged(selectedCount)
            }
            // A full refresh is needed because every row must rebind to show its checkbox.
            notifyDataSetChanged()
            listener?.onEditModeEntered()
        }
    }

    fun isEditMode(): Boolean {
        return mode == Mode.editMode
    }

    /**
     * 取消编辑模式
     */
    fun enterNormalMode() {
        if (mode != Mode.normalMode) {
            mode = Mode.normalMode
            // clearSelection refreshes all rows and reports a count of 0 before
            // onNormalModeEntered fires.
            clearSelection()
            listener?.onNormalModeEntered()
        }
    }

    /**
     * 获取所有选择项
     */
    fun getSelectedPositions(): ArrayList<Int> {
        // Scans every position below itemCount and returns those marked true, in ascending order;
        // it is empty when nothing is selected.
        val selectedPositions = ArrayList<Int>()
        for (i in 0 until itemCount) {
            if (this.selectedPositions[i]) {
                selectedPositions.add(i)
            }
        }
        return selectedPositions
    }


    @SuppressLint("NotifyDataSetChanged")
    fun selectAll() {
        var selectedCount = 0
        // 选中所有项
        for (i in 0 until itemCount) {
            // Skips the last index and any recommend book, e.g. with 5 items and item 1 a
            // recommend book, positions 0, 2 and 3 are selected and the count becomes 3.
            if (i == itemCount - 1 || (r()[i] as BookInfo).isRecommendBook()) {
                continue
            }
            selectedPositions.put(i, true)
            selectedCount++
        }
        this.selectedCount = selectedCount
        notifyDataSetChanged()

        // 通知回调
        listener?.onSelectionCountChanged(this.selectedCount)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearSelection() {
        // 取消选中所有项
        for (i in 0 until itemCount) {
            // Writes false at each current position rather than removing keys, so later reads
            // still return false.
            selectedPositions.put(i, false)
        }
        selectedCount = 0
        notifyDataSetChanged()

        // 通知回调
        listener?.onSelectionCountChanged(selectedCount)
    }

    private fun bindCheckBox(holder: BaseViewHolder, book: BookInfo) {
        // 显示选择框
        holder.i(R.id.iv_select_box, true)

        // 隐藏特殊书籍的选择框
        holder.i(R.id.iv_select_box, !isSpecialBook(book.getBook_id()))


        // 设置选中状态
        val selectBox = holder.d(R.id.iv_select_box) as ImageView
        // The checkbox image follows the stored flag at the holder's current adapter position.
        if (selectedPositions[holder.adapterPosition]) {
            selectBox.setImageResource(R.drawable.select_box_enable)
        } else {
            selectBox.setImageResource(R.drawable.select_box_unable)
        }
    }

    private fun hideCheckBox(holder: BaseViewHolder, book: BookInfo) {
        holder.i(R.id.iv_select_box, false)
    }

    override fun n(viewHolder: BaseViewHolder, item: BookInfo) {
        val coverView = viewHolder.d(R.id.iv_cover) as ImageView
        val titleView = viewHolder.d(R.id.tv_book_title) as TextView
        val selectBoxView = viewHolder.d(R.id.iv_select_box_bg) as ImageView
        val selectBoxLayout = viewHolder.d(R.id.fl_select_box_container) as FrameLayout
        val marketingPromotionView = viewHolder.d(R.id.tv_marketing_promotion) as TextView
        val discountView = viewHolder.d(R.id.tv_discount) as TextView
        // The recommend tile also drops its long-click listener, so it cannot start edit mode;
        // regular rows install one because recycled views may carry either state.
        if (isSpecialBook(item.getBook_id())) {
            selectBoxLayout.visibility = View.GONE
            selectBoxView.visibility = View.GONE
            coverView.setImageResource(R.drawable.ic_book_shelf_recommend)
            viewHolder.itemView.setOnLongClickListener(null)
            titleView.text = ""
        } else {
            selectBoxLayout.visibility = View.VISIBLE
            selectBoxView.visibility = View.VISIBLE
            ImageLoader2.loadImage(coverView, item.getCover())
            viewHolder.itemView.setOnLongClickListener { view ->
                onItemLongClick(viewHolder, view)
            }
            titleView.text = item.getTitle()
        }

        // In edit mode a non-recommend book shows its checkbox; normal mode or a recommend book
        // hides it.
        if (mode == Mode.editMode && !item.isRecommendBook()) {
            bindCheckBox(viewHolder, item)
        } else if (mode == Mode.normalMode || item.isRecommendBook()) {
            hideCheckBox(viewHolder, item)
        }
        // The promotion label hides only when the type is 0 or 4 and the book has no update, e.g.
        // type 4 without an update hides it, while type 4 with an update shows it.
        ViewUtils2.setVisible(marketingPromotionView, !((item.getMarketing_type() == 0 || item.getMarketing_type() == 4) && !item.getBookIsUpdate()))
        // The discount label shows only for type 4 with a discount above 0.
        ViewUtils2.setVisible(discountView, !(item.getMarketing_type() != 4 || item.getDiscount() <= 0))
        bindMarketingLabel(marketingPromotionView,discountView, item.getMarketing_type(), item.getDiscount())

        // Runs after bindMarketingLabel, so an update replaces whatever background and text the
        // marketing type gave the promotion label.
        if (item.getBookIsUpdate()) {
            marketingPromotionView.setBackgroundResource(R.drawable.ic_book_update)
            marketingPromotionView.text =
                marketingPromotionView.context.getString(R.string.book_had_update)
        }
        viewHolder.itemView.setOnClickListener { view ->
            onItemClick(
                item,
                viewHolder, view
            )
        }
    }

    private fun onItemClick(book: BookInfo, viewHolder: BaseViewHolder, view: View) {
        // Clicks on the recommend tile are ignored in edit mode.
        if (isSpecialBook(book.getBook_id())) {
            if (!isEditMode()) {
                listener?.onSpecialBookClicked()
            }
        } else {
            if (isEditMode()) {
                toggleSelection(viewHolder)
            } else {
                listener?.onBookClicked(book)
            }
        }
    }

    private fun onItemLongClick(viewHolder: BaseViewHolder, view: View): Boolean {
        enterEditMode(viewHolder)
        // Returning true consumes the long press so no click follows it.
        return true
    }

    private fun toggleSelection(holder: BaseViewHolder) {
        val position = holder.adapterPosition
        selectedPositions.put(holder.adapterPosition, !selectedPositions.get(position))
        // Only this row rebinds; the count then moves by 1 in the direction of the new flag.
        notifyItemChanged(position)
        selectedCount += if (!selectedPositions[position]) -1 else 1
        listener?.onSelectionCountChanged(selectedCount)
    }

    // 选择回调接口
    interface SelectionListener {
        fun onBookClicked(book: BookInfo)
        fun onSpecialBookClicked()
        fun onEditModeEntered()
        fun onNormalModeEntered()
        fun onSelectionCountChanged(count: Int)
    }

    // 设置选择回调
    fun setListener(listener: SelectionListener?) {
        this.listener = listener
    }

    /**
     * Types 1 to 4 each map to a background and a string; type 0 returns at once, and any other
     * type finds neither and changes nothing.
     */
    private fun bindMarketingLabel(tvMarketingLabel: TextView,discountLabel: TextView, marketingType: Int, discount: Int) {
        // 营销类型为0时不显示标签
        if (marketingType == 0) {
            return
        }
        val bgId = when (marketingType) {
            1 -> R.drawable.ic_marketing_promotion_bg
            2 -> R.drawable.bg_new_user_free
            3 -> R.drawable.discount_tag
            4 -> R.drawable.folder_bg
            else -> -1
        }

        val tvId = when (marketingType) {
            1 -> R.string.limited_experience
            2 -> R.string.new_user_free
            3 -> R.string.new_user_discount
            4 -> R.string.text_discount
            else -> -1
        }

        if (tvId != -1) {
            // 在此处单独处理文字
            when (marketingType) {
                // Type 2 prefixes eight spaces to the string.
                2 -> tvMarketingLabel.text =
                    "        " + tvMarketingLabel.context.getString(tvId)

                1 -> {
                    tvMarketingLabel.text = tvMarketingLabel.context.getString(tvId)
                    tvMarketingLabel.setTextColor(ContextCompat.getColor(w, R.color.white))
                }
                // Type 4 writes to the discount label, e.g. discount 20 gives "20%" then the
                // text_discount string on a second line.
                4 -> discountLabel.text = "$discount%\n${discountLabel.context.getString(tvId)}"
                else -> {
                    tvMarketingLabel.text = tvMarketingLabel.context.getString(tvId)
                }
            }
        }
        if (bgId != -1) {
            // Type 4 also puts its background on the discount label; every other mapped type uses
            // the promotion label.
            if (marketingType == 4) {
                discountLabel.setBackgroundResource(bgId)
            } else {
                tvMarketingLabel.setBackgroundResource(bgId)
            }
        }
    }
}
