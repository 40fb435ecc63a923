package recharge;

import com.talrenix.sensors.SensorsConfig;

/**
 * The book-module context a top-up was started from; a recharge's end clears it so the next top-up
 * reports its own source.
 */
public final class RechargeSession {
    private RechargeSession() {
    }

    /**
     * Clears the source fields, so the next top-up starts without any.
     */
    public static void end() {
        SensorsConfig.instance.resetSourceFields();
    }
}
