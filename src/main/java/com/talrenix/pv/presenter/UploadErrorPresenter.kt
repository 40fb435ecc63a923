/*
 * Posts an error report for the current account through UploadErrorCallback, which discards the
 * response.
 */
package com.talrenix.pv.presenter

import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.base.MvpView
import e0.UserSession
import y6.ApiPaths
import java.util.LinkedHashMap

class UploadErrorPresenter : BasePresenter<MvpView<Any>>() {
    /**
     * Callers must use named arguments to rely on the errorType default, because the later
     * parameters have none. Null remarks or order are sent as empty strings.
     */
    fun uploadErrorMsg(errorType: String = "recharger", remarks: String?, order: String?) {
        post(ApiPaths.UPLOAD_ERROR, LinkedHashMap<String, Any>().apply {
            put("account_id", UserSession.getUserId())
            put("error_type", errorType)
            put("remarks", remarks ?: "")
            put("order", order ?: "")
        }, UploadErrorCallback())
    }

    fun uploadErrorMsgWhenRechargeSuccess(order: String?, remarks: String?) {
        uploadErrorMsg("recharger", remarks, order)
    }
}
