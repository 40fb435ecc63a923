package callback;

import com.fendalin.bean.model.api.APIError;

import log.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit callback split into success (2xx, with the body) and failure (another status, or no
 * answer: status -1) with an APIError; a failure is only logged unless overridden.
 */
public abstract class HttpCallback<T> implements Callback<T> {

    /**
     * Called on 2xx only; for 204 or 205 Retrofit gives a null body, so body may be null here.
     */
    protected abstract void onSuccess(Call<T> call, T body);

    protected void onFailure(Call<T> call, APIError error) {
        Logger.log("download failed: " + call.request().url() + " " + error.statusCode + " " + error.getMessage());
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(call, response.body());
        } else {
            // The HTTP status fills both code fields of APIError; the error body of the response
            // is not read.
            onFailure(call, new APIError(response.code(), response.code(), response.message()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // No response at all, such as a network error or a cancelled call, gives status -1; the
        // message may be null.
        onFailure(call, new APIError(-1, -1, t.getMessage()));
    }
}
