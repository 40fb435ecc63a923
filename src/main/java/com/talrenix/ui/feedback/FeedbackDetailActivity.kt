/*
 * Shows one feedback entry received through the intent as a header and lists its detail thread
 * below it. The entry arrives as a Parcelable under "problemDetail". initView reads it, asks
 * FeedbackDetailPresenter for the detail by the entry's id, and fills the header from the entry
 * and the signed-in user. The presenter's result reaches showData, which installs the list
 * adapter. The recycler's layout manager is set separately in bindRetryListener.
 */
package com.talrenix.ui.feedback

import user.UserManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.fendalin.baselibrary.base.BaseActivity
import com.fendalin.baselibrary.base.MvpView
import com.github.landerix.app.FeedbackBean
import com.talrenix.adapter.FeedBackAdapter
import com.talrenix.fendalin.R
import com.talrenix.fendalin.databinding.ActivityFeedbackDetailBinding
import com.talrenix.pv.presenter.FeedbackDetailPresenter
import common.ivGone
import image.ImageLoader2 as ImageLoader

class FeedbackDetailActivity : BaseActivity<ActivityFeedbackDetailBinding, FeedbackDetailPresenter>() , MvpView<List<FeedbackBean>> {

    /**
     * Stays null when the extra is missing; initView then neither requests the detail nor fills
     * the header.
     */
    private var feedback: FeedbackBean? = null

    companion object Launcher{
        /**
         * Uses the same "problemDetail" key that initView reads back with getParcelableExtra.
         */
        fun start(context: Context, feedback: FeedbackBean){
            val intent = Intent(context, FeedbackDetailActivity::class.java).apply {
                putExtra("problemDetail", feedback)
            }
            context.startActivity(intent)
        }
    }

    override fun bindRetryListener() {
        super.bindRetryListener()
        viewBinding.feedbackRecyclerView.layoutManager = LinearLayoutManager(this)
    }

    /**
     * An empty result leaves the current adapter in place. Each non-empty result replaces the
     * adapter with one built over the whole list.
     */
    override fun showData(t: List<FeedbackBean>) {
        // 加载反馈详情
        if (t.isNotEmpty()) {
            viewBinding.feedbackRecyclerView.adapter =
                FeedBackAdapter(R.layout.item_feed_detail, this, t, false)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback_detail
    }

    override fun initView() {

        // 获取传递过来的数据
        intent?.let {
            feedback = it.getParcelableExtra<FeedbackBean>("problemDetail")
        }

        feedback?.let {feed ->

            presenter.getFeedbackDetail(feed.id)

            // A null UserManager instance makes the safe call yield null, and isNullOrEmpty treats
            // that as empty, so the bundled drawable is shown. The non-safe call in the else
            // branch runs only after a non-empty URL was found.
            if (UserManager.getInstance()?.getAvatarUrl().isNullOrEmpty()) {
                viewBinding.feedbackItem.avatar.setImageResource(R.drawable.ic_avater)
            } else {
                ImageLoader.loadImage(
                    viewBinding.feedbackItem.avatar,
                    UserManager.getInstance().getAvatarUrl()
                )
            }

            // Falls back to an empty string when the user or the nickname is null.
            var userName = UserManager.getInstance()?.getUser()?.nickname ?: ""
            viewBinding.feedbackItem.nickname.text = userName

            viewBinding.feedbackItem.content.text = feed.content
            viewBinding.feedbackItem.createTime.text = feed.createTime
            viewBinding.feedbackItem.typeName.text = feed.typeName

            // 隐藏
            viewBinding.feedbackItem.llNews.ivGone(false)
            viewBinding.feedbackItem.tvNew.ivGone(false)
            // INVISIBLE keeps the divider's space in the header layout, unlike GONE.
            viewBinding.feedbackItem.divider.visibility = View.INVISIBLE

        }
    }

    override fun initEvents() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        contentBinding.titleBar.setTitle(getString(R.string.Me_EB_FeedbackBtn))
    }

}
