package b7

import com.fendalin.baselibrary.base.MvpView
import com.github.landerix.app.StateBean

/**
 * The account screen: the account's deletion state, and the answer to a delete request of a type.
 * The presenter's calls (showAccountState, onDelAccountState) reach the screen's handlers
 * (onAccountState, onDelAccountResult).
 */
interface DelAccountView : MvpView<Any> {
    fun onAccountState(state: StateBean)
    fun onDelAccountResult(state: StateBean, tag: Int)

    fun showAccountState(state: StateBean) = onAccountState(state)
    /**
     * The request's type is passed on as tag, so the screen knows which delete was answered.
     */
    fun onDelAccountState(state: StateBean, type: Int) = onDelAccountResult(state, type)
}
