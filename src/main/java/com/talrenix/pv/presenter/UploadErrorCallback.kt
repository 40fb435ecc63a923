/*
 * Callback for error uploads that ignores successful responses, while onError stays as inherited
 * from ApiCallback.
 */
package com.talrenix.pv.presenter

import c0.ApiCallback
import com.fendalin.baselibrary.request.HttpResult

class UploadErrorCallback : ApiCallback<Any>() {
    override fun onSuccess(result: HttpResult<*>, any: Any?) {
        //don't do anything
    }
}
