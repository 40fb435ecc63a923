/*
 * Binds each language's local name to its row, and shows the check icon and the selected state
 * only on the row whose item is marked selected.
 */
package com.talrenix.fendalin.view.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.fendalin.baselibrary.base.RecyclerViewBaseAdapter
import com.github.landerix.app.LanguageItemBean
import com.talrenix.fendalin.R

/** The languages the store offers, each by its own name, the app's current one marked. */
class ChangeLanguageAdapter(layoutId: Int, context: Context, list: List<LanguageItemBean>) :
    RecyclerViewBaseAdapter<LanguageItemBean>(layoutId, context, list) {

    override fun onBindItem(holder: MyViewHolder, position: Int, item: LanguageItemBean?) {
        // The base class binds the row first; the lines below add the name and the selection.
        super.onBindItem(holder, position, item)
        // A null item counts as not selected, and its name is set to null.
        val selected = item?.isSelected == true
        (holder.itemView.findViewById<View>(R.id.tv_language) as TextView).text = item?.des_local
        // INVISIBLE rather than GONE keeps the icon's space, so the row's layout does not change
        // between selected and unselected.
        holder.itemView.findViewById<View>(R.id.iv_language_selected)!!.visibility =
            if (selected) View.VISIBLE else View.INVISIBLE
        // Also sets the row's own selected state, which drawables in the row can react to.
        holder.itemView.isSelected = selected
    }
}
