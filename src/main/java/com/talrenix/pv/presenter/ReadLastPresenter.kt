/*
 * Requests recommended books for a given book and passes the list to the view, reporting request
 * errors through showRequestError.
 */
package com.talrenix.pv.presenter

import c0.ApiCallback
import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.base.MvpView
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.database.table.BookInfo
import e0.UserSession
import w9.NetworkConfig
import y6.ApiPaths

class ReadLastPresenter : BasePresenter<MvpView<List<BookInfo>>>() {
    /**
     * 获取推荐书籍
     * @param bookId 书籍id
     */
    fun getRecommendBooks(bookId: String) {
        val url = ApiPaths.RECOMMEND_BOOKS
        val params = mutableMapOf<String, Any>()
        // account_id 用户id
        params.put("account_id", UserSession.getUserId())
        // book_id 书籍id
        params.put("book_id", bookId)
        NetworkConfig.let {
            // The request carries only the account id and the book id, with no paging fields.
            postWithLoading(url, params, object : ApiCallback<List<BookInfo>>() {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    mView?.showRequestError(e)
                }

                override fun onSuccess(result: HttpResult<*>?, data: List<BookInfo>?) {
                    // A null list is ignored, so the view receives neither data nor an error. An
                    // empty list is still shown.
                    if (data != null) {
                        mView?.showData(data)
                    }
                }
            })
        }
    }
}
