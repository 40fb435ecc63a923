package app.promo;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs retries on the main looper, each attempt waiting longer than the one before.
 */
public final class TaskUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TaskUtils() {
    }

    /** Attempt 0 runs now; attempt n (n >= 1) runs after 2^(n-1) seconds: 1 s, 2 s, 4 s... */
    public static void runWithBackoff(int attempt, Runnable task) {
        if (attempt <= 0) {
            task.run();
        } else {
            MAIN.postDelayed(task, 1000L << (attempt - 1));
        }
    }
}
