/*
 * Receives the reply to sendBookReadFlag and ignores it. Failures go only to ApiCallback's own
 * onFail handling.
 */
package com.talrenix.pv.presenter

import c0.ApiCallback
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.HttpResult

class ReadFlagCallback : ApiCallback<Any?>() {
    override fun onFail(error: ApiException?) {
        super.onFail(error)
    }

    override fun onSuccess(result: HttpResult<*>?, data: Any?) {
    }
}
