package b7

import com.fendalin.baselibrary.base.MvpView
import com.github.landerix.user.AccountInfo

/**
 * The Me tab: the account, and whether feedback replies are unread. The presenter's calls
 * (showData, showUnRead, onRetry) reach the screen's handlers (onAccountInfoLoaded,
 * onUnreadCountChanged, onRefreshComplete).
 */
interface UserView : MvpView<AccountInfo> {
    fun onAccountInfoLoaded(info: AccountInfo)
    fun onUnreadCountChanged(len: Int)
    fun onRefreshComplete()

    override fun showData(data: AccountInfo) = onAccountInfoLoaded(data)

    /**
     * Only whether any reply is unread is known: true becomes a count of 1, false a count of 0.
     */
    fun showUnRead(hasUnRead: Boolean) = onUnreadCountChanged(if (hasUnRead) 1 else 0)

    /** A load has ended, with or without data: the view leaves its loading state. */
    fun onRetry() {
        // Hides the loading overlay first, then lets the screen end its refresh.
        setLoadingVisible(false)
        onRefreshComplete()
    }
}
