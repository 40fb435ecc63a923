package e0;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import common.AppContextHolder;

/**
 * The signed-in account's ids and tokens, kept in the "user_session" SharedPreferences file. The
 * login code writes the keys below; everything else reads them through this class.
 */
public final class UserSession {
    public static final String PREFS_NAME = "user_session";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_ACCOUNT_ID = "account_id";
    public static final String KEY_USER_NUMBER = "user_number";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_PUSH_TOKEN = "push_token";
    public static final String KEY_REGISTER_TIME = "register_time";
    public static final String KEY_CREATE_TIME = "create_time";
    public static final String KEY_PAY_CODE = "pay_code";
    public static final String KEY_PENDING_LOGIN = "pending_login";
    /** The login screen opened by toLogin and handleSessionExpired. */
    public static final String LOGIN_ACTIVITY = "com.talrenix.fendalin.view.actvitity.LoginActivity";

    private UserSession() {
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as "", never null, so callers test values with TextUtils.isEmpty.
     */
    private static String get(String key) {
        return prefs().getString(key, "");
    }

    private static void put(String key, String value) {
        // apply writes to disk in the background; a read right after already sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static String getUserId() {
        return get(KEY_USER_ID);
    }

    public static boolean hasUserId() {
        return !TextUtils.isEmpty(getUserId());
    }

    /** The user whose records (shelf, history) are read and written: the user id. */
    public static String getCurrentUser() {
        return getUserId();
    }

    public static String accountId() {
        return get(KEY_ACCOUNT_ID);
    }

    public static String getAccountId() {
        return accountId();
    }

    public static String getUserNumber() {
        return get(KEY_USER_NUMBER);
    }

    public static String getToken() {
        return get(KEY_TOKEN);
    }

    public static String getAccessToken() {
        return get(KEY_ACCESS_TOKEN);
    }

    public static void setAccessToken(String token) {
        put(KEY_ACCESS_TOKEN, token);
    }

    /** Keeps a login's account: its id (sent as account_id by later calls) and its token. */
    public static void saveAccount(String accountId, String token) {
        // One id fills both user id and account id, and one token fills both token and access
        // token, so readers of either key see this login.
        prefs().edit().putString(KEY_USER_ID, accountId).putString(KEY_ACCOUNT_ID, accountId)
                .putString(KEY_TOKEN, token).putString(KEY_ACCESS_TOKEN, token).apply();
    }

    /**
     * Only a non-empty "token" counts; a stored user id alone does not make the user logged in.
     */
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    public static String getPushToken() {
        return get(KEY_PUSH_TOKEN);
    }

    public static void setPushToken(String token) {
        put(KEY_PUSH_TOKEN, token);
    }

    public static String getRegisterTime() {
        return get(KEY_REGISTER_TIME);
    }

    public static String cachedCreateTime() {
        return get(KEY_CREATE_TIME);
    }

    /** The pay method last chosen, else the primary one (Google Play). */
    public static int getLastPayCode() {
        // This default is returned until savePayCode has stored a choice.
        return prefs().getInt(KEY_PAY_CODE, com.talrenix.ui.pay.PayMethodSingle.TYPE_PRIMARY);
    }

    public static void savePayCode(int code) {
        prefs().edit().putInt(KEY_PAY_CODE, code).apply();
    }

    /**
     * The same as savePayCode; both write the one "pay_code" key.
     */
    public static void setPayMethod(int code) {
        savePayCode(code);
    }

    /** Drops the flag saying a login was asked for and is still to happen. */
    public static void clearPendingLogin() {
        prefs().edit().remove(KEY_PENDING_LOGIN).apply();
    }

    public static String getSessionInfo() {
        // Reports the ids and whether a token exists, never the token itself.
        return "userId=" + getUserId() + ", accountId=" + accountId() + ", loggedIn=" + isLoggedIn();
    }

    /** Opens the login screen and marks a login as pending. */
    public static void toLogin(Activity activity) {
        // A null activity does nothing, and no pending-login flag is written.
        if (activity == null) {
            return;
        }
        // The flag stays until clearPendingLogin removes it.
        prefs().edit().putBoolean(KEY_PENDING_LOGIN, true).apply();
        Intent intent = new Intent();
        // Started by class name, so LOGIN_ACTIVITY must change if the login screen is renamed or
        // moved.
        intent.setClassName(activity, LOGIN_ACTIVITY);
        activity.startActivity(intent);
    }

    /**
     * The server refused the token: it is exchanged for a new one (REFRESH_TOKEN, sent with the old
     * token before it is dropped) and the login screen opened.
     */
    public static void handleSessionExpired(Activity activity) {
        // Keep this ahead of the removal below; moved after it, there would be no token left to
        // exchange.
        new com.talrenix.pv.presenter.RefreshTokenPresenter().refreshToken();
        // Only the two tokens go; the user and account ids stay, and isLoggedIn turns false.
        prefs().edit().remove(KEY_TOKEN).remove(KEY_ACCESS_TOKEN).apply();
        toLogin(activity);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view's window token is used so the keyboard can still be
        // closed.
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without the input service there is nothing to hide, and no error.
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
