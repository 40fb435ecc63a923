/*
 * Keeps pumping the current thread's looper by calling Looper.loop inside an endless loop and
 * catching every Throwable it throws. Each caught throwable is first checked for a
 * Choreographer.doFrame frame near the bottom of its stack. It is then passed to the listener
 * together with the started flag, and the loop resumes.
 */
package app.watchdog;

import android.os.Looper;

import crash.WatchdogListener;

// Keeps the main looper running after exceptions thrown inside it
public class LooperWatchdog {

    /**
     * Set on entry to loopSafely and never cleared; handleException re-enters loopSafely only
     * while it is false.
     */
    private static boolean started = false;

    public static void loopSafely(WatchdogListener listener) {
        started = true;
        if (listener != null) {
            listener.onStart();
        }
        for (;;) {
            try {
                Looper.loop();
            } catch (Throwable e) {
                checkFrameStall(e, listener);
                handleException(e, listener);
            }
        }
    }

    // Reports the exception if one of the last 20 frames is Choreographer.doFrame
    public static void checkFrameStall(Throwable e, WatchdogListener listener) {
        if (e == null || listener == null) {
            return;
        }
        StackTraceElement[] stackTrace = e.getStackTrace();
        if (stackTrace == null) {
            return;
        }
        // Only the last 20 elements are checked: with 50 frames, i runs from 49 down to 30, and i
        // = 29 gives 50 - 29 = 21, ending the scan.
        for (int i = stackTrace.length - 1; i > -1; i--) {
            if (stackTrace.length - i > 20) {
                break;
            }
            StackTraceElement stackTraceElement = stackTrace[i];
            if ("android.view.Choreographer".equals(stackTraceElement.getClassName())
                    && "Choreographer.java".equals(stackTraceElement.getFileName())
                    && "doFrame".equals(stackTraceElement.getMethodName())) {
                listener.onFrameException(e);
                break;
            }
        }
    }

    public static void handleException(Throwable e, WatchdogListener listener) {
        if (listener != null) {
            listener.onException(Looper.getMainLooper().getThread(), e,
                    isStarted());
        }
        // When called before loopSafely has ever run, this enters the loop itself and does not
        // return.
        if (!isStarted()) {
            loopSafely(listener);
        }
    }

    public static boolean isStarted() {
        return started;
    }
}
