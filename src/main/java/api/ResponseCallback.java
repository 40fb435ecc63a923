package api;

import com.fendalin.baselibrary.request.ApiException;

import okhttp3.ResponseBody;
import retrofit2.Response;

/** Hears a request answered with its raw response, or failed (a refused answer or no answer). */
public interface ResponseCallback {
    /**
     * Gets the whole Response, so the caller reads the status and body itself.
     */
    void onSuccess(Response<ResponseBody> response);

    void onFail(ApiException apiException);
}
