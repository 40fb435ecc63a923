/*
 * Shows a book introduction in a centred dialog: newInstance puts the text in the arguments under
 * "intro", and initViews reads it back, falling back to an empty string. initViews then sets a
 * font from the assets and hands the text to TypesetHelper. The dialog's size is the screen size
 * reduced by 70 on the width and 180 on the height, each passed through DensityUtils, and the
 * close view dismisses it.
 */
package com.talrenix.fendalin.view.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import com.fendalin.baselibrary.base.fragment.BaseDialogFragment
import com.fendalin.baselibrary.request.EmptyPresenter
import com.talrenix.fendalin.R
import com.talrenix.fendalin.databinding.FragmentBookIntroBinding
import utils.DensityUtils
import helper.TypesetHelper

/**
 * @ClassName BookIntroFragment
 * @Description book intro dialog
 */
class BookIntroFragment : BaseDialogFragment<FragmentBookIntroBinding, EmptyPresenter>() {
    companion object Factory {
        /**
         * Build the dialog through this method; a fragment created another way has no "intro"
         * argument and shows empty text.
         */
        fun newInstance(bookIntro: String): BookIntroFragment {
            val fragment = BookIntroFragment()
            val bundle = Bundle()
            bundle.putString("intro", bookIntro)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_book_intro
    }

    override fun initViews() {
        val bundle = arguments
        var mBookIntro: String = ""
        if (bundle != null) {
            mBookIntro = bundle.getString("intro", "") ?: ""
        }
        // Typeface.createFromAsset throws if font/font_type_1.ttf cannot be loaded from the
        // assets.
        binding.tvIntro.typeface = Typeface.createFromAsset(mContext.assets, "font/font_type_1.ttf")
        TypesetHelper.format(mContext, binding.tvIntro, mBookIntro)
    }

    override fun bindEvents() {
        binding.closeView.setOnClickListener{
            dismiss()
        }
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun getWidth(): Int {
        return DensityUtils.screenWidth(mContext) - DensityUtils.dp(mContext, 70f)
    }

    override fun getHeight(): Int {
        return DensityUtils.screenHeight(mContext) - DensityUtils.dp(mContext, 180f)
    }

    /**
     * Left empty because all content comes from the arguments in initViews.
     */
    override fun initData() {
    }
}
