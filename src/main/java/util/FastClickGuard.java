package util;

/**
 * Tells a repeated tap apart: a call within the given time of the last accepted one is "fast".
 */
public final class FastClickGuard {
    private static long lastClickTime;

    private FastClickGuard() {
    }

    /** A repeated tap within a second of the last accepted one. */
    public static boolean check() {
        return isFastClick(1000);
    }

    /** True when the previous accepted call was less than intervalMs ago; otherwise records this call. */
    public static synchronized boolean isFastClick(long intervalMs) {
        long now = System.currentTimeMillis();
        // A lastClickTime of 0 means nothing has been accepted yet. Rejected taps do not move the
        // window: taps at t, t+600 and t+1100 with 1000 give false, true, false.
        if (lastClickTime != 0 && now - lastClickTime < intervalMs) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
