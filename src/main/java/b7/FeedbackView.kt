package b7

import com.fendalin.baselibrary.base.MvpView
import com.github.landerix.app.ProblemBean

/** The send-feedback screen: the problem types to pick from, and the sent feedback. */
interface FeedbackView : MvpView<List<ProblemBean>> {
    /**
     * Screens implement this one; showSendSuccess only forwards to it.
     */
    fun onSendSuccess()

    /** The presenter's name for [onSendSuccess]. */
    fun showSendSuccess() = onSendSuccess()
}
