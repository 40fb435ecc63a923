package app.promo;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Runs tasks later: on the main looper, or in the background. */
public final class TaskUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor();

    private TaskUtils() {
    }

    /** Runs task on the main looper after the given number of seconds. */
    public static void schedule(int seconds, Runnable task) {
        MAIN.postDelayed(task, seconds * 1000L);
    }

    /** Runs task in the background after the given number of seconds. */
    public static void runDelayed(int delaySeconds, Runnable task) {
        SCHEDULER.schedule(task, delaySeconds, TimeUnit.SECONDS);
    }
}
