/*
 * Bridges an ApiService Observable to a RequestCallback: onSubscribe runs first, then onNext with
 * the HTTP answer, then onError or onComplete. Both of those end paths call end(), which clears
 * the RequestGuard entry and hides the overlay. A non-2xx answer or an unreadable body reaches
 * callback.onError from onNext without calling end(); end() still follows when the stream
 * completes.
 */
package c0;

import com.fendalin.baselibrary.base.BaseView;
import com.fendalin.baselibrary.request.ApiException;

import java.io.IOException;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Subscribes to one request: shows the view's loading overlay while it runs when asked to, hands
 * each successful HTTP answer's body to the callback and each failure as an ApiException, and
 * frees the request in RequestGuard when it ends.
 */
public class RequestObserver implements Observer<Response<ResponseBody>> {
    private final String cmd;
    private final Map<String, Object> params;
    private final BaseView view;
    private final boolean showLoading;
    private final RequestCallback callback;
    private final String decor;
    private Disposable disposable;

    public RequestObserver(String cmd, Map<String, Object> params, BaseView view, boolean showLoading,
                           RequestCallback callback) {
        this.cmd = cmd;
        this.params = params;
        this.view = view;
        this.showLoading = showLoading;
        this.callback = callback;
        // Must equal the decor passed to RequestGuard.canRequest for this call, or finish removes
        // a different key and the same request stays blocked.
        this.decor = view != null ? view.hashCode() + "" : "";
    }

    public RequestObserver(String cmd, Map<String, Object> params, BaseView view, RequestCallback callback) {
        this(cmd, params, view, false, callback);
    }

    /**
     * With no cmd, end() never touches RequestGuard.
     */
    public RequestObserver(BaseView view, boolean showLoading, RequestCallback callback) {
        this(null, null, view, showLoading, callback);
    }

    public Disposable getDisposable() {
        return disposable;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        if (showLoading && view != null) {
            view.setLoadingVisible(true);
        }
    }

    @Override
    public void onNext(Response<ResponseBody> response) {
        if (!response.isSuccessful()) {
            callback.onError(new ApiException(response.code(), response.message()));
            return;
        }
        String body;
        try {
            // string() reads the whole body and closes it; a missing body is handed on as an empty
            // string.
            body = response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            callback.onError(new ApiException(ApiException.NETWORK_ERROR, String.valueOf(e.getMessage())));
            return;
        }
        callback.onResponse(body);
    }

    @Override
    public void onError(Throwable e) {
        // end() runs before the callback, so a retry made from onError finds the guard key already
        // freed and is not dropped.
        end();
        // An ApiException from upstream passes through unchanged; an IOException such as a timeout
        // becomes NETWORK_ERROR, and anything else becomes UNKNOWN.
        int code = e instanceof IOException ? ApiException.NETWORK_ERROR : ApiException.UNKNOWN;
        callback.onError(e instanceof ApiException ? (ApiException) e : new ApiException(code, String.valueOf(e.getMessage())));
    }

    @Override
    public void onComplete() {
        end();
    }

    private void end() {
        if (cmd != null) {
            RequestGuard.getInstance().finish(cmd, params, decor);
        }
        if (showLoading && view != null) {
            view.setLoadingVisible(false);
        }
    }
}
