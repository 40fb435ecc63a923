package com.talrenix.fendalin.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The dots under the recommend popup's covers: one dot (layoutId) per cover url, the dot of the
 * selected book drawn selected.
 */
class RecommendBookDotAdapter(
    private val layoutId: Int,
    private val context: Context,
    private val images: List<String>
) : RecyclerView.Adapter<RecommendBookDotAdapter.DotHolder>() {

    /**
     * The first dot is selected until told otherwise.
     */
    private var selectedPosition = 0

    class DotHolder(view: View) : RecyclerView.ViewHolder(view)

    fun setSelectedPosition(position: Int) {
        /**
         * This only stores the position. The dots redraw once the adapter is notified.
         */
        selectedPosition = position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DotHolder =
        DotHolder(LayoutInflater.from(context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: DotHolder, position: Int) {
        // The dot layout shows the choice through its selected state.
        holder.itemView.isSelected = position == selectedPosition
    }

    /**
     * One dot per cover url. The urls themselves are not used here.
     */
    override fun getItemCount(): Int = images.size
}
