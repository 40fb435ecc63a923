package user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.github.landerix.user.AccountInfo;
import com.github.landerix.user.User;
import com.talrenix.service.BackgroundWork;

import common.AppContextHolder;
import e0.JsonUtils;
import e0.UserSession;

/**
 * The signed-in account: saves a login answer into UserSession's store and reads the saved user
 * back. (bgwork: only the members the background jobs call; the issue6 UserManager completes it.)
 */
public class UserManager {
    private static final String KEY_USER = "user";
    private static final UserManager INSTANCE = new UserManager();

    private volatile boolean requestingUserId;

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public static UserManager instance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        return UserSession.hasUserId() && UserSession.isLoggedIn();
    }

    public String getUserId() {
        return UserSession.getUserId();
    }

    public boolean isRequestingUserId() {
        return requestingUserId;
    }

    public void setRequestingUserId(boolean requesting) {
        requestingUserId = requesting;
    }

    /** Saves the account and its token; read time kept before there was an account is then moved onto it. */
    public void saveAccountInfo(AccountInfo accountInfo) {
        String accountId = accountInfo.user == null ? "" : accountInfo.user.account_id;
        prefs().edit()
                .putString(UserSession.KEY_USER_ID, accountId)
                .putString(UserSession.KEY_ACCOUNT_ID, accountId)
                .putString(UserSession.KEY_TOKEN, accountInfo.accessToken)
                .putString(UserSession.KEY_ACCESS_TOKEN, accountInfo.accessToken)
                .putString(KEY_USER, JsonUtils.toJson(accountInfo.user))
                .apply();
        BackgroundWork.mergeGuestReadTime(AppContextHolder.getContext());
    }

    public User currentUser() {
        String json = prefs().getString(KEY_USER, "");
        return TextUtils.isEmpty(json) ? null : JsonUtils.fromJson(json, User.class);
    }

    public String createTime() {
        return UserSession.getRegisterTime();
    }
}
