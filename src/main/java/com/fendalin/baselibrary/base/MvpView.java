/*
 * Declares the view side of a presenter pair: showing data of type T, request errors and loading
 * state, plus a subject that publishes lifecycle events.
 */
package com.fendalin.baselibrary.base;

import androidx.lifecycle.Lifecycle;

import com.fendalin.baselibrary.request.ApiException;

import io.reactivex.subjects.Subject;

public interface MvpView<T> extends BaseView<T> {
    void showRequestError(ApiException e);
    void showData(T data);
    void setLoadingVisible(boolean visible);
    Subject<Lifecycle.Event> getLifecycleSubject();
    void hideKeyboard();
}
