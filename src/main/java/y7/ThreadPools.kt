package y7

import java.util.concurrent.FutureTask
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.RunnableFuture
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * The app's background pool: a few threads taking queued tasks by priority (PriorityRunnable's
 * order; other tasks count as lowest).
 */
class ThreadPools private constructor() {
    /**
     * Three core threads and at most three in all, with an unbounded queue, so there are never
     * more than three threads. The priority order applies only to tasks waiting in the queue; a
     * task that finds a thread idle runs at once.
     */
    private val executor = PriorityExecutor()

    fun getExecutor(): ThreadPoolExecutor = executor

    /** A second pool of its own for file reads and writes, so they do not wait behind other tasks. */
    fun getIoPool(): ThreadPools = IO_POOL

    /** Every queued task is wrapped so the queue can order it. */
    private class PriorityExecutor :
        ThreadPoolExecutor(3, 3, 30L, TimeUnit.SECONDS, PriorityBlockingQueue<Runnable>()) {

        /**
         * submit() builds its task here, so submitted tasks also reach the queue as PriorityTask.
         */
        override fun <T> newTaskFor(runnable: Runnable, value: T): RunnableFuture<T> = PriorityTask(runnable, value)

        override fun execute(command: Runnable) {
            // Tasks already wrapped by newTaskFor pass through unchanged. Every other task is
            // wrapped because PriorityBlockingQueue, having no comparator, casts its elements to
            // Comparable.
            super.execute(if (command is PriorityTask<*>) command else PriorityTask(command, null))
        }
    }

    private class PriorityTask<T>(val task: Runnable, value: T) : FutureTask<T>(task, value), Comparable<PriorityTask<*>> {
        override fun compareTo(other: PriorityTask<*>): Int {
            val mine = task as? PriorityRunnable
            val theirs = other.task as? PriorityRunnable
            return when {
                mine != null && theirs != null -> mine.compareTo(theirs)
                // A plain Runnable sorts after any PriorityRunnable. Two plain ones compare equal,
                // and the queue gives no order among equals.
                mine != null -> -1
                theirs != null -> 1
                else -> 0
            }
        }
    }

    companion object {
        private val INSTANCE = ThreadPools()
        /**
         * Built on the first getIoPool call, with three threads of its own.
         */
        private val IO_POOL by lazy { ThreadPools() }

        @JvmStatic
        fun getInstance(): ThreadPools = INSTANCE
    }
}
