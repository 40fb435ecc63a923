package h0

import com.fendalin.bean.model.api.APIError
import log.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A Retrofit callback for raw answers: onSuccess with the body of a 2xx answer, onError with an
 * APIError for another status or no answer (status -1).
 */
abstract class BodyCallback<T> : Callback<T> {

    protected abstract fun onSuccess(call: Call<T>?, response: T?)

    protected open fun onError(call: Call<T>?, apiError: APIError?) {
        Logger.log("request failed: " + call?.request()?.url + " " + apiError?.statusCode + " " + apiError?.getMessage())
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // isSuccessful means a status from 200 to 299; a 2xx answer without a body calls onSuccess
        // with null.
        if (response.isSuccessful) {
            onSuccess(call, response.body())
        } else {
            // The status fills both codes, e.g. a 404 gives APIError(404, 404, message).
            onError(call, APIError(response.code(), response.code(), response.message()))
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        // No HTTP status exists here (network failure or an unreadable body), so -1 stands in both
        // codes.
        onError(call, APIError(-1, -1, t.message))
    }
}
