/*
 * Declares attach, show, hide and release hooks that implementers override selectively.
 */
package com.fendalin.baselibrary.base.fragment

/**
 * Fragment 的可选回调，默认均为空实现
 */
interface FragmentCallbacks {
    fun onAttach() {}
    fun onShow() {}
    fun onHide() {}
    fun onRelease() {}
}
