package chapter

import com.github.landerix.database.table.BookChapter
import p0.ChapterStore

/** The reader's chapter state changes that outlive a screen, such as a chapter bought. */
class ChapterManager private constructor() {

    /** A bought chapter no longer shows its lock page and is stored with its new state. */
    fun onChapterPurchased(chapter: BookChapter) {
        // Cleared before the update, so the stored chapter also has no intro and stays unlocked on
        // the next read.
        chapter.introBean = null
        ChapterStore.getInstance().update(chapter)
    }

    companion object {
        private val INSTANCE = ChapterManager()

        @JvmStatic
        fun getInstance(): ChapterManager = INSTANCE
    }
}
