// Stand-in for com.facebook.FacebookSdk (Facebook Android SDK), which the app calls under the
// obfuscated name com.facebook.v_2. Holds the SDK state that decides whether automatic app events
// (the activation event) are logged.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static boolean initialized;
    private static boolean fullyInitialized;
    /**
     * False until set, though the SDK defaults it to true.
     */
    private static boolean autoLogAppEventsEnabled;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        initialized = context != null;
    }

    public static synchronized void fullyInitialize() {
        fullyInitialized = true;
    }

    public static synchronized void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }

    /** Automatic events are logged once the SDK is set up, fully initialized and allowed to. */
    public static synchronized boolean logsAutomaticEvents() {
        return initialized && fullyInitialized && autoLogAppEventsEnabled;
    }
}
