/*
 * Sends the user's profile edits to the server. On success it hands the returned account info to
 * the attached view, and on failure it reports the request error to the view.
 */
package com.talrenix.pv.presenter

import c0.ApiCallback
import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.base.MvpView
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.user.AccountInfo
import e0.UserSession
import y6.ApiPaths
import java.io.File

class AccountManagerPresenter : BasePresenter<MvpView<AccountInfo?>?>() {
    fun modifyUserInfo(
        nickName: String,
        sex: Int,
        fImage: File?,
        birthday: String,
        email: String,
        description: String
    ) {
        val params = LinkedHashMap<String, Any>()
        // The account id always comes from the current UserSession, not from the caller.
        params["account_id"] = UserSession.getUserId()
        params["nickname"] = nickName
        params["sex"] = sex
        params["birthday"] = birthday
        params["email"] = email
        params["description"] = description

        // The request goes out through postWithLoading, and its outcome arrives in the anonymous
        // callback below.
        postWithLoading(ApiPaths.MODIFY_USER_INFO, params,
            object : ApiCallback<AccountInfo?>() {
                override fun onError(e: ApiException) {
                    super.onError(e)
                    mView?.showRequestError(e)
                }

                // When info is null nothing happens, so in that case the view gets neither data
                // nor an error.
                override fun onSuccess(result: HttpResult<*>?, info: AccountInfo?) {
                    info?.let {
                        mView?.showData(it)
                    }
                }
            })
    }
}
