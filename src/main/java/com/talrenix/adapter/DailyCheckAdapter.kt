/*
 * Shows a grid of daily sign-in reward cells, one per entry of signList, with day labels taken
 * from a string-array resource. getItemViewType marks the position equal to the last day title as
 * type 1. onCreateViewHolder inflates that position with the second layout, and
 * onAttachedToRecyclerView gives it a double-width span; every other position is type 0.
 * onBindViewHolder sends both holder kinds through bindItem, which picks text colours and icons
 * from each bean's isSign value. A row click goes to the optional listener first and then may show
 * a toast.
 */
package com.talrenix.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.landerix.operation.RewardSignBean
import com.talrenix.fendalin.R
import com.tencent.common.util.TimeUtils
import util.ToastUtils2
import util.visibility

class DailyCheckAdapter(private val context: Context, private val signList: List<RewardSignBean.SignBean.SignListBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Loaded once at construction. Its length, not signList's, decides which position counts as
     * the final day for the view type and the icon choice.
     */
    private val dayTitles = context.resources.getStringArray(R.array.dailycheck_DayTitles)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            // With spanCount 4, each type-0 cell takes 1 span, so four fit in a row, and the
            // type-1 cell takes 2 spans.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (getItemViewType(position)) {
                        0 -> layoutManager.spanCount / 4
                        else -> layoutManager.spanCount / 2
                    }
                }
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dayText: TextView = itemView.requireViewById<TextView>(R.id.tv_day)
        val amountText: TextView = itemView.requireViewById<TextView>(R.id.tv_amount)
        val iconView: ImageView = itemView.requireViewById<ImageView>(R.id.img_icon)
        val checkIcon: ImageView = itemView.requireViewById<ImageView>(R.id.img_check)
    }

    /**
     * Uses the same view ids as ViewHolder but comes from item_dailycheck_day2, so bindItem can
     * fill either holder through the same four views. requireViewById throws if a layout lacks one
     * of the ids.
     */
    class ViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dayText: TextView = itemView.requireViewById<TextView>(R.id.tv_day)
        val amountText: TextView = itemView.requireViewById<TextView>(R.id.tv_amount)
        val iconView: ImageView = itemView.requireViewById<ImageView>(R.id.img_icon)
        val checkIcon: ImageView = itemView.requireViewById<ImageView>(R.id.img_check)
    }

    private fun bindItem(position: Int, dayText: TextView, amountText: TextView, iconView: ImageView, checkIcon: ImageView) {
        val model = signList[position]

        // Positions at or past the array length skip the label and keep whatever text the view
        // already shows.
        if (position < dayTitles.size) {
            dayText.text = dayTitles[position]
        }

        amountText.text = model.signPrizeAmount

        // isSign 1 gets white text, the tick, and the plain, index-2 or final-day icon; any other
        // value falls to the else branch.
        when (model.isSign) {
            1 -> {
                dayText.setTextColor(ContextCompat.getColor(context, R.color.white))
                amountText.setTextColor(ContextCompat.getColor(context, R.color.white))

                when (position) {
                    2 -> iconView.setImageResource(R.drawable.img_dailycheck_day2)
                    // If dayTitles has 3 entries, dayTitles.size - 1 is also 2, and the first
                    // branch wins, so that cell gets the day2 icon.
                    dayTitles.size - 1 -> {
                        iconView.setImageResource(R.drawable.img_dailycheck_end)
                    }

                    else -> {
                        iconView.setImageResource(R.drawable.img_dailycheck_day)
                    }
                }

            }

            else -> {
                dayText.setTextColor(ContextCompat.getColor(context, if (model.isSign == 2) R.color.text_gold else R.color.text_secondary))
                amountText.setTextColor(ContextCompat.getColor(context, if (model.isSign == 2) R.color.color_gold else R.color.text_secondary))

                // Sets the general icon first; the when below replaces it at index 2 and at the
                // final-day position. isSign 0 picks the "_before" images and any other value
                // picks the closed ones, while only isSign 2 gets gold text.
                iconView.setImageResource(if (model.isSign == 0) R.drawable.img_dailycheck_day_before else R.drawable.img_check_close)
                when (position) {
                    2 -> iconView.setImageResource(if (model.isSign == 0) R.drawable.img_dailycheck_day2_before else R.drawable.img_2nd_unchecked)
                    dayTitles.size - 1 -> iconView.setImageResource(if (model.isSign == 0) R.drawable.img_dailycheck_end_before else R.drawable.img_dailycheck_end_close)
                }
            }
        }

        // Runs on every bind, so a recycled view drops the tick when the new row is not signed.
        checkIcon.visibility(model.isSign == 1)
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == dayTitles.size - 1) {
            1
        } else {
            0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_dailycheck_day, parent, false))
        } else {
            ViewHolder2(LayoutInflater.from(parent.context).inflate(R.layout.item_dailycheck_day2, parent, false))
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is ViewHolder) {
            bindItem(position, viewHolder.dayText, viewHolder.amountText, viewHolder.iconView, viewHolder.checkIcon)
        } else if (viewHolder is ViewHolder2) {
            bindItem(position, viewHolder.dayText, viewHolder.amountText, viewHolder.iconView, viewHolder.checkIcon)
        }


        // The position is captured at bind time. The listener runs first. The toast then shows
        // when the row's date differs from TimeUtils.getTodayString() or the row already has
        // isSign 1, so only an unsigned cell for today stays silent.
        viewHolder.itemView.setOnClickListener {
            listener?.onSignClick(viewHolder, position, signList[position])

            //怎么区分领取的是当天的？
            if(!TextUtils.equals(signList[position].date, TimeUtils.getTodayString()) || signList[position].isSign == 1)
                ToastUtils2.show(viewHolder.itemView.context.getString(R.string.toast_recharge_done))

        }

    }

    override fun getItemCount(): Int {
        return signList.size
    }


    private var listener: OnSignClickListener? = null

    /**
     * Receives the clicked holder, its bound position and that row's bean.
     */
    interface OnSignClickListener {
        fun onSignClick(
            viewHolder: RecyclerView.ViewHolder, position: Int, model: RewardSignBean.SignBean.SignListBean
        )
    }

}
