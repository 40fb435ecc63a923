package callback

import com.fendalin.bean.model.api.APIError
import log.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A Retrofit callback that splits answers into success (2xx, with the body) and failure (another
 * status, or no answer: status -1) carrying an APIError.
 */
abstract class BaseApiCallback<T> : Callback<T> {

    abstract fun onSuccess(call: Call<T>, body: T?)

    open fun onFailure(call: Call<T>, error: APIError?) {
        Logger.log("request failed: " + call.request().url + " " + error?.statusCode + " " + error?.getMessage())
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
            // The body may be null even on a 2xx answer, for example a 204.
            onSuccess(call, response.body())
        } else {
            // The HTTP status fills both code fields of the APIError.
            onFailure(call, APIError(response.code(), response.code(), response.message()))
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        // When no answer arrived at all, both codes are -1 and the message is the throwable's,
        // which may be null.
        onFailure(call, APIError(-1, -1, t.message))
    }
}
