/*
 * Contract for one login channel: login starts an attempt, and onActivityResult receives the
 * activity result it needs.
 */
package account.login;

import android.content.Intent;

public abstract class LoginHandler {
    public abstract void login(LoginContext loginContext);
    public abstract void onActivityResult(int requestCode, int resultCode,
                                          Intent data);
}
