/*
 * Binds feedback entries into ItemFeedbackBinding rows through RecyclerViewBaseAdapter, whose
 * onBindItem runs first. mineMode is fixed at construction and chooses the header. When true, the
 * header shows the signed-in user's avatar and nickname; when false, it shows the app logo with
 * the app name and an official-answer label. Each row then shows the type, the answer count, the
 * content and the creation time, and answerCount and position decide which extras appear.
 */
package com.talrenix.adapter

import android.content.Context
import android.view.View
import com.fendalin.baselibrary.base.RecyclerViewBaseAdapter
import com.github.landerix.app.FeedbackBean
import com.talrenix.fendalin.R
import com.talrenix.fendalin.databinding.ItemFeedbackBinding
import e0.AppInitGuard
import util.visibility
import image.ImageLoader2
import shape.ShapeDrawables
import user.UserManager

class FeedBackAdapter(
    layoutId: Int,
    context: Context,
    list: List<FeedbackBean>,
    private var mineMode: Boolean
) : RecyclerViewBaseAdapter<FeedbackBean>(layoutId, context, list) {

    override fun onBindItem(holder: MyViewHolder, position: Int, bean: FeedbackBean?) {
        super.onBindItem(holder, position, bean)
        val binding: ItemFeedbackBinding = holder.binding as ItemFeedbackBinding
        // Returns only after the base bind, so a null bean leaves the item views untouched by this
        // method.
        if (null == bean) return
        if (mineMode) {
            // A missing UserManager instance or an empty or null avatar URL falls back to the
            // bundled default head image.
            if (UserManager.instance()?.avatarUrl().isNullOrEmpty()) {
                binding.feedbackAvatar.setImageResource(R.drawable.ic_head_default)
            } else ImageLoader2.load(binding.feedbackAvatar, UserManager.instance().avatarUrl())
            // Falls back to an empty string when there is no current user or nickname.
            binding.feedbackNickname.text = UserManager.instance()?.currentUser()?.nickname ?: ""
        } else {
            binding.feedbackAvatar.setImageResource(R.mipmap.logo)
            // The header joins the app name and the localized official-answer text with one space.
            binding.feedbackNickname.text = AppInitGuard.getAppName(context) + " " + context.getString(R.string.official_answer)
        }
        binding.llNews.background = ShapeDrawables.createDrawable(context, 2, R.color.bg_pink)
        binding.feedbackTypeName.text = bean.typeName
        binding.tvNew.text = bean.answerCount.toString()
        binding.feedbackContent.text = bean.content
        binding.feedbackCreateTime.text = bean.createTime

        // binding.llNews and binding.feedbackAnswerIcon show only when there is at least one
        // answer. binding.feedbackTypeName shows only in mineMode.
        binding.llNews.visibility(bean.answerCount > 0)
        binding.feedbackAnswerIcon.visibility(bean.answerCount > 0)
        binding.feedbackTypeName.visibility(mineMode)

        // Outside mineMode, binding.feedbackDivider is INVISIBLE on the last row only, so the row
        // keeps its height.
        binding.feedbackDivider.visibility = if (mineMode || position != list.size - 1) View.VISIBLE else View.INVISIBLE
    }
}
