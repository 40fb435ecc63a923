package cache

import com.github.landerix.database.table.BookChapter
import com.github.landerix.database.table.BookChapter_Table
import com.raizlabs.android.dbflow.sql.language.SQLite
import common.AppContextHolder
import listener.DataCallback
import java.io.File

/**
 * The reader's chapter cache: each chapter's text is a file under
 * files/chapters/<bookId>/<chapterId>_<updateTime>.txt (a chapter updated on the server gets a
 * new file), and a book's catalog is kept as BookChapter rows.
 */
class ChapterCache private constructor() {

    /** Stores the book's catalog; a chapter without a book id is given this book's. */
    fun saveChapters(bookId: String?, chapters: List<BookChapter>?) {
        // A missing book id or a null list stores nothing, and an empty list saves no rows.
        if (bookId.isNullOrEmpty() || chapters == null) return
        for (chapter in chapters) {
            if (chapter.book_id.isNullOrEmpty()) {
                // This also sets the id on the caller's objects, not only on the saved rows.
                chapter.book_id = bookId
            }
            // Rows are saved one at a time, outside a transaction, so a failure partway leaves the
            // earlier rows saved.
            chapter.save()
        }
    }

    /** The saved catalog of a book, in chapter order. */
    fun getChapters(bookId: String?): List<BookChapter> {
        return SQLite.select().from(BookChapter::class.java)
            .where(BookChapter_Table.book_id.eq(bookId))
            .orderBy(BookChapter_Table.chapter_index, true)
            .queryList()
    }

    /** Hands the saved catalog of a book to the callback, or reports an error if reading fails. */
    fun checkChapterList(isUpdate: Boolean, bookId: String?, callback: DataCallback) {
        // isUpdate is not read. A read failure reaches onError and is never thrown to the caller.
        val chapters = try {
            getChapters(bookId)
        } catch (e: Exception) {
            callback.onError()
            return
        }
        callback.onData(chapters)
    }

    companion object {
        private val INSTANCE = ChapterCache()

        @JvmStatic
        fun get(): ChapterCache = INSTANCE

        @JvmStatic
        fun getBookDir(bookId: String?): File {
            // A null bookId gives a directory named "null", through toString().
            return File(File(AppContextHolder.get().filesDir, "chapters"), bookId.toString())
        }

        @JvmStatic
        fun getChapterFile(bookId: String?, chapterId: String?, updateTime: String?): File {
            // Book 12, chapter 305 and updateTime 1700 give chapters/12/305_1700.txt under
            // filesDir. A new update time gives a new file name.
            return File(getBookDir(bookId), chapterId + "_" + updateTime + ".txt")
        }

        /**
         * getFile, getPath, getFilePath, getCachePath and getChapterPath all name the same file as
         * getChapterFile, so they must keep pointing to one place.
         */
        @JvmStatic
        fun getFile(bookId: String?, chapterId: String?, updateTime: String?): File =
            getChapterFile(bookId, chapterId, updateTime)

        @JvmStatic
        fun getPath(bookId: String?, chapterId: String?, updateTime: String?): String =
            getChapterFile(bookId, chapterId, updateTime).absolutePath

        @JvmStatic
        fun getFilePath(bookId: String?, chapterId: String?, updateTime: String?): String =
            getPath(bookId, chapterId, updateTime)

        @JvmStatic
        fun getCachePath(bookId: String?, chapterId: String?, updateTime: String?): String =
            getPath(bookId, chapterId, updateTime)

        @JvmStatic
        fun getChapterPath(bookId: String?, chapterId: String?, updateTime: String?): String =
            getPath(bookId, chapterId, updateTime)

        /** A chapter counts as cached when its file exists and is not empty. */
        @JvmStatic
        fun isCached(bookId: String?, chapterId: String?, updateTime: String?): Boolean {
            val file = getChapterFile(bookId, chapterId, updateTime)
            // An empty file, or a directory of that name, counts as not cached.
            return file.isFile && file.length() > 0
        }

        @JvmStatic
        fun exists(bookId: String?, chapterId: String?, updateTime: String?): Boolean =
            isCached(bookId, chapterId, updateTime)

        @JvmStatic
        fun isChapterCached(chapter: BookChapter): Boolean =
            isCached(chapter.book_id, chapter.chapter_id, chapter.update_time)
    }
}
