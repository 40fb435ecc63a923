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
}
