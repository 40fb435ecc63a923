package chapter

import android.os.Handler
import android.os.Looper
import cache.ChapterCache
import com.github.landerix.database.table.BookChapter
import n0.CatalogCallback
import java.util.concurrent.ConcurrentHashMap

/**
 * A book's catalog for the reader: the saved chapters first, then whatever ChapterDirectoryLoader
 * fetches (the full directory, or the pages after the saved chapters). Callbacks run on the main
 * thread.
 */
class BookCatalogManager private constructor() {
    /**
     * One callback per book: a second loadCatalog for the same book replaces the first, which then
     * hears nothing more.
     */
    private val callbacks = ConcurrentHashMap<String, CatalogCallback>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Hands over the saved chapters, if any, and asks the server for newer ones. */
    fun loadCatalog(bookId: String, callback: CatalogCallback) {
        // Registered before loading starts, so a directory that comes back at once still finds its
        // callback.
        callbacks[bookId] = callback
        val saved = ChapterCache.get().getChapters(bookId)
        if (saved.isNotEmpty()) {
            // Posted even when already on the main thread, so onLoaded never runs inside
            // loadCatalog itself.
            mainHandler.post { callback.onLoaded(saved) }
        }
        ChapterDirectoryLoader().loadChapters(bookId, saved)
    }

    /**
     * A directory or directory page arrived (already saved). A page brings only new chapters, so
     * the callback gets the whole saved catalog; an empty page changes nothing.
     */
    fun onDirectoryLoaded(bookId: String, chapters: List<BookChapter>?, isPage: Boolean) {
        // Results for a book with no callback, never loaded or already failed, are dropped.
        val callback = callbacks[bookId] ?: return
        if (isPage) {
            if (chapters.isNullOrEmpty()) return
            val all = ChapterCache.get().getChapters(bookId)
            mainHandler.post { callback.onLoaded(all) }
        } else if (chapters.isNullOrEmpty()) {
            mainHandler.post { callback.onDataNotAvailable() }
        } else {
            mainHandler.post { callback.onLoaded(chapters) }
        }
    }

    /** Loading gave up; a book with no saved chapters has no catalog to show. */
    fun markFailed(bookId: String) {
        // Removed first, so any directory that still arrives for this book after a failure is
        // ignored.
        val callback = callbacks.remove(bookId) ?: return
        if (ChapterCache.get().getChapters(bookId).isEmpty()) {
            mainHandler.post { callback.onDataNotAvailable() }
        }
    }

    companion object {
        private val INSTANCE = BookCatalogManager()

        @JvmStatic
        fun get(): BookCatalogManager = INSTANCE

        @JvmStatic
        fun getInstance(): BookCatalogManager = INSTANCE
    }
}
