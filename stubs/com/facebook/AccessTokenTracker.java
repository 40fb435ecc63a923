// Stand-in for com.facebook.AccessTokenTracker (Facebook Android SDK): tracks from construction
// until f() (stopTracking) and hears every change of the current access token.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class AccessTokenTracker {
    private static final List<AccessTokenTracker> tracking = new ArrayList<>();

    protected AccessTokenTracker() {
        synchronized (tracking) {
            tracking.add(this);
        }
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    /** Stops tracking. */
    public void f() {
        synchronized (tracking) {
            tracking.remove(this);
        }
    }

    static void notifyChanged(AccessToken oldToken, AccessToken newToken) {
        List<AccessTokenTracker> trackers;
        synchronized (tracking) {
            trackers = new ArrayList<>(tracking);
        }
        for (AccessTokenTracker tracker : trackers) {
            // Called on the setter's thread, not the SDK's main thread.
            tracker.onCurrentAccessTokenChanged(oldToken, newToken);
        }
    }
}
