/*
 * Hosts RewardFragment for an optional book. launch adds "bookId" only when it is non-empty.
 * initView reads it back and pushes RewardFragment.newInstance(bookId) into the fragment
 * container. initData hides the title bar, and finish applies a custom close transition.
 */
package com.talrenix.fendalin.view.actvitity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fendalin.baselibrary.base.BaseActivity
import com.fendalin.baselibrary.request.EmptyPresenter
import com.talrenix.fendalin.R
import com.talrenix.fendalin.databinding.ActivityRewardBinding
import com.talrenix.fendalin.view.fragment.RewardFragment
import q.ActivityConfig
import utils.ActivityAnimUtil
import com.tencent.common.util.ViewUtils

@ActivityConfig(needPaddingTop = false)
class RewardActivity : BaseActivity<ActivityRewardBinding, EmptyPresenter>() {
    companion object Launcher {
        fun launch(context: Context, bookId: String?) {
            val intent = Intent(context, RewardActivity::class.java)
            // With a null or empty id no extra is written, so initView reads null.
            if (!bookId.isNullOrEmpty()) {
                intent.putExtra("bookId", bookId)
            }
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(2130772036, 0)
            }
        }
    }

    /**
     * The initial "" is replaced in initView; getStringExtra returns null when the key is absent.
     */
    private var bookId: String? = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_reward
    }

    override fun initView() {
        // A null intent leaves bookId as "" rather than null.
        intent?.run {
            bookId = getStringExtra("bookId")
        }
        fragmentHelper().pushFragment(RewardFragment.newInstance(bookId), viewBinding.fragmentContainer)
    }

    override fun initEvents() {

    }

    override fun initData(bundle: Bundle?) {
        contentBinding.titleBar.apply {
            // The title bar is hidden, so the fragment supplies the screen's content alone.
            ViewUtils.setVisible(this, false)
        }
    }

    override fun finish() {
        super.finish()
        // Same close transition as CategoryBookListActivity.
        ActivityAnimUtil.overrideTransition(this, 2130771987, 2130772026)
    }

}
