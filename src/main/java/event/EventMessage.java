package event;

/** An event-bus message: a code naming what happened and its data. */
public class EventMessage<T> {
    public int code;
    public T data;
    /** The same code and data under the names other subscribers read (Webfragment, FeedBackActivity...). */
    public int type;
    public T payload;

    public EventMessage(int code, T data) {
        this.code = code;
        this.data = data;
        // type and payload are copied only here; a later write to code or data leaves them stale.
        this.type = code;
        this.payload = data;
    }

    public int getCode() {
        return code;
    }

    /** The event's kind, the same number as its code. */
    public int getType() {
        // Returns code, not the type field, so a change made to type alone is not seen here.
        return code;
    }

    public T getData() {
        return data;
    }
}
