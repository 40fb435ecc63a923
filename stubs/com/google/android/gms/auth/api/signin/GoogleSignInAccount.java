// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount (Google Sign-In); only
// the getters the app calls.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public final class GoogleSignInAccount {
    private final String id;
    private final String idToken;
    private final String email;
    private final String displayName;
    private final String givenName;
    private final String familyName;
    private final Uri photoUrl;

    GoogleSignInAccount(String id, String idToken, String email, String displayName,
                        String givenName, String familyName, Uri photoUrl) {
        this.id = id;
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
        this.givenName = givenName;
        this.familyName = familyName;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    /** The app never asks for offline access, so there is no server auth code. */
    public String getServerAuthCode() {
        // Always null in this stub, even when the sign-in options request a server auth code,
        // whereas Google Sign-In then returns one.
        return null;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
