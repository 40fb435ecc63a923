package event;

/** Posted when the app's language changed; the main screen rebuilds itself in the new language. */
public class PayEvent {
}
