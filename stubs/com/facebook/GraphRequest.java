// Stand-in for com.facebook.GraphRequest (Facebook Android SDK). Only the "me" request the app
// makes, answered on this device from the signed-in profile instead of graph.facebook.com: the
// token must be the current one, and the answer holds the requested fields this stand-in knows
// (id, name, first_name, last_name, picture; no email). l() is executeAsync: the callback runs on
// the main thread.
package com.facebook;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject jsonObject, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** executeAsync. */
    public void l() {
        new Handler(Looper.getMainLooper()).post(this::execute);
    }

    private void execute() {
        JSONObject me = null;
        String error = null;
        Profile profile = Profile.getCurrentProfile();
        // The SDK queries with any valid token; this stub wants the current object itself.
        if (accessToken == null || accessToken != AccessToken.getCurrentAccessToken()) {
            error = "An active access token must be used to query information about the current user.";
        } else {
            try {
                me = me(profile);
            } catch (JSONException e) {
                error = e.getMessage();
            }
        }
        if (callback != null) {
            callback.onCompleted(me, new GraphResponse(me, error));
        }
    }

    private JSONObject me(Profile profile) throws JSONException {
        String fields = parameters.getString("fields", "id,name");
        JSONObject me = new JSONObject();
        // Other fields, email among them, are left out; Graph answers those it knows.
        for (String field : fields.split(",")) {
            switch (field.trim()) {
                case "id":
                    me.put("id", accessToken.t());
                    break;
                case "name":
                    if (profile != null) me.put("name", profile.k());
                    break;
                case "first_name":
                    if (profile != null) me.put("first_name", profile.c());
                    break;
                case "last_name":
                    if (profile != null) me.put("last_name", profile.j());
                    break;
                case "picture":
                    Uri picture = profile == null ? null : profile.l();
                    me.put("picture", new JSONObject().put("data",
                            new JSONObject().put("url", picture == null ? "" : picture.toString())));
                    break;
                default:
                    break;
            }
        }
        return me;
    }
}
