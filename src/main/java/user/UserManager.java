package user;

import android.content.Context;
import android.text.TextUtils;

import com.github.landerix.user.User;

import common.AppContextHolder;
import e0.JsonUtils;
import e0.UserSession;

/**
 * The signed-in account. (mapper/pay: only getUserInfo and getUser, which the payment screens read; the
 * issue6/bgwork UserManager completes it and saves the user under the same key.)
 */
public class UserManager {
    private static final String KEY_USER = "user";
    private static final UserManager INSTANCE = new UserManager();

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /** The saved user's profile, or null before any login answer was saved. */
    public User getUserInfo() {
        String json = AppContextHolder.getContext().getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_USER, "");
        return TextUtils.isEmpty(json) ? null : JsonUtils.fromJson(json, User.class);
    }

    /** The same saved profile, under the name the top-up screen reads. */
    public User getUser() {
        return getUserInfo();
    }
}
