package app.promo;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks later on the main looper. */
public final class TaskUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TaskUtils() {
    }

    /** Runs task after the given number of seconds. */
    public static void schedule(int seconds, Runnable task) {
        MAIN.postDelayed(task, seconds * 1000L);
    }

    /** Retries: attempt 0 runs now; attempt n (n >= 1) runs after 2^(n-1) seconds: 1 s, 2 s, 4 s... */
    public static void runWithBackoff(int attempt, Runnable task) {
        if (attempt <= 0) {
            task.run();
        } else {
            MAIN.postDelayed(task, 1000L << (attempt - 1));
        }
    }
}
