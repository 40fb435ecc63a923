package account.login;

import com.github.landerix.user.AccountInfo;
import com.talrenix.fendalin.app.account.login.LoginException;

// loginType is the login channel: 5 Google, 6 Facebook, 8 guest
public interface LoginListener {
    /**
     * In every handler shown, status is always 1.
     */
    void onLoginSuccess(int loginType, int status, AccountInfo accountInfo);
    void onLoginFailure(int loginType, LoginException e);

}
