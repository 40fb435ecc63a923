/*
 * Draws a small book badge from a marketing status and discount: a text tag for completed, monthly
 * and subscription statuses, or a discount badge for status 4. `setStatus` first decides whether
 * the whole view shows, then toggles its two children, sets text and color, and finally applies
 * the matching background drawable. The same instance can be rebound, so text color is reset on
 * each call.
 */
package com.talrenix.fendalin.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.talrenix.fendalin.R
import com.talrenix.fendalin.databinding.LayoutBookTypeBinding
import utils.visibleOrGone

class BookTypeView(context: Context, attributeSet: AttributeSet) :
    RelativeLayout(context, attributeSet) {
    private val binding: LayoutBookTypeBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.layout_book_type,
        this,
        true
    )
    /**
     * Captured at inflation, before any override, so `setStatus` can undo the gray that status 1
     * applies when the view is rebound.
     */
    private val defaultTextColors = binding.bookTypeTag.textColors

    /**
     * A size of 0 gives 8sp text; any other value gives 7sp. The view is hidden for status 0 and
     * for status 4 with a discount of exactly 0, and shown otherwise, including for a null status.
     * Example: `(4, 20)` shows only `bookTypeStatus` reading "20%" over the off string, while `(4,
     * 0)` hides the whole view.
     */
    fun setStatus(status: Int?, discount: Int?, size: Int = 0) {
        if (status == null || status != 0 && (status != 4 || discount == null || discount != 0)) {
            visibility = VISIBLE
        } else {
            visibility = GONE
            return
        }
        binding.bookTypeTag.textSize = if (size == 0) 8.0f else 7.0f
        // The text label bookTypeTag is used for statuses other than 0 and 4. The discount badge
        // bookTypeStatus appears only for status 4 with a positive discount.
        binding.bookTypeTag.visibleOrGone(status != 0 && status != 4)
        binding.bookTypeStatus.visibleOrGone(status == 4 && (discount ?: 0) > 0)
        var iconId = -1
        var textId = -1
        when (status) {
            1 -> {
                iconId = R.drawable.icon_completed
                textId = R.string.completed
            }

            2 -> {
                iconId = R.drawable.icon_bg_monthly_pass
                textId = R.string.text_monthly
            }

            3 -> {
                iconId = R.drawable.icon_bg_subscript
                textId = R.string.text_subscribe
            }

            4 -> {
                iconId = R.drawable.icon_bg_discount
                textId = R.string.off
            }
        }
        // For a null or unlisted status no text, color or background is set, so the tag keeps what
        // it last showed.
        if (textId != -1) {
            binding.bookTypeTag.setTextColor(defaultTextColors)
            if (status == 1) {
                binding.bookTypeTag.text = context.getString(textId)
                binding.bookTypeTag.setTextColor(ContextCompat.getColor(context, R.color.color_0F111F_30))
            } else if (status == 4) {
                binding.bookTypeStatus.text = "$discount%\n" + context.getString(textId)
            } else if (status == 2) {
                // The leading spaces push the monthly label right inside its background.
                binding.bookTypeTag.text = "        " + context.getString(textId)
            } else {
                binding.bookTypeTag.text = context.getString(textId)
            }
        }
        // The discount icon goes behind bookTypeStatus; every other icon goes behind the text
        // label bookTypeTag.
        if (iconId != -1) {
            if (status == 4) {
                binding.bookTypeStatus.setBackgroundResource(iconId)
            } else {
                binding.bookTypeTag.setBackgroundResource(iconId)
            }
        }
    }


}
