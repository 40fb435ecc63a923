/*
 * Uploads reading-time and page-view reports for the current account. Each report string goes to
 * its own endpoint, and the caller's callback handles the response.
 */
package com.talrenix.pv.presenter

import c0.ApiCallback
import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.base.MvpView
import e0.UserSession
import y6.ApiPaths
import java.util.LinkedHashMap

class UploadRecordPresenter : BasePresenter<MvpView<Any>>() {
    /**
     * 上传阅读情况
     */
    fun uploadReadTimeRecord(report: String, callback: ApiCallback<Any>) {
        post(ApiPaths.UPLOAD_READ_TIME, LinkedHashMap<String, Any>().apply {
            put("account_id", UserSession.getUserId())
            // The report is sent exactly as given; this presenter neither builds nor checks it.
            put("report", report)
        }, callback)
    }

    /**
     * 上传浏览情况
     */
    fun uploadPageViewRecord(report: String, callback: ApiCallback<Any>) {
        post(ApiPaths.UPLOAD_PAGE_VIEW, LinkedHashMap<String, Any>().apply {
            put("account_id", UserSession.getUserId())
            put("report", report)
        }, callback)
    }
}
