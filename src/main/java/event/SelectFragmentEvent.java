package event;

/** A store page was chosen: the page with this code brings its modules up to date. */
public class SelectFragmentEvent {
    public final String pageCode;

    public SelectFragmentEvent(String pageCode) {
        // Stored as passed, without checks; each page compares it with its own code.
        this.pageCode = pageCode;
    }
}
