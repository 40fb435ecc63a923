package b7

import com.fendalin.baselibrary.base.MvpView
import com.fendalin.baselibrary.request.ApiException
import com.github.landerix.database.table.BookInfo
import com.github.landerix.operation.BannerDataBean
import com.github.landerix.operation.BookShelfRecommendBookBean

/**
 * The Library tab: the shelf from the local table and from the server (refresh, and the first
 * fill of a new account), the recommended books and the banners.
 */
interface BookShelfView : MvpView<List<BookInfo>> {
    fun showLocalBooks(books: MutableList<BookInfo>)
    fun showInitBooks(books: List<BookInfo>)
    fun showInitBooksError(e: ApiException?)
    fun showRecommendBooks(books: List<BookShelfRecommendBookBean>)
    fun showBanner(banners: List<BannerDataBean>)
}
