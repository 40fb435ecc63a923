package com.talrenix.fendalin.view.actvitity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.fendalin.baselibrary.base.BaseActivity
import com.fendalin.baselibrary.request.EmptyPresenter
import com.talrenix.fendalin.R
import com.talrenix.fendalin.databinding.ActivityCommonBinding
import com.talrenix.fendalin.view.fragment.BookDetailFragment
import q.ActivityConfig

/**
 * The book detail page: hosts BookDetailFragment for the extras "book_id" and "from" (the
 * fragment draws its own title bar). Without a book id there is nothing to show and it closes.
 */
@Route(path = "/app/book/BookDetailActivity")
@ActivityConfig(needPaddingTop = false)
class BookDetailActivity : BaseActivity<ActivityCommonBinding, EmptyPresenter>() {

    override fun getLayoutId(): Int = R.layout.activity_common

    override fun initView() {
        // The base page's title bar and the shared title views are hidden because the fragment
        // draws its own.
        contentBinding.titleBar.visibility = View.GONE
        viewBinding.titleContainer.visibility = View.GONE
        viewBinding.backButton.visibility = View.GONE
        viewBinding.titleText.visibility = View.GONE
        // The content container fills the page, since nothing remains above it.
        viewBinding.contentContainer.layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
    }

    override fun initEvents() {
        viewBinding.backButton.setOnClickListener { finish() }
    }

    override fun initData(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // The fragment manager restores the fragment itself.
            return
        }
        // createInstance gives null when there is nothing to show, and then the page closes.
        val fragment = BookDetailFragment.createInstance(intent?.getStringExtra("book_id"), intent?.getStringExtra("from"))
        if (fragment == null) {
            finish()
            return
        }
        // commitAllowingStateLoss avoids an exception if state was already saved, but then the
        // transaction can be lost.
        supportFragmentManager.beginTransaction()
            .replace(R.id.content_container, fragment)
            .commitAllowingStateLoss()
    }
}
