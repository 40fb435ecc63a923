package user;

import android.content.Context;

import common.AppContextHolder;
import e0.UserSession;

/** The signed-in account: whether there is one and its access token. */
public final class UserManager {
    private static final UserManager INSTANCE = new UserManager();
    static final String KEY_TOKEN_TYPE = "token_type";

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return UserSession.isLoggedIn();
    }

    public String getToken() {
        return UserSession.getToken();
    }

    /** The kind of token the login answer gave, kept with the session. */
    public String getTokenType() {
        return AppContextHolder.getContext().getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_TOKEN_TYPE, "");
    }
}
