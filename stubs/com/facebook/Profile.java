// Stand-in for com.facebook.Profile (Facebook Android SDK). The app reads it through the short
// names k() (name), j() (last name), c() (first name) and l() (picture URI). Setting the current
// profile tells every ProfileTracker that is tracking.
package com.facebook;

import android.net.Uri;

public final class Profile {
    private static Profile current;

    private final String id;
    private final String firstName;
    private final String lastName;
    private final String name;
    private final Uri pictureUri;

    public Profile(String id, String firstName, String lastName, String name, Uri pictureUri) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.name = name;
        this.pictureUri = pictureUri;
    }

    String getId() {
        return id;
    }

    /** The full name. */
    public String k() {
        return name;
    }

    /** The last name. */
    public String j() {
        return lastName;
    }

    /** The first name. */
    public String c() {
        return firstName;
    }

    /** The profile picture. */
    public Uri l() {
        return pictureUri;
    }

    public static synchronized Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old;
        synchronized (Profile.class) {
            old = current;
            current = profile;
        }
        // Notifies at once, even when unchanged; the SDK broadcasts changes only.
        ProfileTracker.notifyChanged(old, profile);
    }
}
