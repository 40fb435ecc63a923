package app.promo;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Runs tasks in the background after a delay. */
public final class TaskUtils {
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor();

    private TaskUtils() {
    }

    public static void runDelayed(int delaySeconds, Runnable task) {
        SCHEDULER.schedule(task, delaySeconds, TimeUnit.SECONDS);
    }
}
