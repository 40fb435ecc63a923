package crash;

/**
 * Told by LooperWatchdog when it starts guarding the main looper and of each exception it catches there.
 */
public interface WatchdogListener {
    void onStart();

    void onFrameException(Throwable e);

    void onException(Thread thread, Throwable e, boolean started);
}
