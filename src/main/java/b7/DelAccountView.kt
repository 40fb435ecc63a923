package b7

import com.fendalin.baselibrary.base.MvpView
import com.github.landerix.app.StateBean

/** The account screen: the account's deletion state, and the answer to a delete request of a type. */
interface DelAccountView : MvpView<Any> {
    fun showAccountState(state: StateBean)
    fun onDelAccountState(state: StateBean, type: Int)
}
