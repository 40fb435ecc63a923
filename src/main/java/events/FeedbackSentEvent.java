package events;

/** A feedback was sent: the feedback list reloads and the profile re-reads its unread count. */
public class FeedbackSentEvent {
}
