/*
 * Signs the user in with Facebook and then registers the account with the app's backend. login
 * stores the LoginContext, builds fresh trackers and a CallbackManager, and starts the SDK login
 * with the activity. The SDK result must then reach onActivityResult, which passes it to the
 * callback manager. A successful SDK login triggers a Graph "me" request whose fields go to
 * LoginPresenter.thirdPartyLogin. Each outcome (SDK error, cancel, empty Graph reply or backend
 * result) reaches the stored context's listener with login type 6.
 */
package account.login;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fendalin.baselibrary.request.ApiException;
import com.fendalin.baselibrary.request.HttpResult;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.LoginStatusCallback;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.FacebookSdk;
import com.github.landerix.user.AccountInfo;
import com.talrenix.fendalin.app.account.login.LoginException;
import com.talrenix.pv.presenter.LoginPresenter;
import com.talrenix.sensors.SensorsConfig;

import c0.ApiCallback;
import user.UserManager;
import config.AppConfig;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;

public class FacebookLoginHandler extends LoginHandler {

    /**
     * Both trackers are rebuilt on every registerCallbacks call, and logout uses them directly, so
     * logout relies on a login having run with an activity.
     */
    private AccessTokenTracker accessTokenTracker;
    private ProfileTracker profileTracker;
    /**
     * Shared by login and every callback below; each login call overwrites it, so callbacks report
     * to the context of the latest attempt.
     */
    private LoginContext loginContext;
    /**
     * Null until the first registerCallbacks call; each login replaces it with a new manager.
     */
    private CallbackManager callbackManager;

    public FacebookLoginHandler() {

    }

    /**
     * Takes the access token from a successful SDK login, asks the Graph API for the current
     * user's fields, and hands them to the backend; it is reached only from the SDK success
     * callback.
     */
    private void requestUserInfo(LoginResult loginResult) {
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject jsonObject, GraphResponse response) {
                // A null object means the Graph call produced no user data; this is reported as a
                // type 6 failure with error code 0, and no backend call is made.
                if (jsonObject == null) {
                    LoginException exception = new LoginException("request user info failed");
                    exception.setErrorCode(0);
                    loginContext.getListener().onLoginFailure(6, exception);
                    return;
                }
                // optString returns an empty string for an absent field, so a user without an
                // email, for example, is sent to the backend with email "".
                String id = jsonObject.optString("id");
                String nickname = jsonObject.optString("name");
                String last_name = jsonObject.optString("last_name");
                String first_name = jsonObject.optString("first_name");
                String email = jsonObject.optString("email");
                // The avatar URL sits two levels down, under picture, then data, then url.
                String avatar = jsonObject.optJSONObject("picture").optJSONObject("data").optString("url");

                LoginPresenter loginDataManager = new LoginPresenter();
                // Backend failures copy the ApiException's message and code into the
                // LoginException, so listeners see the server's code rather than 0.
                loginDataManager.thirdPartyLogin("facebook", "", id, nickname, first_name, last_name, email, avatar, new ApiCallback<AccountInfo>() {
                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        LoginException loginException = new LoginException(e.getMessage());
                        loginException.setErrorCode(e.getCode());
                        loginContext.getListener().onLoginFailure(6, loginException);
                    }

                    @Override
                    public void onSuccess(HttpResult result, AccountInfo accountInfo) {
                        loginContext.getListener().onLoginSuccess(6, 1, accountInfo);
                        SensorsConfig.instance.profileThreePartyBinding(true);
                    }
                });
            }
        });
        Bundle parameters = new Bundle();
        // Only fields named here come back in the response, so id, name, first_name, last_name,
        // email and picture, which are read above, must stay in this list.
        parameters.putString("fields", "id,name,email,link,gender,birthday,picture,locale,updated_time,timezone,age_range,first_name,last_name");
        request.setParameters(parameters);
        request.l();
    }

    public static void initSdk(Application application) {
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        FacebookSdk.fullyInitialize();
    }

    @Override
    public void login(LoginContext context) {
        // Stored before callbacks are registered so that any SDK callback finds this attempt's
        // context.
        this.loginContext = context;
        // Without a live activity nothing is started and the listener is never called.
        if (context.getActivity() != null) {
            registerCallbacks();
            LoginManager.getInstance().s(context.getActivity(), Collections.singletonList("public_profile"));
            LoginManager.getInstance().retrieveLoginStatus(context.getActivity(), new LoginStatusCallback() {
                @Override
                public void onFailure() {

                }

                @Override
                public void onError(@NonNull Exception e) {

                }

                @Override
                public void onCompleted(@NonNull AccessToken accessToken) {

                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // callbackManager exists only after login has run with an activity; until then results are
        // ignored.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void logout() {
        accessTokenTracker.f();
        profileTracker.e();
    }

    public void registerCallbacks() {

        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {

            }
        };

        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(@Nullable Profile oldProfile, @Nullable Profile currentProfile) {

            }
        };
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onError(@NonNull FacebookException error) {
                LoginException exception = new LoginException(error.getMessage());
                exception.setErrorCode(0);
                loginContext.getListener().onLoginFailure(6, exception);
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                Profile profile = Profile.getCurrentProfile();
                AccessToken accessToken = loginResult.getAccessToken();
                accessToken.s();
                accessToken.t();
                if (profile != null) {
                    if (profile.k() != null) {
                        profile.k();
                    }

                    if (profile.j() != null) {
                        profile.j();
                    }

                    if (profile.c() != null) {
                        profile.c();
                    }

                    // The profile picture URI is saved locally as the avatar; the backend still
                    // gets the Graph picture URL from requestUserInfo.
                    if (profile.l() != null) {
                        String avatar = profile.l().toString();
                        UserManager.getInstance().setAvatar(avatar);
                    }
                }

                // Reached on every SDK success, even when no current profile exists yet.
                requestUserInfo(loginResult);
            }

            @Override
            public void onCancel() {
                // Cancellation is reported as a failure with code 0, told apart from SDK errors
                // only by the message "user cancel".
                LoginException exception = new LoginException("user cancel");
                exception.setErrorCode(0);
                loginContext.getListener().onLoginFailure(6, exception);
            }
        });
    }
}
