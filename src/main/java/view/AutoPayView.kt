package view

import com.fendalin.baselibrary.base.MvpView
import com.github.landerix.zhifu.AutoZhifuBean

/** The auto-pay list screen: the page of auto-pay books, and the status AutoPayPresenter set for a book. */
interface AutoPayView : MvpView<List<AutoZhifuBean>> {
    /** The screen's answer to a book's auto-buy status having been set. */
    fun onAutoBuyResult(bookId: String, status: Int)

    /**
     * Defaults to onAutoBuyResult, so an implementation only needs to override that one.
     */
    fun onAutoBuyStatusChanged(bookId: String, status: Int) = onAutoBuyResult(bookId, status)
}
