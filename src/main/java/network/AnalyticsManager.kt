package network

import log.Logger
import java.util.concurrent.ConcurrentHashMap

/** Times requests: logStart notes when a call to a path began, logEnd logs how long it took. */
class AnalyticsManager private constructor() {
    private val startTimes = ConcurrentHashMap<String, Long>()

    fun logStart(path: String, params: Map<String, Any>) {
        // The key is the path plus the params' string form, for example "user/info{id=1}". logEnd
        // must pass params that print the same way.
        startTimes[path + params] = System.currentTimeMillis()
    }

    fun logEnd(path: String, params: Map<String, Any>) {
        // An end with no matching start logs nothing.
        val start = startTimes.remove(path + params) ?: return
        Logger.log("request " + path + " " + params + " took " + (System.currentTimeMillis() - start) + " ms")
    }

    companion object {
        private val INSTANCE = AnalyticsManager()

        @JvmStatic
        fun get(): AnalyticsManager = INSTANCE
    }
}
