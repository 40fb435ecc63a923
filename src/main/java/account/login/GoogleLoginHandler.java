/*
 * Signs the user in with Google and registers the account with the app's backend. login stores the
 * context and launches the sign-in activity with request code 100001. The host activity must pass
 * its result to onActivityResult, which reads the signed-in account, turns null fields into empty
 * strings and calls LoginPresenter.thirdPartyLogin. Success and failure reach the stored context's
 * listener with login type 5.
 */
package account.login;

import android.content.Intent;

import com.fendalin.baselibrary.request.HttpResult;
import com.github.landerix.user.AccountInfo;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.talrenix.fendalin.app.account.login.LoginException;
import com.talrenix.pv.presenter.LoginPresenter;
import com.talrenix.sensors.SensorsConfig;

import c0.ApiCallback;
import user.UserManager;

public class GoogleLoginHandler extends LoginHandler {

    private LoginContext loginContext;

    @Override
    public void login(LoginContext context) {
        // With no activity the method returns before storing the context, so nothing is launched
        // and no listener call follows.
        if (context.getActivity() == null) {
            return;
        }
        loginContext = context;

        // Configure sign-in to request the user's ID, email address, and basic
// profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getActivity().getResources().getString(2131820743))
                .requestEmail()
                .build();

// Build a GoogleSignInClient with the options specified by gso.
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(context.getActivity(), gso);
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The request code must match the check in onActivityResult, or the result is never
        // handled.
        context.getActivity().startActivityForResult(signInIntent, 100001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results for other request codes are ignored, so this handler can be given every result
        // of a shared activity.
        if (requestCode == 100001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws the Google ApiException when sign-in did not produce an
                // account, which sends control to the catch block below.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                account.getServerAuthCode();
                account.getIdToken();
                String id = account.getId();
                // Each nullable field falls back to an empty string; for example, an account with
                // no family name is sent with lastName "".
                String userId = id == null ? "" : id;
                String displayName = account.getDisplayName();
                String nickName = displayName == null ? "" : displayName;

                String givenName = account.getGivenName();
                String firstName = givenName == null ? "" : givenName;

                String familyName = account.getFamilyName();
                String lastName = familyName == null ? "" : familyName;

                String email = account.getEmail();
                String safeEmail = email == null ? "" : email;

                // Without a photo URL the backend gets an empty avatar and the locally stored
                // avatar is left unchanged.
                String avatar = "";
                if (account.getPhotoUrl() != null) {
                    avatar = account.getPhotoUrl().toString();
                    UserManager.getInstance().setAvatar(avatar);
                }

                LoginPresenter loginDataManager = new LoginPresenter();
                loginDataManager.thirdPartyLogin("google", "", userId, nickName, firstName, lastName, safeEmail, avatar, new ApiCallback<AccountInfo>() {
                    // The parameter type is fully qualified because the imported ApiException is
                    // the Google one; this is the backend's exception carrying a server code.
                    @Override
                    public void onFail(com.fendalin.baselibrary.request.ApiException e) {
                        super.onFail(e);
                        LoginException loginException = new LoginException(e.getMessage());
                        loginException.setErrorCode(e.getCode());
                        loginContext.getListener().onLoginFailure(5, loginException);
                    }

                    @Override
                    public void onSuccess(HttpResult result, AccountInfo accountInfo) {
                        loginContext.getListener().onLoginSuccess(5, 1, accountInfo);
                        SensorsConfig.instance.profileThreePartyBinding(true);
                    }
                });
            } catch (ApiException e) {
                e.printStackTrace();
                // Any sign-in failure is reported with code 0 and a fixed message, so the Google
                // status shows only in the printed stack trace.
                LoginException exception = new LoginException("catch exception");
                exception.setErrorCode(0);
                loginContext.getListener().onLoginFailure(5, exception);
            }
        }
    }

    public void onPause() {

    }

    public void onDestroy() {

    }
}
