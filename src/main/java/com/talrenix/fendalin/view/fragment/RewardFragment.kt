/*
 * Runs a rewards screen with a daily check-in grid, a novice task list and a daily task list, all
 * filled from data that the RewardPresenter loads. The presenter answers through the RewardView
 * callbacks onSignDataLoaded and onTaskDataLoaded. These refill the mutable lists that the
 * adapters share by reference and then decide which sections are visible. Tapping a task's action
 * button either opens the page where the task is done or reports the finished task. A report comes
 * back as onCoinGot, which shows the coin dialog, posts a LoginStateEvent and tracks the bonus
 * under the current taskSource. Click listeners attach only after initExtras has created the
 * adapters.
 */
package com.talrenix.fendalin.view.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import b7.RewardView
import com.fendalin.baselibrary.base.RecyclerViewBaseAdapter
import com.fendalin.baselibrary.request.ApiException
import com.blankj.utilcode.util.ToastUtils
import com.github.landerix.operation.RewardSignBean
import com.talrenix.adapter.DailyCheckAdapter
import com.talrenix.fendalin.R
import com.talrenix.fendalin.databinding.FragmentRewardsBinding
import com.talrenix.fendalin.decoration.RewardSignItemDecoration
import com.talrenix.fendalin.view.actvitity.LoginActivity
import com.talrenix.fendalin.view.actvitity.MainActivity
import com.talrenix.fendalin.view.actvitity.MoreSettingActivity
import com.talrenix.fendalin.view.adapter.RewardTaskAdapter
import com.talrenix.pv.presenter.RewardPresenter
import com.talrenix.sensors.SensorsConfig
import com.talrenix.sensors.base.BaseSensorsTrackCustomFragment
import com.talrenix.ui.pay.PayActivity
import com.talrenix.viewmodel.SwitchPageViewModel
import com.tencent.common.util.TimeUtils
import utils.DensityUtils
import utils.EventBusUtils
import util.NetworkUtils2
import e0.UserSession
import utils.ViewUtils2
import event.EventMessage
import org.greenrobot.eventbus.Subscribe
import shape.ShapeDrawables
import org.greenrobot.eventbus.ThreadMode
import log.Logger
import events.LoginStateEvent
import event.TabSwitchEvent
import common.AppUtil
import x7.AutoBuyRepository
import user.UserManager

/**
 * Implements RewardView so the presenter can push sign data, task data, errors and coin results
 * back into this screen.
 */
class RewardFragment : BaseSensorsTrackCustomFragment<FragmentRewardsBinding, RewardPresenter>(), RewardView {

    /**
     * The adapters stay null until initExtras builds them, so every use goes through a safe call.
     */
    private var signAdapter: DailyCheckAdapter? = null
    private var noviceTaskAdapter: RewardTaskAdapter? = null
    private var dailyTaskAdapter: RewardTaskAdapter? = null

    /**
     * Read in initData and read again on each later resume; updateNoviceTaskStatus uses it to mark
     * specificType 2 novice tasks.
     */
    private var isMember = false
    /**
     * Becomes true after the first sign response, so onResume reloads only once initData's first
     * requests have returned.
     */
    private var hasSignData = false

    private lateinit var switchPageViewModel: SwitchPageViewModel
    /**
     * Nothing here sets it back to false, so after the first coin dialog every onPause posts
     * LoginStateEvent(false).
     */
    private var coinRewardShown = false  // 金币奖励弹窗是否已展示过

    /**
     * These lists are handed to the adapters, so they are cleared and refilled in place rather
     * than replaced.
     */
    private val signList = mutableListOf<RewardSignBean.SignBean.SignListBean>()
    private var noviceTaskList = mutableListOf<RewardSignBean.TaskBean.TaskItemBean>()
    private var dailyTaskList = mutableListOf<RewardSignBean.TaskBean.TaskItemBean>()

    /**
     * Set just before reportTask or onCoinGot runs, and passed to trackGetBonus as the bonus
     * source.
     */
    private var taskSource = ""
    /**
     * Comes from the fragment arguments and is passed to PayActivity for daily recharge tasks.
     */
    private var bookId = ""

    companion object {
        /**
         * 获取 RewardFragment 实例
         * @param bookId 打开该页面的来源 BookId
         */
        fun newInstance(bookId: String?): RewardFragment {
            // isMainTab 默认为 true
            return newInstanceWithTab(bookId, true)
        }
        
        /**
         * 获取 RewardFragment 实例（带 Tab 来源信息）
         * @param bookId 打开该页面的来源 BookId
         * @param isMainTab 是否为主页 Tab
         */
        fun newInstanceWithTab(bookId: String?, isMainTab: Boolean): RewardFragment {
            val fragment = RewardFragment()
            // Arguments are attached only for a non-empty bookId, so a null or empty bookId drops
            // isMainTab as well, and initData keeps bookId as "".
            if (!TextUtils.isEmpty(bookId)) {
                val bundle = Bundle()
                bundle.putString("bookId", bookId)
                bundle.putBoolean("isMainTab", isMainTab)
                fragment.arguments = bundle
            }
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.fragment_rewards

    override fun needEventBus() = true

    override fun isBackCancelable(): Boolean {
        // Whether back can cancel the screen comes from a boolean resource, not from code.
        return resources.getBoolean(R.bool.pay_back_pay_tip)
    }

    override fun initData() {
        arguments?.let {
            bookId = it.getString("bookId", "")
        }
        // The first load passes true, while the refresh in onResume passes false.
        presenter.getSignTaskData(true)
        presenter.getTaskData(true)
        isMember = AppUtil.isMember(mContext)
        // The ViewModel is scoped to the host activity, so the host must be a FragmentActivity for
        // this cast to work.
        switchPageViewModel = ViewModelProvider(mContext as FragmentActivity).get(SwitchPageViewModel::class.java)
    }

    override fun initListener() {
        // These listeners are attached only if initExtras has already created the adapters;
        // otherwise the safe calls skip them.
        noviceTaskAdapter?.setOnItemChildClickListener { holder, position, bean, id ->
            onNoviceTaskClick(holder, position, bean, id)
        }

        dailyTaskAdapter?.setOnItemChildClickListener { holder, position, bean, id ->
            onDailyTaskClick(holder, position, bean, id)
        }

        binding.content.ivBack.setOnClickListener(View.OnClickListener { view ->
            Logger.i("RewardFragment--> Click button back.")
            mContext.finish()
        })

        binding.content.tvRules.setOnClickListener(View.OnClickListener { view ->
            Logger.i("RewardFragment--> Click rules.")
            showRules()
        })

        binding.content.emptyView.setOnClickListener(View.OnClickListener { v ->
            Logger.i("RewardFragment--> Click empty view.")
            // With no network, only a toast is shown. With no token, the loading view is hidden
            // and login starts. Otherwise the empty view is hidden and both requests are sent
            // again.
            if (NetworkUtils2.isConnected(mContext)) {
                if (TextUtils.isEmpty(UserSession.getToken())) {
                    setLoadingVisible(false)
                    UserManager.getInstance().login()
                } else {
                    binding.content.emptyView.setVisibility(View.GONE)
                    if (presenter != null) {
                        presenter.getSignTaskData(true)
                    }
                    if (presenter != null) {
                        presenter.getTaskData(true)
                    }
                }
            } else {
                showToast(getString(R.string.no_network))
            }
        })
    }

    override fun initExtras() {
        super.initExtras()
        adjustTopMargin()
        binding.content.ivBg.setBackground(
            ShapeDrawables.createHeaderDrawable(mContext, 10.0f, R.color.white_20)
        )
        binding.content.rvCheck.setBackground(
            ShapeDrawables.createContentDrawable(mContext, 10.0f, R.color.transparent)
        )
        binding.content.tvNoviceTasks.setBackground(
            ShapeDrawables.createHeaderDrawable(mContext, 10.0f, R.color.black_10)
        )
        binding.content.rvNoviceTask.setBackground(
            ShapeDrawables.createContentDrawable(mContext, 10.0f, R.color.transparent)
        )
        binding.content.tvDailyTasks.setBackground(
            ShapeDrawables.createHeaderDrawable(mContext, 10.0f, R.color.black_5)
        )
        binding.content.rvDailyTask.setBackground(
            ShapeDrawables.createContentDrawable(mContext, 10.0f, R.color.transparent)
        )

        // Four columns, which matches the span count of 4 given to RewardSignItemDecoration.
        val signLayoutManager = GridLayoutManager(mContext, 4)
        binding.content.rvCheck.setLayoutManager(signLayoutManager)
        signAdapter = DailyCheckAdapter(mContext, signList)
        binding.content.rvCheck.addItemDecoration(RewardSignItemDecoration(4, 12, 18))
        binding.content.rvCheck.setAdapter(signAdapter)

        val noviceLayoutManager = LinearLayoutManager(mContext)
        binding.content.rvNoviceTask.setLayoutManager(noviceLayoutManager)
        noviceTaskAdapter = RewardTaskAdapter(R.layout.item_task_info, mContext, noviceTaskList)
        binding.content.rvNoviceTask.setAdapter(noviceTaskAdapter)

        val dailyLayoutManager = LinearLayoutManager(mContext)
        binding.content.rvDailyTask.setLayoutManager(dailyLayoutManager)
        dailyTaskAdapter = RewardTaskAdapter(R.layout.item_task_info, mContext, dailyTaskList)
        binding.content.rvDailyTask.setAdapter(dailyTaskAdapter)
    }

    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: EventMessage<Boolean>?) {
        // Code 1 carries the login result: true reloads the sign and task data, while false or a
        // non-Boolean payload only hides the loading view.
        if (message != null && message.code == 1) {
            val isLogin = message.data as? Boolean
            if (isLogin == true) {
                presenter.getSignTaskData(true)
                presenter.getTaskData(true)
            } else {
                setLoadingVisible(false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.d("RewardFragment onResume-------")
        if (mContext is MainActivity) {
            // Sets the selected page to the value it already holds, so the ViewModel gets the
            // current page again whenever the fragment resumes inside MainActivity.
            switchPageViewModel.setSelectedPage(switchPageViewModel.getSelectedPage())
        }
        // Member status is read again before the refresh, because it may have changed while the
        // screen was hidden.
        if (hasSignData) {
            isMember = AppUtil.isMember(mContext)
            presenter.getSignTaskData(false)
            presenter.getTaskData(false)
        }

    }

    override fun onPause() {
        super.onPause()
        if (coinRewardShown) {
            EventBusUtils.post(LoginStateEvent(false))
        }
    }

    override fun onSignDataLoaded(t: RewardSignBean) {
        hasSignData = true
        // The shared list is refilled in place so the adapter made in initExtras sees the new
        // entries.
        signList.clear()
        signList.addAll(t.sign.signList)
        signAdapter?.notifyDataSetChanged()

        // The title, background and grid are shown only when the sign list is non-empty and are
        // hidden otherwise.
        binding.content.tvDailyCheck.let { ViewUtils2.setVisible(it, !(t.sign.signList.isNullOrEmpty())) }
        binding.content.ivBg.let { ViewUtils2.setVisible(it, !(t.sign.signList.isNullOrEmpty())) }
        binding.content.rvCheck.let { ViewUtils2.setVisible(it, !(t.sign.signList.isNullOrEmpty())) }

        // When autoSignShow is 1, the coin dialog for today's entry is shown and the sign list is
        // saved to AutoBuyRepository.
        if (t.sign.autoSignShow == 1) {
            Logger.i("Reward, showSignSuccessDialog")
            showSignSuccessDialog()
            AutoBuyRepository.saveSignList(t.sign.signList)
        }
    }

    override fun onTaskDataLoaded(t: RewardSignBean) {
        binding.content.emptyView.setVisibility(View.GONE)
        noviceTaskList.clear()
        noviceTaskList.addAll(t.task.noviceTaskList)
        // Must run before setData so that specificType 2 tasks show the member-based status.
        updateNoviceTaskStatus()

        // A non-empty list with noviceTaskIsShow 1 shows the title, divider and list; an empty
        // list or a flag of 0 hides all three.
        val showNovice = !noviceTaskList.isNullOrEmpty() && t.task.noviceTaskIsShow == 1
        binding.content.tvNoviceTasks.let { ViewUtils2.setVisible(it, showNovice) }
        binding.content.line1.let { ViewUtils2.setVisible(it, showNovice) }
        binding.content.rvNoviceTask.let { ViewUtils2.setVisible(it, showNovice) }
        if (showNovice) {
            // The adapter is given new data only when the section is visible.
            noviceTaskAdapter?.setData(noviceTaskList)
        }

        // The daily adapter receives the server's list directly, not the dailyTaskList field.
        val showDaily = !t.task.dailyTaskList.isNullOrEmpty() && t.task.dailyTaskIsShow == 1
        binding.content.tvDailyTasks.let { ViewUtils2.setVisible(it, showDaily) }
        binding.content.line2.let { ViewUtils2.setVisible(it, showDaily) }
        binding.content.rvDailyTask.let { ViewUtils2.setVisible(it, showDaily) }
        if (showDaily) {
            dailyTaskAdapter?.setData(t.task.dailyTaskList)
        }
    }

    override fun showRequestError(e: ApiException?) {
        // Offline, the empty view is made visible with a network error. Online, only its text and
        // image change and its visibility is left as it was.
        if (!NetworkUtils2.isConnected(mContext)) {
            binding.content.emptyView.setVisibility(View.VISIBLE)
            binding.content.emptyView.setEmptyInfo(R.string.load_network_error, R.drawable.ic_load_failse)
        } else {
            binding.content.emptyView.setEmptyInfo(R.string.data_error, R.drawable.ic_load_empty)
        }
    }

    override fun showEmptyToast() {
        ToastUtils.showShort(getString(R.string.data_empty))
    }

    override fun onCoinGot(coin: String) {
        Logger.i("RewardFragment--> getCoinSuccess, coin:" + coin)
        val getCoinDialog = GetTaskCoinFragment.newInstance(coin)
        if (getCoinDialog.isAdded) {
            getCoinDialog.dismiss()
        }
        // Shown with the tag "GetTaskCoin".
        getCoinDialog.show(mContext, "GetTaskCoin")
        // Records that a coin dialog has appeared, which makes later onPause calls post
        // LoginStateEvent(false).
        coinRewardShown = true
        EventBusUtils.post(LoginStateEvent(true))
        // The source sent is whichever taskSource was set last, for example "Daily Check" when the
        // dialog comes from auto sign-in.
        SensorsConfig.instance.trackGetBonus(taskSource, coin)
    }


    private fun adjustTopMargin() {
        // The title bar sits below the status bar by using the status bar height as its top
        // margin.
        val topMargin = DensityUtils.getStatusBarHeight(mContext)
        val layoutParams = binding.content.titleBar.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = topMargin
        // Inside MainActivity the back arrow keeps its space but is hidden, and the bar uses the
        // qb_px_42 height; other hosts use the standard top bar height.
        if (mContext is MainActivity) {
            binding.content.ivBack.setVisibility(View.INVISIBLE)
            layoutParams.height = resources.getDimensionPixelOffset(R.dimen.qb_px_42)
        } else {
            layoutParams.height = resources.getDimensionPixelOffset(R.dimen.qb_cm_top_bar_height)
        }
        binding.content.titleBar.layoutParams = layoutParams
    }

    private fun showRules() {
        val rewardRuleDialog = RewardRulesFragment()
        if (rewardRuleDialog.isAdded) {
            rewardRuleDialog.dismiss()
        }
        // Shown with the tag "rewardRules".
        rewardRuleDialog.show(mContext, "rewardRules")
    }

    private fun showSignSuccessDialog() {
        // Finds the entry whose date equals today's string. If no entry matches, no dialog is
        // shown and taskSource stays as it was.
        val todaySignBean = signList.firstOrNull { TextUtils.equals(it.date, TimeUtils.getTodayString()) }
        todaySignBean?.let {
            taskSource = "Daily Check"
            onCoinGot(todaySignBean.signPrizeAmount)
        }

    }

    private fun updateNoviceTaskStatus() {
        // For each specificType 2 task not already at isFinish 2, isFinish is set to 1 for members
        // and 0 otherwise. For example, a task at 0 becomes 1 for a member, and its action button
        // then reports the task.
        noviceTaskList.takeIf { it.isNotEmpty() }?.let {
            for (task in it) {
                if (task.specificType == 2) {
                    if (task.isFinish != 2) {
                        task.isFinish = if (isMember) 1 else 0
                    }
                }
            }
        }
    }

    //Novice task item
    private fun onNoviceTaskClick(holder: RecyclerViewBaseAdapter.MyViewHolder, position: Int, bean: RewardSignBean.TaskBean.TaskItemBean, id: Int) {
        // Only taps on tv_action count. isFinish 0 opens the task's page, 1 reports it, and any
        // other value does nothing.
        if (id == R.id.tv_action) {
            when (bean.isFinish) {
                0 -> {
                    Logger.i("RewardFragment--> Click notice item-->switchToSpecPage()")
                    switchToSpecPage(bean.specificType)
                }

                1 -> {
                    Logger.i("RewardFragment--> Click notice item-->reportTask()")
                    taskSource = "Novice task"
                    presenter.reportTask(bean.taskId, bean.taskType, bean.specificType, bean.prizeAmount)
                }
            }
        }
    }

    //Daily task item
    private fun onDailyTaskClick(holder: RecyclerViewBaseAdapter.MyViewHolder, position: Int, bean: RewardSignBean.TaskBean.TaskItemBean, id: Int) {
        // Uses the same isFinish rules as novice tasks, but navigation goes through
        // switchToDailySpecPage and the source is "Daily Task".
        if (id == R.id.tv_action) {
            when (bean.isFinish) {
                0 -> {
                    Logger.i("RewardFragment--> Click daily task item-->switchToDailySpecPage()")
                    switchToDailySpecPage(bean.specificType, bean.taskId)
                }

                1 -> {
                    Logger.i("RewardFragment--> Click daily task item-->reportTask()")
                    taskSource = "Daily Task"
                    presenter.reportTask(bean.taskId, bean.taskType, bean.specificType, bean.prizeAmount)
                }
            }
        }
    }

    private fun switchToSpecPage(specificType: Int?) {
        // A null specificType returns at once. 0 opens login, 1 goes to the discover tab, 2 opens
        // more settings, and other values do nothing.
        when (specificType ?: return) {
            0 -> startActivity(Intent(mContext, LoginActivity::class.java))
            1 -> {
                // MainActivity switches tabs directly. Any other host posts TabSwitchEvent(1) and
                // closes itself so the main screen can handle it.
                if (mContext is MainActivity) {
                    (mContext as MainActivity).showDiscoverTab()
                } else {
                    EventBusUtils.post(TabSwitchEvent(1))
                    mContext.finish()
                }
            }

            2 -> startActivity(Intent(mContext, MoreSettingActivity::class.java))
        }
    }

    private fun switchToDailySpecPage(specificType: Int?, taskId: String?) {
        // A null type returns at once. 0 posts TabSwitchEvent(0) and closes the screen unless it
        // is MainActivity, 1 opens payment for the task, and other values do nothing.
        when (specificType ?: return) {
            0 -> {
                EventBusUtils.post(TabSwitchEvent(0))
                if (mContext !is MainActivity) {
                    mContext.finish()
                }
            }
            1 -> {
                PayActivity.startWithTask(mContext, taskId, bookId)
                // Sets the top-up context to "Daily_recharge" after PayActivity.startWithTask has
                // been called.
                SensorsConfig.instance.setTopUpContext("", "", "", "Daily_recharge")
            }
        }
    }
}
