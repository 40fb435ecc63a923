package com.fendalin.baselibrary.base;

/**
 * A screen that shows one kind of data loaded by its presenter.
 */
public interface DataView<T> extends MvpView<T> {
}
