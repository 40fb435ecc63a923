/*
 * Logs in as a guest through LoginPresenter.guestLogin and reports the result with login type 8,
 * rescheduling the request through TaskUtils when it fails.
 */
package account.login;

import android.content.Intent;

import com.fendalin.baselibrary.request.ApiException;
import com.fendalin.baselibrary.request.HttpResult;
import com.github.landerix.user.AccountInfo;
import com.talrenix.fendalin.app.account.login.LoginException;
import com.talrenix.pv.presenter.LoginPresenter;
import com.talrenix.sensors.SensorsConfig;

import c0.ApiCallback;
import e0.UserSession;

import app.promo.TaskUtils;

import log.Logger;

public class GuestLoginHandler extends LoginHandler{
    private static  final  String TAG = "GuestLogin";
    @Override
    public void login(LoginContext context) {
        // Each login call starts a fresh chain of attempts at retry count 0.
        doGuestLogin(context, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    // Retries up to two more times before reporting the failure
    private void doGuestLogin(LoginContext context, int retryCount) {
        Logger.log(TAG, "doRequest");
        LoginPresenter dataManager = new LoginPresenter();
        dataManager.guestLogin( new ApiCallback<AccountInfo>() {
            @Override
            public void onSuccess(HttpResult result, AccountInfo accountInfo) {

                context.getListener().onLoginSuccess(
                        8, 1, accountInfo);
                SensorsConfig.instance.profileThreePartyBinding(false);
                Logger.log(TAG, "onSuccess, " + UserSession.getSessionInfo());
            }

            @Override
            public void onFail(ApiException e) {
                Logger.log(TAG, "onFail");
                // Counts run 0, 1, 2: attempts with counts 0 and 1 schedule another try, and the
                // third failed attempt reports, so at most three requests are made.
                if (retryCount < 2) {
                    scheduleRetry(context, retryCount);
                } else {
                    // Only the last attempt's message and code reach the listener; earlier
                    // failures are just logged.
                    LoginException loginException = new LoginException(e.getErrorMessage());
                    loginException.setErrorCode(e.getCode());
                    context.getListener().onLoginFailure(8,
                            loginException);
                }
            }
        });
    }

    private void retryLogin(LoginContext context, int retryCount) {
        doGuestLogin(context, retryCount + 1);
    }

    private void scheduleRetry(LoginContext context, int retryCount) {
        // The next attempt is deferred through TaskUtils.schedule with 1, and retryLogin raises
        // the count by one.
        TaskUtils.schedule(1, () -> retryLogin(context, retryCount));
    }
}
