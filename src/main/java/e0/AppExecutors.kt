package e0

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The app's background executors: io for database and file work (one thread, so writes keep
 * their order), diskIo as its other name.
 */
class AppExecutors private constructor() {

    class Pools internal constructor(private val ioExecutor: ExecutorService) {
        fun io(): Executor = ioExecutor
        /**
         * io, diskIo and getIo return the same executor, so work on any of them shares one queue.
         */
        fun diskIo(): Executor = ioExecutor
        fun getIo(): Executor = ioExecutor
    }

    /**
     * A single daemon thread named "app-io" runs tasks in submission order and does not keep the
     * JVM alive.
     */
    private val pools = Pools(Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "app-io").apply { isDaemon = true }
    })

    /**
     * executors, threadPools, getPools and getExecutor all return the same Pools.
     */
    fun executors(): Pools = pools

    fun threadPools(): Pools = pools

    fun getPools(): Pools = pools

    fun getExecutor(): Pools = pools

    companion object {
        private val INSTANCE = AppExecutors()

        @JvmStatic
        fun getInstance(): AppExecutors = INSTANCE
    }
}
