package executor;

import java.util.concurrent.ThreadPoolExecutor;

import y7.ThreadPools;

/** Hands out the app's background pool (ThreadPools'), which runs PriorityRunnables by priority. */
public final class ExecutorManager {
    private static final ExecutorManager INSTANCE = new ExecutorManager();

    private ExecutorManager() {
    }

    public static ExecutorManager getInstance() {
        return INSTANCE;
    }

    /**
     * Holds no executor of its own; every call defers to ThreadPools.getInstance().
     */
    public ThreadPoolExecutor getExecutor() {
        return ThreadPools.getInstance().getExecutor();
    }
}
