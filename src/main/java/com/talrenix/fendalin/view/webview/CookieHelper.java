package com.talrenix.fendalin.view.webview;

import android.content.Context;
import android.webkit.CookieManager;

/** The web views' cookies. */
public final class CookieHelper {
    private CookieHelper() {
    }

    /** Drops every stored cookie, so pages see no signed-in session. */
    public static void clearCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        // The null callback means nobody waits for the result. flush() writes the removal to
        // storage right away.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
