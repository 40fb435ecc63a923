package event;

/**
 * Posted while a payment is checked again: status 1 while it runs, then success true or false.
 */
public class LoadingEvent {
    private final int status;
    private final boolean success;

    /**
     * A status event always reports success as false.
     */
    public LoadingEvent(int status) {
        this.status = status;
        this.success = false;
    }

    /**
     * A result event always has status 0, so status 1 marks only the running check.
     */
    public LoadingEvent(boolean success) {
        this.status = 0;
        this.success = success;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return success;
    }
}
