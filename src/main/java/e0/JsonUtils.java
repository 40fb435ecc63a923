/*
 * The static toJson and fromJson calls share one Gson instance; the Type overload reads generic
 * types such as lists, which a Class cannot describe.
 */
package e0;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON conversion through one shared Gson instance.
 */
public final class JsonUtils {
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static Gson gson() {
        return GSON;
    }
}
