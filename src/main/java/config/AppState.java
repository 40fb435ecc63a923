package config;

/** Process-wide state of this run. */
public final class AppState {
    /** Whether the server's hidden-book list has been fetched and stored in this run. */
    public static boolean hideBooksLoaded;

    /**
     * Holds static state only and is never instantiated.
     */
    private AppState() {
    }
}
