package util;

import android.os.Handler;
import android.os.Looper;

/** Delayed tasks of the main screen, on the main looper; cancelAll drops those not yet run. */
public final class BGTaskScheduler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private BGTaskScheduler() {
    }

    public static void delay(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }

    public static void cancelAll() {
        // The null token removes every pending task on this private handler. Tasks that already
        // ran are unaffected.
        HANDLER.removeCallbacksAndMessages(null);
    }
}
