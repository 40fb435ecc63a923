package p0

import com.github.landerix.database.table.ReadingRecord
import record.RecordQuery

/** Reads a book's saved reading position (its ReadingRecord row). */
class ReadingRepo private constructor() {

    /**
     * A null or empty id returns null without a query. The empty comBookId skips the com_book_id
     * fallback.
     */
    fun findRecord(bookId: String?): ReadingRecord? =
        if (bookId.isNullOrEmpty()) null else RecordQuery(bookId, "").find()

    companion object {
        private val INSTANCE = ReadingRepo()

        @JvmStatic
        fun getInstance(): ReadingRepo = INSTANCE
    }
}
