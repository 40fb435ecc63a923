package event;

/** Tells the scroll reader's lock pages to leave the event bus (the reader is closing). */
public class UnregisterEvent {
}
