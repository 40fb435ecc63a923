package b7

import com.fendalin.baselibrary.base.MvpView
import com.github.landerix.operation.RewardSignBean

/** The rewards tab: check-in data, task data, and the result of reporting a finished task. */
interface RewardView : MvpView<RewardSignBean> {
    fun showTaskData(data: RewardSignBean)
    fun onReportSuccess(prizeAmount: String)
    fun onReportFailed()
}
