package y7

import com.talrenix.utils.Executor.Priority

/** A task for ThreadPools' executor: higher priorities run first, equal ones in order given. */
abstract class PriorityRunnable(val priority: Priority) : Runnable, Comparable<PriorityRunnable> {
    /**
     * Taken when the task is created, so equal priorities run in creation order, not submission
     * order.
     */
    private val sequence = counter.getAndIncrement()

    override fun compareTo(other: PriorityRunnable): Int {
        // Reversed subtraction, so the constant with the higher ordinal sorts first. For example,
        // ordinals 2 and 0 give -2, and the task with ordinal 2 runs first.
        val byPriority = other.priority.ordinal - priority.ordinal
        return if (byPriority != 0) byPriority else sequence.compareTo(other.sequence)
    }

    companion object {
        private val counter = java.util.concurrent.atomic.AtomicLong()
    }
}
