package event;

/** An event-bus message: a code naming what happened and its data. */
public class EventMessage<T> {
    public int code;
    public T data;

    public EventMessage(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
