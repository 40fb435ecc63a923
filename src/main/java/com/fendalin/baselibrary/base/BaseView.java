package com.fendalin.baselibrary.base;

import androidx.lifecycle.Lifecycle;

import com.fendalin.baselibrary.request.ApiException;

import io.reactivex.subjects.Subject;

/**
 * The view a presenter talks to: it shows data, errors and the loading state, and gives the
 * lifecycle subject whose ON_DESTROY ends the presenter's requests. BaseActivity and the base
 * fragments supply everything but showData.
 */
public interface BaseView<T> {
    void showData(T data);

    void showRequestError(ApiException e);

    void setLoadingVisible(boolean visible);

    /**
     * Each call should give the same subject, or a presenter may watch one that never sees
     * ON_DESTROY.
     */
    Subject<Lifecycle.Event> getLifecycleSubject();

    void hideKeyboard();
}
