package b7

import com.fendalin.baselibrary.base.MvpView
import com.github.landerix.user.AccountInfo

/** The Me tab: the account, and whether feedback replies are unread. */
interface UserView : MvpView<AccountInfo> {
    fun showUnRead(hasUnRead: Boolean)

    /** A load has ended, with or without data: the view leaves its loading state. */
    fun onRetry() {
        setLoadingVisible(false)
    }
}
