package p0

import com.github.landerix.database.table.BookChapter

/** Writes single catalog chapters (BookChapter rows) back after their state changed. */
class ChapterStore private constructor() {

    /** Stores the chapter, adding its row if the catalog does not hold it yet. */
    fun update(chapter: BookChapter) {
        // DBFlow's save updates the row with the same primary key, or inserts one.
        chapter.save()
    }

    companion object {
        private val INSTANCE = ChapterStore()

        @JvmStatic
        fun getInstance(): ChapterStore = INSTANCE
    }
}
