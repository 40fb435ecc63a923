// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (Google Sign-In), which needs
// Google Play services. No Google account is signed in on the device unless a test's own call
// sets one (setAccountForTest); otherwise the sign-in result is cancelled (status 12501). The
// result carries only what the last sign-in intent asked for (id token, email).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED. */
    private static final int SIGN_IN_CANCELLED = 12501;

    private static String[] deviceAccount;
    static GoogleSignInOptions lastRequest = GoogleSignInOptions.DEFAULT_SIGN_IN;

    private GoogleSignIn() {
    }

    /**
     * Test-only: the Google account signed in on the device (null for none). Fields: id, email,
     * display name, given name, family name, photo URL (may be null).
     */
    public static synchronized void setAccountForTest(String id, String email, String displayName,
                                                      String givenName, String familyName, String photoUrl) {
        deviceAccount = id == null ? null : new String[]{id, email, displayName, givenName, familyName, photoUrl};
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity.getPackageName(), options);
    }

    public static synchronized Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || deviceAccount == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED, "sign in cancelled")));
        }
        String clientId = data.hasExtra(GoogleSignInClient.EXTRA_ID_TOKEN_CLIENT)
                ? data.getStringExtra(GoogleSignInClient.EXTRA_ID_TOKEN_CLIENT) : lastRequest.idTokenClientId;
        boolean email = data.hasExtra(GoogleSignInClient.EXTRA_EMAIL)
                ? data.getBooleanExtra(GoogleSignInClient.EXTRA_EMAIL, false) : lastRequest.email;
        String[] a = deviceAccount;
        // A plain string, not the signed JWT Google issues, so no server can verify it.
        String idToken = clientId == null ? null : "stand-in-id-token." + clientId + "." + a[0];
        return Tasks.forResult(new GoogleSignInAccount(a[0], idToken, email ? a[1] : null, a[2], a[3], a[4],
                a[5] == null ? null : Uri.parse(a[5])));
    }
}
