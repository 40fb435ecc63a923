package j0

import c0.ApiCallback
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.database.table.BookInfo
import com.github.landerix.database.table.BookInfo_Table
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.talrenix.pv.presenter.BookDetailPresenter
import com.tencent.common.util.TimeUtils
import e0.UserSession
import event.BookShelfEvent
import org.greenrobot.eventbus.EventBus

/**
 * The user's shelf: BookInfo rows keyed by book_id and user_id, kept in step with the server
 * (ADD_BOOK, REMOVE_BOOK, REMOVE_BOOKS). Each change posts a BookShelfEvent once the server
 * has answered.
 */
class BookDeleter private constructor() {

    /**
     * A null user id is looked up as "", so it matches rows stored with an empty user id.
     */
    private fun find(bookId: String?, userId: String?): BookInfo? =
        SQLite.select().from(BookInfo::class.java)
            .where(BookInfo_Table.book_id.eq(bookId), BookInfo_Table.user_id.eq(userId ?: ""))
            .querySingle()

    /** Whether the book is on the current user's shelf. */
    fun contains(book: BookInfo): Boolean = find(book.book_id, UserSession.getUserId()) != null

    /**
     * True while the book can be added, i.e. it is not on the current user's shelf: the detail
     * page adds the book on true and removes it on false.
     */
    fun isOnShelf(book: BookInfo): Boolean = !contains(book)

    fun addBook(book: BookInfo, userId: String?) {
        // The row is stored under the userId passed in, which contains and update do not read;
        // they use the current user.
        book.userId = userId
        // A local book with an "updated" time is kept by the shelf sync.
        book.updated = TimeUtils.getNowString()
        // Saved locally before the server call, and the row stays whatever the server answers.
        book.save()
        // A null book id is sent as "".
        BookDetailPresenter().addBookToLibrary(book.book_id ?: "", ShelfChangedCallback())
    }

    fun removeBook(book: BookInfo, userId: String?) {
        // Deletes the stored row found by id, not the passed object; a book not on the shelf
        // deletes nothing but is still sent to the server.
        find(book.book_id, userId)?.delete()
        BookDetailPresenter().removeBookFromLibrary(book.book_id ?: "", ShelfChangedCallback())
    }

    fun deleteBooks(books: List<BookInfo>, userId: String?) {
        val ids = ArrayList<String>()
        books.forEach { book ->
            find(book.book_id, userId)?.delete()
            // Books without an id are left out of the server call, though their local lookup still
            // runs.
            if (!book.book_id.isNullOrEmpty()) ids.add(book.book_id)
        }
        // When no book has an id there is no request, so no BookShelfEvent is posted.
        if (ids.isNotEmpty()) {
            // The ids go in one comma-joined string, e.g. ids 12 and 34 are sent as "12,34".
            BookDetailPresenter().removeBooksFromLibrary(ids.joinToString(","), ShelfChangedCallback())
        }
    }

    /**
     * Keeps the shelf row's last-read time in step with the book just read; books not on the
     * current user's shelf have no row to update.
     */
    fun update(book: BookInfo) {
        val row = find(book.book_id, UserSession.getUserId()) ?: return
        // An empty lastRead leaves the row's time as it is rather than clearing it.
        if (!book.lastRead.isNullOrEmpty()) {
            row.lastRead = book.lastRead
            row.update()
        }
    }

    private class ShelfChangedCallback : ApiCallback<Any?>() {
        /**
         * Posted only on success; a failed call posts nothing, though the local rows have already
         * changed.
         */
        override fun onSuccess(result: HttpResult<*>?, data: Any?) {
            EventBus.getDefault().post(BookShelfEvent())
        }
    }

    companion object {
        /**
         * One instance for the process; the class keeps no state of its own.
         */
        private val INSTANCE = BookDeleter()

        @JvmStatic
        fun getInstance(): BookDeleter = INSTANCE
    }
}
