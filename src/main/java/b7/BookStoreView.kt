package b7

import com.fendalin.baselibrary.base.ExtendedMvpView
import com.github.landerix.model.BookStore

/**
 * A bookstore page: its modules, the update and N-row module lists, and where the modules came from.
 * The page shows the list under the modules through showNewUpdateBooks (module type 19) and, for a
 * row-N-column-1 module (type 6), with that module's id, which its later pages are asked for with.
 */
interface BookStoreView : ExtendedMvpView<List<BookStore>> {
    /** Cached modules are shown: the page counts as loaded. */
    fun onCacheLoaded() = onPageLoaded()

    /**
     * The network and the cache both end in onPageLoaded.
     */
    fun onNetLoaded() = onPageLoaded()

    fun onPageLoaded()

    /**
     * A non-null title is passed on to showUpdateTitle, which also accepts null.
     */
    fun showUpdateModule(visible: Boolean, title: String) = showUpdateTitle(visible, title)

    fun showUpdateTitle(newEnabled: Boolean, title: String?)

    fun showNewUpdateBooks(list: List<BookStore.DataBean>, integer: Int? = null)

    /**
     * The module id travels as the second argument of showNewUpdateBooks. Type-19 lists pass none
     * and get the null default.
     */
    fun showRowNColumn1Books(list: List<BookStore.DataBean>, moduleId: Int?) = showNewUpdateBooks(list, moduleId)

    fun showTopModuleBooks(list: List<BookStore.DataBean>)

    fun showPageError()
}
