/*
 * Runs a book-title search for the current account and hands the results to the view. It signals
 * onRetry once each request finishes, whether it succeeded or failed.
 */
package com.talrenix.pv.presenter

import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.base.ExtendedMvpView
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.database.table.BookInfo
import c0.ApiCallback
import e0.UserSession
import y6.ApiPaths
import java.util.LinkedHashMap

class SearchResultPresenter : BasePresenter<ExtendedMvpView<List<BookInfo>>>() {
    /**
     * 获取搜索结果
     */
    fun getSearchResult(page: Int, bookTitle: String, refresh: Boolean) {
        post(ApiPaths.SEARCH_BOOK, LinkedHashMap<String, Any>().apply {
            // Page 1 sends offset 0 and limit 10, and page 3 sends offset 20 and limit 30, so
            // limit is computed as page * 10 rather than kept at a fixed size.
            put("offset", (page - 1) * 10)
            put("limit", page * 10)
            put("account_id", UserSession.getUserId())
            put("book_title", bookTitle)
        }, refresh, object : ApiCallback<List<BookInfo>>() {
            override fun onSuccess(result: HttpResult<*>, bookBeans: List<BookInfo>?) {
                bookBeans?.apply {
                    mView?.showData(this)
                }
                // Runs even when the body is null, and comes after showData when there was data.
                mView?.onRetry()
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                mView?.showRequestError(e)
                mView?.onRetry()
            }
        })
    }
}
