package c0;

import com.fendalin.baselibrary.request.ApiException;

/**
 * Receives the outcome of one request made through BasePresenter: the raw body of a successful
 * HTTP answer, or the failure.
 */
public interface RequestCallback {
    /**
     * Only bodies of 2xx answers arrive here; other statuses go to onError.
     */
    void onResponse(String body);

    void onError(ApiException e);
}
