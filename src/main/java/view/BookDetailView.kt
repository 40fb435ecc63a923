package view

import com.fendalin.baselibrary.base.MvpView
import com.github.landerix.database.table.BookInfo

/** The book detail page: the cached detail (showData), the fresh one, and the recommended books. */
interface BookDetailView : MvpView<BookInfo> {
    fun showBookDetail(bookInfo: BookInfo)
    fun showRecommendBooks(bookInfos: List<BookInfo>)
}
