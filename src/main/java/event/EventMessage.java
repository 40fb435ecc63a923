package event;

/** An app-wide event: its type (1 login state changed, 2 logged out) and what it carries. */
public class EventMessage {
    public int type;
    public Object payload;

    public EventMessage(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }
}
