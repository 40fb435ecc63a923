package b7

import com.fendalin.baselibrary.base.MvpView
import com.fendalin.baselibrary.request.ApiException
import com.github.landerix.database.table.BookInfo
import com.github.landerix.operation.BannerDataBean
import com.github.landerix.operation.BookShelfRecommendBookBean

/**
 * The Library tab: the shelf from the local table and from the server (refresh, and the first
 * fill of a new account), the recommended books and the banners.
 *
 * The presenter reports through the show* calls; the shelf screen handles them in its own
 * steps, to which the show* calls below hand over: the server's shelf is held (updateShelfBooks),
 * the new account's books are added to it and the local rows synced (onBooksLoaded), a failed
 * init request syncs with the shelf already held (onRefreshError), and the local rows are shown
 * (onBookListLoaded).
 */
interface BookShelfView : MvpView<List<BookInfo>> {
    fun showLocalBooks(books: MutableList<BookInfo>) = onBookListLoaded(books)
    /**
     * The new account's books are added to the shelf held from showData, so the server's shelf
     * should arrive through showData first.
     */
    fun showInitBooks(books: List<BookInfo>) = onBooksLoaded(books)
    /**
     * A failed init request still syncs the local rows, using whatever shelf showData left held.
     */
    fun showInitBooksError(e: ApiException?) = onRefreshError(e)
    /**
     * This is the only show* call without a default, so every shelf screen implements it.
     */
    fun showRecommendBooks(books: List<BookShelfRecommendBookBean>)
    /**
     * Copied into a mutable list, because showBanners takes a MutableList.
     */
    fun showBanner(banners: List<BannerDataBean>) = showBanners(banners.toMutableList())

    /** The server's shelf (SHELF_BOOKS) replaces the shelf list held. */
    override fun showData(data: List<BookInfo>) = updateShelfBooks(data)

    fun updateShelfBooks(t: List<BookInfo>)
    fun onBooksLoaded(list: List<BookInfo>)
    fun onRefreshError(e: ApiException?)
    fun onBookListLoaded(books: List<BookInfo>)
    fun showBanners(bannerData: MutableList<BannerDataBean>)
}
