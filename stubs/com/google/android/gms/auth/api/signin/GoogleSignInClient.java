// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (Google Sign-In).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public final class GoogleSignInClient {
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static final String EXTRA_ID_TOKEN_CLIENT = "idTokenClientId";
    static final String EXTRA_EMAIL = "email";

    private final String packageName;
    private final GoogleSignInOptions options;

    GoogleSignInClient(String packageName, GoogleSignInOptions options) {
        this.packageName = packageName;
        this.options = options;
    }

    /** The intent that starts sign-in; it carries what the options ask for. */
    public Intent getSignInIntent() {
        // Records the options in a static field of GoogleSignIn, which the real Google Sign-In
        // client does not do.
        GoogleSignIn.lastRequest = options;
        return new Intent(ACTION_SIGN_IN)
                .putExtra("callingPackage", packageName)
                .putExtra(EXTRA_ID_TOKEN_CLIENT, options.idTokenClientId)
                .putExtra(EXTRA_EMAIL, options.email);
    }
}
