/*
 * Loads paged top-up records for the current account and passes each non-null page to the view.
 * Failures are reported through showRequestError.
 */
package com.talrenix.pv.presenter

import c0.ApiCallback
import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.base.MvpView
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.qianbao.TopUpBean
import e0.UserSession
import y6.ApiPaths
import java.util.LinkedHashMap

class TopUpPresenter : BasePresenter<MvpView<List<TopUpBean>>>() {
    fun getTopUpData(page: Int) {
        post(ApiPaths.TOP_UP_LIST, LinkedHashMap<String, Any>().apply {
            // Page 1 sends offset 0 and limit 20, and page 2 sends offset 20 and limit 40.
            put("offset", (page - 1) * 20)
            put("limit", page * 20)
            put("account_id", UserSession.getUserId())
        }, page == 1, object : ApiCallback<List<TopUpBean>>() {
            override fun onSuccess(result: HttpResult<*>, data: List<TopUpBean>?) {
                data?.also { mView?.showData(it) }
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                mView?.showRequestError(e)
            }
        })
    }
}
