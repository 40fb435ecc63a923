/*
 * Reports whether the device has a connected network by asking the system connectivity service for
 * its active network. The isAvailable, isConnected and isNetworkConnected methods return
 * isNetworkAvailable's answer unchanged.
 */
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Asks the ConnectivityManager whether an active, connected network exists.
 */
public final class NetworkUtils2 {
    private NetworkUtils2() {
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null context or a missing service counts as no network instead of throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network gives false, and so does one that exists but is not connected.
        return info != null && info.isConnected();
    }

    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }
}
