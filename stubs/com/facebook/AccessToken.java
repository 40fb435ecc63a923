// Stand-in for com.facebook.AccessToken (Facebook Android SDK). The app reads it through the short
// names s() (the token string) and t() (the user id). Setting the current token tells every
// AccessTokenTracker that is tracking.
package com.facebook;

import java.util.Collections;
import java.util.Set;

public final class AccessToken {
    private static AccessToken current;

    private final String token;
    private final String userId;
    private final Set<String> permissions;

    public AccessToken(String token, String userId, Set<String> permissions) {
        this.token = token;
        this.userId = userId;
        this.permissions = Collections.unmodifiableSet(permissions);
    }

    /** The token string. */
    public String s() {
        return token;
    }

    /** The Facebook user id. */
    public String t() {
        return userId;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        AccessToken old;
        synchronized (AccessToken.class) {
            old = current;
            current = accessToken;
        }
        // Notifies trackers at once, even for an unchanged token; the SDK broadcasts changes only.
        AccessTokenTracker.notifyChanged(old, accessToken);
    }
}
