package web;

import e0.AppInitGuard;

/** What the app adds to a web view's user agent on its own pages: app, version and language. */
public final class UserAgentHelper {
    private UserAgentHelper() {
    }

    public static String getUserAgentSuffix() {
        // Gives "package/version (os osVersion; language-country)", which is added to the web
        // view's user agent.
        return AppInitGuard.getPackageName() + "/" + AppInitGuard.getVersionName()
                + " (" + AppInitGuard.osName() + " " + AppInitGuard.osVersion()
                + "; " + AppInitGuard.getLanguageAndCountryCode() + ")";
    }
}
