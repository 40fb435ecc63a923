package b7

import com.fendalin.baselibrary.base.MvpView
import com.github.landerix.operation.RewardSignBean

/**
 * The rewards tab: check-in data, task data, and the result of reporting a finished task. The
 * presenter's calls (showData, showTaskData, onReportSuccess, onReportFailed) reach the screen's
 * handlers (onSignDataLoaded, onTaskDataLoaded, onCoinGot, showEmptyToast).
 */
interface RewardView : MvpView<RewardSignBean> {
    fun onSignDataLoaded(t: RewardSignBean)
    fun onTaskDataLoaded(t: RewardSignBean)
    fun onCoinGot(coin: String)
    fun showEmptyToast()

    override fun showData(data: RewardSignBean) = onSignDataLoaded(data)
    fun showTaskData(data: RewardSignBean) = onTaskDataLoaded(data)
    /**
     * The prize amount is passed on as the string it arrived as, without parsing.
     */
    fun onReportSuccess(prizeAmount: String) = onCoinGot(prizeAmount)
    /**
     * A failed report carries no error, so the screen can only show its toast.
     */
    fun onReportFailed() = showEmptyToast()
}
