package record

import com.github.landerix.database.table.ReadingRecord
import com.github.landerix.database.table.ReadingRecord_Table
import com.raizlabs.android.dbflow.sql.language.SQLite

/**
 * The saved reading position of one book: the ReadingRecord row of its book_id, or, when none,
 * the row of its com_book_id.
 */
class RecordQuery(private val bookId: String, private val comBookId: String) {

    fun find(): ReadingRecord? {
        // querySingle gives the first matching row, or null.
        val byId = SQLite.select().from(ReadingRecord::class.java)
            .where(ReadingRecord_Table.bookId.eq(bookId)).querySingle()
        // The com_book_id row is tried only when no book_id row exists and comBookId is non-empty;
        // for example, ("12", "") never falls back.
        if (byId != null || comBookId.isEmpty()) {
            return byId
        }
        return SQLite.select().from(ReadingRecord::class.java)
            .where(ReadingRecord_Table.comBookId.eq(comBookId)).querySingle()
    }

    interface RecordListener {
        fun onRecordFound(record: ReadingRecord)
        fun onNoRecord()
    }
}
