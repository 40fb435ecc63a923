package codec;

import e0.JsonUtils;

/**
 * JSON text of upload reports, through the app's Gson.
 */
public final class JsonUtils2 {
    private JsonUtils2() {
    }

    public static String toJson(Object value) {
        // Same Gson setup as JsonUtils, so reports match the app's other JSON.
        return JsonUtils.toJson(value);
    }
}
