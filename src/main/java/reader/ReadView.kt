package reader

import com.fendalin.baselibrary.base.MvpView
import com.github.landerix.database.table.BookChapter
import com.github.landerix.database.table.BookInfo

/**
 * The reading screen as ReadContract.Presenter reports to it: the catalog (first slice, later
 * slices, the chapter count), each chapter's content loaded, failed or to be redrawn, the
 * free-chapter preload, the read flag and the end-of-book recommendations.
 */
interface ReadView : MvpView<Any> {
    fun onCatalogLoaded(chapters: List<BookChapter>, free: Boolean)
    fun onCatalogFirstLoaded(chapters: List<BookChapter>)
    fun onMoreChaptersLoaded(chapters: List<BookChapter>)
    fun onChapterListLoaded(chapters: List<BookChapter>)
    /**
     * comBookId is nullable, so implementers must not assume the book has one.
     */
    fun onChapterCount(count: Int, comBookId: String?)
    fun onChapterLoaded(chapter: BookChapter)
    /**
     * cid is nullable, so a failure may not name its chapter.
     */
    fun onChapterLoadFailed(cid: String?)
    fun openChapter(chapter: BookChapter)
    fun refreshChapter(chapter: BookChapter)
    fun onFreeChaptersFinished()
    fun onFreeChaptersFailed()
    /**
     * Nullable: a missing flag arrives as null, not as a default number.
     */
    fun onBookReadFlag(result: Int?)
    fun onRecommendBooks(books: List<BookInfo>)
}
