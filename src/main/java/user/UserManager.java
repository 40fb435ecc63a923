package user;

import android.content.Context;
import android.text.TextUtils;

import com.github.landerix.user.User;

import common.AppContextHolder;
import e0.JsonUtils;
import e0.UserSession;

/**
 * The signed-in account's saved profile (stored as JSON under "user" in UserSession's preferences).
 * (pay helper: only the members the store reads; the issue6 UserManager completes it.)
 */
public class UserManager {
    private static final String KEY_USER = "user";
    private static final UserManager INSTANCE = new UserManager();

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public User getUser() {
        String json = AppContextHolder.getContext().getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_USER, "");
        return TextUtils.isEmpty(json) ? null : JsonUtils.fromJson(json, User.class);
    }

    public User getUserInfo() {
        return getUser();
    }
}
