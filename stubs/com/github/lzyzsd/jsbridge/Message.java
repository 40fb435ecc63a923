// Stand-in for com.github.lzyzsd.jsbridge.Message (JsBridge): one message between the app and the
// page, sent as JSON with the keys handlerName, data, callbackId, responseId, responseData.
package com.github.lzyzsd.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Message {
    private static final String HANDLER_NAME = "handlerName";
    private static final String DATA = "data";
    private static final String CALLBACK_ID = "callbackId";
    private static final String RESPONSE_ID = "responseId";
    private static final String RESPONSE_DATA = "responseData";

    String handlerName;
    String data;
    String callbackId;
    String responseId;
    String responseData;

    String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt(HANDLER_NAME, handlerName);
            json.putOpt(DATA, data);
            json.putOpt(CALLBACK_ID, callbackId);
            json.putOpt(RESPONSE_ID, responseId);
            json.putOpt(RESPONSE_DATA, responseData);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /** The messages of a JSON array as the page sends them; an unreadable queue gives none. */
    static List<Message> toArrayList(String json) {
        List<Message> messages = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Message m = new Message();
                m.handlerName = item.optString(HANDLER_NAME, null);
                m.data = dataOf(item, DATA);
                m.callbackId = item.optString(CALLBACK_ID, null);
                m.responseId = item.optString(RESPONSE_ID, null);
                m.responseData = dataOf(item, RESPONSE_DATA);
                messages.add(m);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return messages;
    }

    /** Data may come as a string or as JSON; JSON is kept as its text. */
    private static String dataOf(JSONObject item, String key) {
        Object value = item.opt(key);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }
}
