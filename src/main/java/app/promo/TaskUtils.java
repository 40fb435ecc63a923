package app.promo;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Runs tasks later: on the main looper, or in the background. */
public final class TaskUtils {
    /**
     * Bound to the main looper, so posted tasks run on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * One background thread, so delayed tasks run one at a time.
     */
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor();

    private TaskUtils() {
    }

    /** Runs task on the main looper after the given number of seconds. */
    public static void schedule(int seconds, Runnable task) {
        // Multiplied as a long, so a large seconds value cannot overflow int milliseconds.
        MAIN.postDelayed(task, seconds * 1000L);
    }

    /** Attempt 0 runs now; attempt n (n >= 1) runs on the main looper after 2^(n-1) seconds: 1 s, 2 s, 4 s... */
    public static void runWithBackoff(int attempt, Runnable task) {
        if (attempt <= 0) {
            task.run();
        } else {
            // A long shift: attempt 1 waits 1000 ms, and attempt 4 waits 1000 << 3 = 8000 ms.
            MAIN.postDelayed(task, 1000L << (attempt - 1));
        }
    }

    /** Runs task in the background after the given number of seconds. */
    public static void runDelayed(int delaySeconds, Runnable task) {
        SCHEDULER.schedule(task, delaySeconds, TimeUnit.SECONDS);
    }
}
