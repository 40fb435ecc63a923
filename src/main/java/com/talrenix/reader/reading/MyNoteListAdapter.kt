/*
 * Binds each UserNote into an item_my_note_list row and passes taps on the row's reply area to one
 * optional ItemClickListener. The listener field is read when the tap happens, so setListener
 * works whether it is called before or after rows are bound.
 */
package com.talrenix.reader.reading

import android.view.View
import android.widget.ImageView
import com.fold.recyclyerview.BaseQuickAdapter
import com.fold.recyclyerview.BaseViewHolder
import com.github.landerix.reader.UserNote
import com.talrenix.reader.R
import image.ImageLoader
import common.AppUtil
import user.UserManager

class MyNoteListAdapter : BaseQuickAdapter<UserNote, BaseViewHolder>(R.layout.item_my_note_list) {

    private var listener: ItemClickListener? = null

    override fun convert(holder: BaseViewHolder?, item: UserNote?) {
        if (holder == null || item == null) {
            return
        }
        val ivReplyHeader = holder.getView<ImageView>(R.id.iv_reply_header)
        // The shown text is the localized reply prefix followed directly by the note, with nothing
        // in between.
        holder.setText(R.id.tv_note, AppUtil.getString(R.string.text_reply) + item.note)

        // The avatar shown is the signed-in user's own; when nobody is logged in, nothing is
        // loaded and the image view keeps what it showed before.
        if (UserManager.getInstance().isLogin) {
            ImageLoader.load(UserManager.getInstance().getUserInfo().avatar, ivReplyHeader)
        }

        holder.getView<View>(R.id.item_reply).setOnClickListener { view: View? ->
            if (listener != null) {
                // adapterPosition is read at tap time, so it reflects moves made after binding.
                listener!!.onItemClick(holder.adapterPosition, item)
            }
        }
    }

    fun setListener(listener: ItemClickListener?) {
        this.listener = listener
    }

    interface ItemClickListener {
        fun onItemClick(position: Int, userNote: UserNote?)
    }
}
