package com.tencent.common.util;

import android.content.Context;

import common.AppContextHolder;
import util.NetworkUtils2;

/**
 * Network checks, with or without a context (the application context is used without one).
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isConnected() {
        // Uses the held application context, which is null before AppContextHolder.init.
        return NetworkUtils2.isNetworkAvailable(AppContextHolder.getContext());
    }

    public static boolean isConnected(Context context) {
        return NetworkUtils2.isNetworkAvailable(context);
    }

    /**
     * The same check as isConnected(context).
     */
    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils2.isNetworkAvailable(context);
    }
}
