package view

import com.fendalin.baselibrary.base.MvpView
import com.github.landerix.database.table.BookInfo

/** The book detail page: the cached detail (showData), the fresh one, and the recommended books. */
interface BookDetailView : MvpView<BookInfo> {
    fun showBookDetail(bookInfo: BookInfo)
    fun showRecommendBooks(bookInfos: List<BookInfo>)
    /**
     * Nullable, unlike showBookDetail, so an implementation must handle a missing detail.
     */
    fun showBookInfo(bookInfo: BookInfo?)

    /** The cached detail is shown the same way as the fresh one. */
    override fun showData(data: BookInfo) = showBookInfo(data)
}
