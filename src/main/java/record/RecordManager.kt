/*
 * loadRecord runs RecordQuery.find on one shared background thread, so lookups run one at a time
 * in call order. It then posts the answer to the main looper: onRecordFound with the row, or
 * onNoRecord when none exists.
 */
package record

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/** Looks up reading records off the main thread and answers on the main thread. */
class RecordManager private constructor() {

    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun loadRecord(bookId: String, comBookId: String, listener: RecordQuery.RecordListener) {
        executor.execute {
            val record = RecordQuery(bookId, comBookId).find()
            mainHandler.post {
                if (record != null) listener.onRecordFound(record) else listener.onNoRecord()
            }
        }
    }

    companion object {
        private val INSTANCE = RecordManager()

        @JvmStatic
        fun getInstance(): RecordManager = INSTANCE
    }
}
