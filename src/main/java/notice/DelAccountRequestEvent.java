package notice;

/** A request to delete the account (or to cancel the deletion) was accepted by the server. */
public class DelAccountRequestEvent {
    /** The request's type: 1 delete, 0 cancel the deletion. */
    public final int type;

    /**
     * The type is stored as given; no value other than 1 or 0 is rejected.
     */
    public DelAccountRequestEvent(int type) {
        this.type = type;
    }
}
