/*
 * Fetches the unread feedback flag and the account info for the current user and forwards them to
 * UserView.
 */
package com.talrenix.pv.presenter

import b7.UserView
import c0.ApiCallback
import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.book.UnReadNumBean
import com.github.landerix.user.AccountInfo
import e0.UserSession
import y6.ApiPaths
import java.util.LinkedHashMap

class UserPresenter : BasePresenter<UserView>() {
    fun getUnReadFeedback() {
        post(ApiPaths.UNREAD_NUM, LinkedHashMap<String, Any>().apply {
            put("account_id", UserSession.getUserId())
        }, object : ApiCallback<UnReadNumBean>() {
            override fun onSuccess(result: HttpResult<*>, data: UnReadNumBean?) {
                // Only the hasUnRead field is forwarded, and a null body leaves the view
                // unchanged.
                data?.also { mView?.showUnRead(it.hasUnRead) }
            }
        })
    }

    fun getUserInfo() {
        post(ApiPaths.USER_INFO, LinkedHashMap<String, Any>().apply {
            put("account_id", UserSession.getUserId())
        }, object : ApiCallback<AccountInfo>() {
            override fun onSuccess(result: HttpResult<*>, data: AccountInfo?) {
                data?.also { mView?.showData(it) }
                // onRetry follows every completed info request, after showData when data exists.
                mView?.onRetry()
            }

            // Failure is not shown through showRequestError here; only the inherited handling and
            // onRetry run.
            override fun onError(e: ApiException?) {
                super.onError(e)
                mView?.onRetry()
            }
        })
    }
}
