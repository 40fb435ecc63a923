/*
 * Requests one page of the current account's feedback and passes it to the attached view. A failed
 * request goes to the base callback first and then reaches the view as a request error.
 */
package com.talrenix.pv.presenter

import c0.ApiCallback
import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.base.BaseView
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.app.FeedbackBean
import e0.UserSession
import y6.ApiPaths

/** The user's sent feedback, 10 per page. */
class FeedBackPresenter : BasePresenter<BaseView<List<FeedbackBean>>>() {

    /** page is 1-based: page 2 asks for entries 10 up to 20 (offset 10, limit 20). */
    fun getAllFeedbackProblems(page: Int, showLoading: Boolean) {
        post(ApiPaths.FEEDBACK_LIST, LinkedHashMap<String, Any>().apply {
            put("account_id", UserSession.getUserId())
            // Page 1 gives offset 0.
            put("offset", (page - 1) * 10)
            put("limit", page * 10)
        }, showLoading, object : ApiCallback<List<FeedbackBean>>() {
            override fun onSuccess(result: HttpResult<*>?, data: List<FeedbackBean>?) {
                // A null list is shown as empty, so the view gets a list on every success.
                mView?.showData(data ?: emptyList())
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                mView?.showRequestError(e)
            }
        })
    }
}
