package b7

import com.fendalin.baselibrary.base.ExtendedMvpView
import com.github.landerix.model.BookStore

/** A bookstore page: its modules, the update and N-row module lists, and where the modules came from. */
interface BookStoreView : ExtendedMvpView<List<BookStore>> {
    fun onCacheLoaded()
    fun onNetLoaded()
    fun showUpdateModule(visible: Boolean, title: String)
    fun showNewUpdateBooks(list: List<BookStore.DataBean>, integer: Int? = null)
    fun showRowNColumn1Books(list: List<BookStore.DataBean>, moduleId: Int?)
}
