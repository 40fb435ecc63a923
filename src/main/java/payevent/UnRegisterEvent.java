package payevent;

/** Tells the page reader's lock pages to leave the event bus (the reader is closing). */
public class UnRegisterEvent {
}
