package event;

/** Posted when a book was added to or removed from the user's shelf. */
public class BookShelfEvent {
}
