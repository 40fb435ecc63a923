/*
 * Saves the token under the preferences file and key that UserSession names, so UserSession's
 * later reads find it.
 */
package util;

import android.content.Context;

import common.AppContextHolder;
import e0.UserSession;

/**
 * Writes the session token that UserSession reads.
 */
public final class TokenStore {
    private TokenStore() {
    }

    public static void setToken(String token) {
        // apply() writes to disk in the background, but the new value can be read at once.
        AppContextHolder.getContext().getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(UserSession.KEY_TOKEN, token)
                .apply();
    }
}
