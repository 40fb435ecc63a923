/*
 * Reports whether a network is available by passing the application context from AppContextHolder
 * to NetworkUtils2.
 */
package e0;

import common.AppContextHolder;
import util.NetworkUtils2;

/**
 * Network check against the application context.
 */
public final class NetworkChecker {
    private NetworkChecker() {
    }

    public static boolean isConnected() {
        return NetworkUtils2.isNetworkAvailable(AppContextHolder.getContext());
    }
}
