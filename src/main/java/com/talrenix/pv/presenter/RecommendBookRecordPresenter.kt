/*
 * Presenter for a view of any data type, whose record call takes a nullable book id and a
 * position.
 */
package com.talrenix.pv.presenter

import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.base.MvpView

class RecommendBookRecordPresenter : BasePresenter<MvpView<Any>>() {
    fun record(bookId: String?, position: Int) {
        // Does nothing.
    }
}
