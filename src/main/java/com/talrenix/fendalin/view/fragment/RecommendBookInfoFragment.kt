/*
 * Shows one recommended book's page inside the recommendation dialog. newInstance stores the book
 * and whether several books are listed, and initData fills the name, first chapter title and
 * chapter text from them. Scroll positions and close taps go to the listener set through
 * setListener. RecommendBookFragment implements that listener to switch its title and dismiss
 * itself. On resume the page jumps back to the top while the dialog's header is marked visible.
 */
package com.talrenix.fendalin.view.fragment

import android.os.Bundle
import android.view.View
import com.fendalin.baselibrary.base.fragment.BaseCustomFragment
import com.fendalin.baselibrary.request.EmptyPresenter
import com.github.landerix.operation.ActivityDataBean.ActivityBookBean
import com.talrenix.fendalin.R
import com.talrenix.fendalin.databinding.FragmentRecommendBookInfoBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import text.ContentTextHelper
import utils.DensityUtils
import utils.visible

class RecommendBookInfoFragment : BaseCustomFragment<FragmentRecommendBookInfoBinding, EmptyPresenter>() {

    companion object {

        fun newInstance(
            isMoreBook: Boolean,
            bookInfo: ActivityBookBean
        ): RecommendBookInfoFragment {
            val fragment = RecommendBookInfoFragment()
            val bundle = Bundle()
            bundle.putBoolean("isMoreBook", isMoreBook)
            bundle.putParcelable("bookInfo", bookInfo)

            fragment.apply {
                arguments = bundle
            }
            return fragment
        }

    }

    interface RecommendBookInfoListener {
        fun onScroll(reach: Boolean, bookTitle: String)
        fun onClose()
    }

    private var listener: RecommendBookInfoListener? = null
    private var isMoreBook = false
    /**
     * Kept so each scroll report names its book, letting the dialog ignore pages other than the
     * current one.
     */
    private var bookTitle = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_recommend_book_info
    }

    override fun onResume() {
        super.onResume()
        // Skips the reset when no root view exists yet, since binding is used next.
        if (rootView == null) return
        // 对话框头部区域可见时，将滚动位置重置到顶部
        if (RecommendBookFragment.isHeaderVisible()) {
            binding.scrollView.scrollTo(0, 0)
        }
    }

    override fun initData() {
        arguments?.let { bundle ->
            isMoreBook = bundle.getBoolean("isMoreBook", false)

            val bookInfo = bundle.getParcelable<ActivityBookBean>("bookInfo")
            bookInfo?.run {
                this@RecommendBookInfoFragment.bookTitle = this.bookTitle.orEmpty()
                binding.tvBookName.text = this.bookTitle
                binding.tvChapterTitle.text = this.firstChapterTitle
                // Empty or missing chapter content leaves the text view as laid out.
                if (this.firstChapterContent.isNullOrEmpty().not()) {
                    ContentTextHelper.setContent(mContext, binding.tvChapterContent, this.firstChapterContent)
                }
            }

            // The name is shown only when several books are listed; with one book, the dialog
            // shows it in its own single-cover layout.
            binding.tvBookName.visible = isMoreBook
        }
    }

    override fun initListener() {
        binding.ivClose.setOnClickListener { onCloseClick(it) }
        // 监听滚动
        binding.scrollView.setOnVerticalScrollChangeListener { _, scrollY, _, _ ->
            onScrollChanged(scrollY)
        }
    }

    /**
     * 关闭对话框按钮事件监听
     */
    @SensorsDataInstrumented
    private fun onCloseClick(view: View) {
        // 关闭对话框
        listener?.onClose()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 监听页面纵向滚动位置
     */
    private fun onScrollChanged(scrollY: Int) {
        // Example: at density 3 and a font scale of 1, the threshold is about 50 + 45 = 95 px, so
        // a scrollY of 100 reports reached and 90 does not.
        listener?.onScroll(
            scrollY > DensityUtils.sp2px(mContext, 16.6f) + DensityUtils.dp2px(mContext, 15f),
            bookTitle
        )
    }

    fun setListener(listener: RecommendBookInfoListener) {
        this.listener = listener
    }
}
