package contract

import com.fendalin.baselibrary.base.MvpView
import com.github.landerix.operation.ActivityDataBean
import com.github.landerix.operation.CheckNoticeBean
import log.Logger

/** The main screen as MainPresenter sees it: the marketing activities and a required-update notice. */
interface MainContract : MvpView<Any> {
    fun onActivityData(data: List<ActivityDataBean>)

    fun onCheckNotice(noticeBean: CheckNoticeBean)

    /** Data handed over the presenters' common path goes to the matching callback. */
    override fun showData(data: Any) {
        // Data of any other type is ignored. A list keeps only its ActivityDataBean elements, so
        // an unrelated list arrives as an empty list.
        when (data) {
            is CheckNoticeBean -> onCheckNotice(data)
            is List<*> -> onActivityData(data.filterIsInstance<ActivityDataBean>())
        }
    }

    /** An event the main screen received; the screen handles it after this records it. */
    fun onEventResult(o: Any) {
        Logger.debug("MainContract", "event result: $o")
    }
}
