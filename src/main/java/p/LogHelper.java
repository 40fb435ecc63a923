package p;

import log.Logger;

/**
 * Log lines of the base fragments, written through Logger.
 */
public final class LogHelper {
    private LogHelper() {
    }

    /**
     * Written at debug level under Logger's common tag.
     */
    public static void log(Object msg) {
        Logger.log(msg);
    }
}
