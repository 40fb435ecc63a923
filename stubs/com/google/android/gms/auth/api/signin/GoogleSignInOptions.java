// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInOptions (Google Sign-In,
// play-services-auth); only the builder calls the app makes.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false);

    /**
     * Only an ID-token client ID and an email flag are kept, while the real options also carry
     * scopes and profile requests.
     */
    final String idTokenClientId;
    final boolean email;

    private GoogleSignInOptions(String idTokenClientId, boolean email) {
        this.idTokenClientId = idTokenClientId;
        this.email = email;
    }

    public static final class Builder {
        private String idTokenClientId;
        private boolean email;

        public Builder(GoogleSignInOptions options) {
            this.idTokenClientId = options.idTokenClientId;
            this.email = options.email;
        }

        public Builder requestIdToken(String serverClientId) {
            this.idTokenClientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            this.email = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(idTokenClientId, email);
        }
    }
}
