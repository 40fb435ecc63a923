/*
 * Loads the user's books that are set to auto-pay, one page at a time, and switches auto-purchase
 * on or off for a single book. Every request takes the account id from UserSession. List results
 * and errors go to the AutoPayView. A status change reports back either to the view or, in the
 * second overload, only to the caller's own callback.
 */
package com.talrenix.pv.presenter

import view.AutoPayView
import c0.ApiCallback
import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.zhifu.AutoZhifuBean
import e0.UserSession
import y6.ApiPaths

/**
 * 自动付费管理Presenter
 */
class AutoPayPresenter : BasePresenter<AutoPayView?>() {
    
    /**
     * 获取自动付费书籍列表
     */
    fun getAutoPayData(startIndex: Int) {
        val params = LinkedHashMap<String, Any>()
        // Pages are 20 items wide and startIndex counts from 1. For example, startIndex 2 gives
        // offset 20 and limit 40.
        params["offset"] = (startIndex - 1) * 20
        params["limit"] = startIndex * 20
        params["account_id"] = UserSession.getUserId()

        // The boolean argument passed to post is true only when the first page is requested.
        post(
            ApiPaths.AUTO_PAY_LIST,
            params,
            (startIndex == 1),
            object : ApiCallback<List<AutoZhifuBean>>() {
                override fun onError(e: ApiException) {
                    super.onError(e)
                    mView?.showRequestError(e)
                }

                override fun onSuccess(
                    result: HttpResult<*>?,
                    list: List<AutoZhifuBean>?
                ) {
                    // A null list is dropped silently, so the view gets no call for that response.
                    list?.let {
                        mView?.showData(it)
                    }
                }
            }
        )
    }

    /**
     * 设置书籍自动购买状态
     */
    fun setBookAutoBuyStatus(bookId: String, status: Int) {
        val params = LinkedHashMap<String, Any>()
        params["book_id"] = bookId
        params["status"] = status
        params["account_id"] = UserSession.getUserId()

        postWithLoading(
            ApiPaths.SET_BOOK_AUTO_BUY_STATUS,
            params,
            object : ApiCallback<Any>() {
                override fun onSuccess(result: HttpResult<*>?, info: Any?) {
                    // The view is told the bookId and status that were requested, not values read
                    // back from the server response.
                    mView?.onAutoBuyStatusChanged(bookId, status)
                }
            }
        )
    }

    /**
     * 设置书籍自动购买状态（带回调）
     */
    fun setBookAutoBuyStatus(bookId: String, status: Int, callback: ApiCallback<Any>) {
        val params = LinkedHashMap<String, Any>()
        params["book_id"] = bookId
        params["status"] = status
        params["account_id"] = UserSession.getUserId()

        // In this overload the caller's callback receives both success and error, and the view is
        // not notified.
        postWithLoading(
            ApiPaths.SET_BOOK_AUTO_BUY_STATUS,
            params,
            callback
        )
    }
}
