/*
 * Binds each reward task into an ItemTaskInfoBinding row: name, description, a reward label, and a
 * status label whose text, background and text colour are all chosen from isFinish. Taps on the
 * status label are passed to the base adapter's item-child click listener with R.id.tv_action as
 * the child id.
 */
package com.talrenix.fendalin.view.adapter

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.fendalin.baselibrary.base.RecyclerViewBaseAdapter
import com.github.landerix.operation.RewardSignBean
import com.talrenix.fendalin.R
import com.talrenix.fendalin.databinding.ItemTaskInfoBinding
import shape.ShapeDrawables

class RewardTaskAdapter(
    layoutId: Int,
    context: Context,
    list: List<RewardSignBean.TaskBean.TaskItemBean>
) :
    RecyclerViewBaseAdapter<RewardSignBean.TaskBean.TaskItemBean>(
        layoutId,
        context,
        list
    ) {
    override fun onBindItem(
        holder: MyViewHolder,
        position: Int,
        t: RewardSignBean.TaskBean.TaskItemBean
    ) {
        super.onBindItem(holder, position, t)

        // The cast assumes the adapter's layoutId inflates this binding; any other layout throws a
        // ClassCastException here.
        val binding = holder.binding as ItemTaskInfoBinding
        binding.tvTaskName.text = t.taskName
        binding.tvTaskDesc.text = t.taskDesc
        // Built as "+", the amount, a space, then a string resource; a prizeAmount of 50 gives
        // "+50 " followed by that string.
        binding.tvReward
            .text = "+" + t.prizeAmount + " " + context.getString(2131820589)
        // 0 and 1 each get their own text; any other value, such as 2 or -1, falls to the third
        // string.
        val desc = when (t.isFinish) {
            0 -> context.getString(2131820900)
            1 -> context.getString(2131820860)
            else -> context.getString(2131820881)
        }
        binding.tvStatus.text = desc
        // Background and colour have only two cases: 1 versus anything else, so 0 and unknown
        // values look alike though their text differs.
        binding.tvStatus.background = ShapeDrawables.roundedDrawable(
            context, 10,
            if ((t.isFinish == 1)) 2131100082 else 2131100043
        )
        binding.tvStatus.setTextColor(
            ContextCompat.getColor(
                context,
                if ((t.isFinish == 1)) 2131099819 else 2131099820
            )
        )
        // With no listener set, the tap does nothing; position is the one captured at bind time.
        binding.tvStatus.setOnClickListener { v: View? ->
            itemChildClickListener?.onItemChildClick(
                holder,
                position,
                t,
                R.id.tv_action
            )
        }
    }
}
