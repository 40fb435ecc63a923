/*
 * Receives the book-detail response and discards it. Failures go only to ApiCallback's own onFail
 * handling, and a successful body is ignored.
 */
package com.talrenix.pv.presenter

import c0.ApiCallback
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.database.table.BookInfo

class BookDetailCallback : ApiCallback<BookInfo?>() {
    override fun onFail(error: ApiException?) {
        super.onFail(error)
    }

    override fun onSuccess(
        result: HttpResult<*>?, info: BookInfo?
    ) {
    }
}
