package events;

/**
 * Posted by the pending-order dialog: true while a retry of the unfinished orders runs, false when
 * it ended.
 */
public class RechargeRetryEvent {
    public final boolean retrying;

    public RechargeRetryEvent(boolean retrying) {
        // False once the retry has ended, whatever its result.
        this.retrying = retrying;
    }
}
