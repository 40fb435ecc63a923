// Stand-in for com.facebook.LoginStatusCallback (Facebook Android SDK).
package com.facebook;

public interface LoginStatusCallback {
    void onCompleted(AccessToken accessToken);

    void onFailure();

    void onError(Exception exception);
}
