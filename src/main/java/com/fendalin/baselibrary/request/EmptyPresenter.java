package com.fendalin.baselibrary.request;

import com.fendalin.baselibrary.base.BasePresenter;
import com.fendalin.baselibrary.base.BaseView;

/**
 * The presenter of a screen that makes no server calls of its own.
 */
public class EmptyPresenter extends BasePresenter<BaseView> {
}
