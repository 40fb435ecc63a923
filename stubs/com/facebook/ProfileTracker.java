// Stand-in for com.facebook.ProfileTracker (Facebook Android SDK): tracks from construction until
// e() (stopTracking) and hears every change of the current profile.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileTracker {
    private static final List<ProfileTracker> tracking = new ArrayList<>();

    protected ProfileTracker() {
        synchronized (tracking) {
            tracking.add(this);
        }
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    /** Stops tracking. */
    public void e() {
        synchronized (tracking) {
            tracking.remove(this);
        }
    }

    static void notifyChanged(Profile oldProfile, Profile newProfile) {
        List<ProfileTracker> trackers;
        synchronized (tracking) {
            trackers = new ArrayList<>(tracking);
        }
        for (ProfileTracker tracker : trackers) {
            // Called on the setter's thread, not the SDK's main thread.
            tracker.onCurrentProfileChanged(oldProfile, newProfile);
        }
    }
}
