package c0;

import com.fendalin.baselibrary.request.ApiException;
import com.fendalin.baselibrary.request.HttpResult;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import e0.JsonUtils;
import log.Logger;

/**
 * Reads the envelope {"code", "msg", "data"} of an answer. A success code hands data, converted
 * to the T a subclass names, to onResult, which calls onSuccess; any other code, or an answer
 * that cannot be read, arrives as an ApiException at onError, which passes it on to onFail and
 * onFailure. Subclasses override the step they need.
 */
public abstract class ApiCallback<T> implements RequestCallback {

    @Override
    public void onResponse(String body) {
        HttpResult<T> result = new HttpResult<>();
        T data;
        try {
            // A body that is not a JSON object throws here and is caught below as a parse error.
            JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
            // A missing or null code becomes PARSE_ERROR, and a missing msg becomes "".
            result.code = envelope.has("code") && !envelope.get("code").isJsonNull()
                    ? envelope.get("code").getAsInt() : ApiException.PARSE_ERROR;
            result.msg = envelope.has("msg") && !envelope.get("msg").isJsonNull()
                    ? envelope.get("msg").getAsString() : "";
            JsonElement dataElement = envelope.get("data");
            // When data is absent or null, onResult gets null, even for a success code.
            data = dataElement == null || dataElement.isJsonNull()
                    ? null : JsonUtils.<T>fromJson(dataElement.toString(), dataType());
        } catch (RuntimeException e) {
            onError(new ApiException(ApiException.PARSE_ERROR, String.valueOf(e.getMessage())));
            return;
        }
        result.data = data;
        if (result.isSuccess()) {
            onResult(result, data);
        } else {
            onError(new ApiException(result.code, result.msg));
        }
    }

    /** The type argument the subclass gives ApiCallback; Object when it names none. */
    private Type dataType() {
        // Walks up from the runtime class, so a subclass of a subclass still finds the argument.
        Class<?> c = getClass();
        while (c != null && c != ApiCallback.class) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == ApiCallback.class) {
                Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                // A type variable cannot be resolved here: class X<T> extends ApiCallback<T> reads
                // data as Object.
                return arg instanceof Class || arg instanceof ParameterizedType
                        || arg instanceof java.lang.reflect.WildcardType
                        || arg instanceof java.lang.reflect.GenericArrayType ? arg : Object.class;
            }
            c = c.getSuperclass();
        }
        // A raw ApiCallback subclass names no argument, so data is read untyped.
        return Object.class;
    }

    /**
     * onResult, onError and onFail each pass on by default. Overriding one of them skips the steps
     * after it.
     */
    public void onResult(HttpResult result, T data) {
        onSuccess(result, data);
    }

    public void onSuccess(HttpResult result, T data) {
        Logger.debug("ApiCallback", "success: " + result.getMsg());
    }

    @Override
    public void onError(ApiException e) {
        onFail(e);
    }

    public void onFail(ApiException e) {
        onFailure(e);
    }

    public void onFailure(ApiException e) {
        Logger.warn(e);
    }
}
