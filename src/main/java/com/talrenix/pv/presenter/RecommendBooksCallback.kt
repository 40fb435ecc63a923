/*
 * Handles the exit-read recommendations, storing them as JSON in AutoBuyRepository on success. On
 * failure the stored list is cleared and the error is shown. The request is repeated while the
 * next retry number is at most 2, so retries 0, 1 and 2 give three attempts in all.
 */
package com.talrenix.pv.presenter

import c0.ApiCallback
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.database.table.BookInfo
import e0.JsonUtils
import x7.AutoBuyRepository

class RecommendBooksCallback(private val retry: Int, private val presenter: ReadPresenter, private val bookId: String?) : ApiCallback<List<BookInfo>?>() {
    override fun onFail(error: ApiException?) {
        super.onFail(error)
        AutoBuyRepository.clearRecommendBooks()
        if (retry + 1 <= 2) {
            presenter.getExitReadRecommendBooks(bookId, retry + 1)
        }
        presenter.readView()?.run {
            showRequestError(error)
        }
    }

    override fun onSuccess(result: HttpResult<*>?, infos: List<BookInfo>?) {
        // A null list leaves the stored recommendations as they were.
        infos?.run {
            AutoBuyRepository.saveRecommendBooks(JsonUtils.toJson(this))
        }
    }
}
