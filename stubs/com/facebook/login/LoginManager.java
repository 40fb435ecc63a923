// Stand-in for com.facebook.login.LoginManager (Facebook Android SDK), which needs the Facebook app
// or its login page. Nobody is signed in to Facebook unless a test's own call sets the account for
// the next login (setNextLoginForTest); otherwise a login ends cancelled. s() is
// logInWithReadPermissions: as in the SDK, its result reaches the registered callback through the
// CallbackManager under the login request code, on the main thread after the call returns.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.LoginStatusCallback;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class LoginManager {
    /** The SDK's request code for login (CallbackManagerImpl.RequestCodeOffset.Login). */
    private static final int LOGIN_REQUEST_CODE = 64206;
    private static final String EXTRA_TOKEN = "token";
    private static final String EXTRA_USER_ID = "user_id";
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_FIRST_NAME = "first_name";
    private static final String EXTRA_LAST_NAME = "last_name";
    private static final String EXTRA_PICTURE = "picture";
    private static final String EXTRA_PERMISSIONS = "permissions";

    private static final LoginManager INSTANCE = new LoginManager();

    private String[] nextLogin;
    private int tokenCount;
    private CallbackManager callbackManager;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Test-only: the next login signs in this Facebook user (null for none). pictureUrl may be
     * null.
     */
    public synchronized void setNextLoginForTest(String userId, String name, String firstName,
                                                 String lastName, String pictureUrl) {
        nextLogin = userId == null ? null : new String[]{userId, name, firstName, lastName, pictureUrl};
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        // Any CallbackManager is accepted; the SDK throws unless it is its own implementation.
        callbackManager = manager;
        manager.registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> onLoginResult(resultCode, data, callback));
    }

    /** logInWithReadPermissions. */
    public void s(Activity activity, Collection<String> permissions) {
        Intent data = null;
        int resultCode = Activity.RESULT_CANCELED;
        synchronized (this) {
            if (nextLogin != null) {
                tokenCount++;
                data = new Intent()
                        .putExtra(EXTRA_TOKEN, "stand-in-fb-token-" + tokenCount)
                        .putExtra(EXTRA_USER_ID, nextLogin[0])
                        .putExtra(EXTRA_NAME, nextLogin[1])
                        .putExtra(EXTRA_FIRST_NAME, nextLogin[2])
                        .putExtra(EXTRA_LAST_NAME, nextLogin[3])
                        .putExtra(EXTRA_PICTURE, nextLogin[4])
                        .putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
                resultCode = Activity.RESULT_OK;
                nextLogin = null;
            }
        }
        CallbackManager manager = callbackManager;
        if (manager != null) {
            Intent result = data;
            int code = resultCode;
            new Handler(Looper.getMainLooper()).post(() -> manager.onActivityResult(LOGIN_REQUEST_CODE, code, result));
        }
    }

    /** Express login: answers with the current token if someone is signed in. */
    public void retrieveLoginStatus(Context context, LoginStatusCallback callback) {
        // Answers at once from the current token; the SDK asks the Facebook app asynchronously.
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token != null) {
            callback.onCompleted(token);
        } else {
            callback.onFailure();
        }
    }

    private boolean onLoginResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            callback.onCancel();
            return true;
        }
        AccessToken token = new AccessToken(data.getStringExtra(EXTRA_TOKEN), data.getStringExtra(EXTRA_USER_ID),
                new HashSet<>(data.getStringArrayListExtra(EXTRA_PERMISSIONS)));
        String picture = data.getStringExtra(EXTRA_PICTURE);
        AccessToken.setCurrentAccessToken(token);
        // The profile comes straight from the login; the SDK fetches it afterwards with a Graph
        // request.
        Profile.setCurrentProfile(new Profile(token.t(), data.getStringExtra(EXTRA_FIRST_NAME),
                data.getStringExtra(EXTRA_LAST_NAME), data.getStringExtra(EXTRA_NAME),
                picture == null ? null : Uri.parse(picture)));
        callback.onSuccess(new LoginResult(token));
        return true;
    }
}
