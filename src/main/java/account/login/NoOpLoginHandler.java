/*
 * Login handler that does nothing on login or on activity results, so it never calls a listener.
 */
package account.login;

import android.content.Intent;

public class NoOpLoginHandler extends LoginHandler {

    @Override
    public void login(LoginContext loginContext) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
