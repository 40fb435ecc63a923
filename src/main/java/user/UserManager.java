package user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.fendalin.baselibrary.base.BasePresenter;
import com.fendalin.baselibrary.base.MvpView;
import com.fendalin.baselibrary.request.ApiException;
import com.fendalin.baselibrary.request.HttpResult;
import com.github.landerix.user.AccountInfo;
import com.github.landerix.user.User;
import com.talrenix.fendalin.app.account.login.LoginException;
import com.talrenix.service.BackgroundWork;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import account.login.FacebookLoginHandler;
import account.login.GoogleLoginHandler;
import account.login.GuestLoginHandler;
import account.login.LoginContext;
import account.login.LoginHandler;
import account.login.LoginListener;
import account.login.LoginOptions;
import account.login.NoOpLoginHandler;
import api.ApiClient;
import api.ResponseCallback;
import c0.ApiCallback;
import c0.ApiService;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.talrenix.fendalin.view.actvitity.LoginActivity;
import e0.EventBusHelper;
import event.EventMessage;
import util.AppContextProvider;
import common.AppContextHolder;
import e0.JsonUtils;
import event.EventMessage;
import utils.EventBusUtils;
import e0.UserSession;
import event.EventMessage;
import log.Logger;
import y6.ApiPaths;

/**
 * The signed-in account of this device. A login (requestData) goes through the login type's
 * handler; its AccountInfo is kept, the account id and token in the session store, so later calls
 * carry the account id. Login types: 5 Google, 6 Facebook, 8 guest.
 */
public final class UserManager implements LoginListener {
    private static final String TAG = "UserManager";
    private static final String KEY_USER = "user";
    static final String KEY_TOKEN_TYPE = "token_type";
    /** The login type (5 Google, 6 Facebook, 8 guest) of the kept account. */
    private static final String KEY_LOGIN_TYPE = "login_type";
    private volatile boolean requestingUserId;
    private static final UserManager INSTANCE = new UserManager();

    private User user;
    /** The handler of the login in progress, which gets the sign-in screen's result. */
    private LoginHandler loginHandler;
    /** The screen waiting for the login in progress to end; told once, then dropped. */
    private LoginListener loginListener;

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public static UserManager instance() {
        return INSTANCE;
    }

    /** Logs in with the handler of loginType; activity may be null for a guest login. */
    public void requestData(int loginType, Activity activity) {
        LoginHandler handler = handlerFor(loginType);
        loginHandler = handler;
        handler.login(new LoginContext(activity, new LoginOptions(loginType), this));
    }

    /**
     * Logs in as a guest; the pages waiting for an account hear the end as an EventMessage of
     * type 1 whose data is true on success, false on failure.
     */
    public void autoLogin() {
        setLoginListener(new LoginListener() {
            @Override
            public void onLoginSuccess(int loginType, int status, AccountInfo accountInfo) {
                EventBus.getDefault().post(new EventMessage<>(1, true));
            }

            @Override
            public void onLoginFailure(int loginType, LoginException e) {
                EventBus.getDefault().post(new EventMessage<>(1, false));
            }
        });
        requestData(8, null);
    }

    /**
     * Logs in as a guest (GUEST_LOGIN with this device's id) and keeps the account like a guest login
     * of requestData; the callback hears, on the main thread, the raw answer or the failure.
     */
    public void guestLogin(ResponseCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        Context context = AppContextHolder.getContext();
        String deviceId = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("device_id", deviceId == null ? "" : deviceId);
        ApiClient.getInstance().create(ApiService.class).post(ApiPaths.GUEST_LOGIN, params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        ResponseBody body = response.body();
                        if (!response.isSuccessful() || body == null) {
                            main.post(() -> callback.onFail(new ApiException(response.code(), response.message())));
                            return;
                        }
                        String text;
                        try {
                            text = body.string();
                        } catch (IOException e) {
                            main.post(() -> callback.onFail(new ApiException(ApiException.NETWORK_ERROR, e.getMessage())));
                            return;
                        }
                        // The body is read here, so the callback gets an answer carrying the same text.
                        Response<ResponseBody> answer = Response.success(
                                ResponseBody.create(text, body.contentType()), response.raw());
                        main.post(() -> new ApiCallback<AccountInfo>() {
                            @Override
                            public void onSuccess(HttpResult result, AccountInfo accountInfo) {
                                keepAccount(8, accountInfo);
                                callback.onSuccess(answer);
                            }

                            @Override
                            public void onFail(ApiException e) {
                                callback.onFail(e);
                            }
                        }.onResponse(text));
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        main.post(() -> callback.onFail(new ApiException(ApiException.NETWORK_ERROR, t.getMessage())));
                    }
                });
    }

    private LoginHandler handlerFor(int loginType) {
        switch (loginType) {
            case 5:
                return new GoogleLoginHandler();
            case 6:
                return new FacebookLoginHandler();
            case 8:
                return new GuestLoginHandler();
            default:
                return new NoOpLoginHandler();
        }
    }

    @Override
    public void onLoginSuccess(int loginType, int status, AccountInfo accountInfo) {
        keepAccount(loginType, accountInfo);
        LoginListener listener = takeLoginListener();
        if (listener != null) {
            listener.onLoginSuccess(loginType, status, accountInfo);
        }
    }

    /** Keeps the account and how it logged in; screens showing the account (Me, Rewards) reload it: code 1, logged in. */
    private void keepAccount(int loginType, AccountInfo accountInfo) {
        saveAccountInfo(accountInfo);
        prefs().edit().putInt(KEY_LOGIN_TYPE, loginType).apply();
        EventBusUtils.post(new EventMessage<>(1, true));
    }

    @Override
    public void onLoginFailure(int loginType, LoginException e) {
        Logger.log(TAG, "login " + loginType + " failed: " + e.getMessage());
        // The listener stays for another try (or an answer still on its way); only a success takes it.
        LoginListener listener = loginListener;
        if (listener != null) {
            listener.onLoginFailure(loginType, e);
        }
    }

    /** Sets the screen to tell when the next login ends (null for none). */
    public void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    private LoginListener takeLoginListener() {
        LoginListener listener = loginListener;
        loginListener = null;
        return listener;
    }

    /** Opens the login screen over the current screen. */
    public void toLogin() {
        Activity activity = AppContextProvider.getCurrentActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    public void showLogin() {
        toLogin();
    }

    /** Passes a sign-in screen's result to the handler of the login in progress. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (loginHandler != null) {
            loginHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Keeps the account: its user, its id and token in the session store, and the token's kind. */
    public void saveAccountInfo(AccountInfo info) {
        if (info == null || info.user == null) {
            return;
        }
        user = info.user;
        UserSession.saveAccount(info.user.account_id, info.accessToken);
        prefs().edit().putString(KEY_USER, JsonUtils.toJson(user)).putString(KEY_TOKEN_TYPE, info.tokenType).apply();
        BackgroundWork.mergeGuestReadTime(AppContextHolder.getContext());
    }

    public User currentUser() {
        return getUser();
    }

    public String getCreateTime() {
        return createTime();
    }

    public String createTime() {
        return UserSession.getRegisterTime();
    }

    public boolean isLogin() {
        return UserSession.hasUserId() && UserSession.isLoggedIn();
    }

    public boolean isRequestingUserId() {
        return requestingUserId;
    }

    public void setRequestingUserId(boolean requesting) {
        requestingUserId = requesting;
    }

    /** The signed-in user, kept across starts; null before any login answer was saved. */
    public User getUser() {
        if (user == null) {
            String json = prefs().getString(KEY_USER, "");
            user = TextUtils.isEmpty(json) ? null : JsonUtils.fromJson(json, User.class);
        }
        return user;
    }

    /** Keeps whether the user has paid before (the lock page's is_paying), with the saved user. */
    public void setIsPaying(int isPaying) {
        User u = getUser();
        if (u == null) {
            u = new User();
        }
        u.is_paying = isPaying;
        user = u;
        prefs().edit().putString(KEY_USER, JsonUtils.toJson(u)).apply();
    }

    public User getUserInfo() {
        return getUser();
    }

    /** The kind of the stored token, as the web pages' Authorization header carries it. */
    public String getTokenType() {
        return prefs().getString(KEY_TOKEN_TYPE, "");
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The avatar address kept on the user, null when none is kept. */
    public String getAvatarUrl() {
        return user == null ? null : user.avatar;
    }

    public String avatarUrl() {
        return getAvatarUrl();
    }

    /** The avatar a sign-in SDK gave, kept on the user. */
    public void setAvatar(String avatar) {
        if (user == null) {
            user = new User();
        }
        user.avatar = avatar;
    }

    public String getUserId() {
        return UserSession.getUserId();
    }

    public String getToken() {
        return UserSession.getToken();
    }

    /** Signed in with Google or Facebook (a guest account is not logged in). */
    public boolean isLoggedIn() {
        return UserSession.isLoggedIn() && prefs().getInt(KEY_LOGIN_TYPE, 8) != 8;
    }

    /** Logs this device in as its guest. */
    public void login() {
        requestData(8, null);
    }

    /**
     * Signs the account out on the server, forgets it here (session, user, today's check-in) and
     * logs the device in as its guest again.
     */
    public void logout() {
        ApiCallback<Object> thenGuest = new ApiCallback<Object>() {
            @Override
            public void onSuccess(HttpResult result, Object data) {
                login();
            }

            @Override
            public void onError(com.fendalin.baselibrary.request.ApiException e) {
                super.onError(e);
                login();
            }
        };
        new UserInfoRequest().logout(thenGuest);
        user = null;
        UserSession.saveAccount("", "");
        prefs().edit().remove(KEY_USER).remove(KEY_LOGIN_TYPE).apply();
    }

    /** The kept user's avatar address, null when no user is kept. */
    public String getAvatar() {
        User u = getUser();
        return u == null ? null : u.avatar;
    }

    /** Keeps the user the server answered (shown again on the next start). */
    public void saveUser(User u) {
        if (u == null) {
            return;
        }
        user = u;
        prefs().edit().putString(KEY_USER, JsonUtils.toJson(u)).apply();
    }

    /** Reloads the signed-in account's user from the server; nothing to load without a token. */
    public void refresh() {
        if (TextUtils.isEmpty(getToken())) {
            return;
        }
        new UserInfoRequest().load(new ApiCallback<AccountInfo>() {
            @Override
            public void onSuccess(HttpResult result, AccountInfo data) {
                if (data != null && data.user != null) {
                    user = data.user;
                }
            }
        });
    }

    private static final class UserInfoRequest extends BasePresenter<MvpView<Object>> {
        void load(ApiCallback<AccountInfo> callback) {
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("account_id", UserSession.getUserId());
            post(ApiPaths.USER_INFO, params, callback);
        }

        void logout(ApiCallback<Object> callback) {
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("account_id", UserSession.getUserId());
            post(ApiPaths.LOGOUT, params, callback);
        }
    }
}
