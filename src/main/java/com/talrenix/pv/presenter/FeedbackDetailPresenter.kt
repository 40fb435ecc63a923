/*
 * Asks for one feedback entry of the current account, with the loading indicator shown, and passes
 * the returned list to the attached view. Errors go to the base callback first, then to the view.
 */
package com.talrenix.pv.presenter

import c0.ApiCallback
import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.base.MvpView
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.app.FeedbackBean
import e0.UserSession
import y6.ApiPaths

/** One feedback entry with its answers. */
class FeedbackDetailPresenter : BasePresenter<MvpView<List<FeedbackBean>>>() {

    fun getFeedbackDetail(feedbackId: String?) {
        postWithLoading(ApiPaths.FEEDBACK_DETAIL, LinkedHashMap<String, Any>().apply {
            put("account_id", UserSession.getUserId())
            // A null id is sent as an empty string, so the key is still in the request.
            put("feedback_id", feedbackId ?: "")
        }, object : ApiCallback<List<FeedbackBean>>() {
            override fun onSuccess(result: HttpResult<*>?, data: List<FeedbackBean>?) {
                // A null list is not passed on.
                data?.let { mView?.showData(it) }
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                mView?.showRequestError(e)
            }
        })
    }
}
