package common;

import user.UserManager;

/** Whether someone is signed in (a guest account counts as signed in once it has logged in). */
public final class LoginManager {
    private LoginManager() {
    }

    public static boolean isLoggedIn() {
        // Asks UserManager on every call; nothing is cached here.
        return UserManager.getInstance().isLogin();
    }
}
