/*
 * Adds a retry callback to the view contract that MvpView declares.
 */
package com.fendalin.baselibrary.base;

public interface ExtendedMvpView<T> extends MvpView<T> {
    void onRetry();
}
