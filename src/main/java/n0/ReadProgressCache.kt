package n0

import com.github.landerix.database.table.ReadingRecord

/** Where the paged reader keeps its reading position: the book's ReadingRecord row. */
class ReadProgressCache private constructor() {

    /**
     * Goes to ReadRecordStore, so this writes the same row as that store.
     */
    fun save(record: ReadingRecord) {
        ReadRecordStore.getInstance().save(record)
    }

    companion object {
        private val INSTANCE = ReadProgressCache()

        @JvmStatic
        fun getInstance(): ReadProgressCache = INSTANCE
    }
}
