// Stand-in for com.facebook.GraphResponse (Facebook Android SDK): the answer of a stand-in
// GraphRequest, either a JSON object or an error message.
package com.facebook;

import org.json.JSONObject;

/**
 * Unlike the SDK, there is no getJSONObject or getError.
 */
public final class GraphResponse {
    private final JSONObject jsonObject;
    private final String error;

    GraphResponse(JSONObject jsonObject, String error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }

    @Override
    public String toString() {
        return error != null ? "{GraphResponse error: " + error + "}" : "{GraphResponse: " + jsonObject + "}";
    }
}
