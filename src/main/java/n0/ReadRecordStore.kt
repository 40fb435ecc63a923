package n0

import com.github.landerix.database.table.ReadingRecord

/** Keeps the reading position of each book (ReadingRecord rows). */
class ReadRecordStore private constructor() {

    /** Stores the record, replacing the book's earlier one. */
    fun save(record: ReadingRecord) {
        // DBFlow's save updates the row with the same primary key, or inserts a new one.
        record.save()
    }

    companion object {
        private val INSTANCE = ReadRecordStore()

        @JvmStatic
        fun getInstance(): ReadRecordStore = INSTANCE
    }
}
