package events;

/**
 * Posted when the account's coins may have changed (a reward was granted: true; the reward page was
 * left after one: false); the Me tab reloads the user on a true one.
 */
public class LoginStateEvent {
    private final boolean success;

    public LoginStateEvent(boolean success) {
        // Only true makes the Me tab reload; false marks leaving the reward page.
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
