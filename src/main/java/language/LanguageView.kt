package language

import com.fendalin.baselibrary.base.MvpView
import com.fendalin.baselibrary.request.ApiException
import com.github.landerix.app.LanguageItemBean
import com.github.landerix.model.HotSearch
import com.github.landerix.model.SolutionBean

/**
 * The Discover page as DiscoverPresenter sees it: its store pages (solutions), the languages to
 * choose from, and a failed page load. The page also shows the hot-search hint (its MvpView data).
 */
interface LanguageView : MvpView<HotSearch> {
    fun showSolutions(solutionsList: List<@JvmSuppressWildcards SolutionBean>)

    /**
     * The list may be null.
     */
    fun showLanguageList(list: List<LanguageItemBean>?)

    /**
     * The error may be null.
     */
    fun showError(e: ApiException?)
}
