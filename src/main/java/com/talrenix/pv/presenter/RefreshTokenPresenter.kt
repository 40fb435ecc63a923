/*
 * Exchanges the stored access token for a new one and saves the returned token in UserSession.
 * Both methods send the current token as old_token and skip the request entirely when none is
 * stored. The listener overload adds a completion signal that fires after either success or
 * failure, so callers can continue once the refresh has settled.
 */
package com.talrenix.pv.presenter

import android.text.TextUtils
import b7.TokenRefreshListener
import c0.ApiCallback
import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.base.MvpView
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.user.AccountInfo
import e0.UserSession
import w9.NetworkConfig
import y6.ApiPaths

class RefreshTokenPresenter : BasePresenter<MvpView<AccountInfo>>() {
    fun refreshToken() {
        val token: String? = UserSession.getAccessToken()
        // TextUtils.isEmpty treats both null and an empty string as missing, so no request is sent
        // without a token.
        if (TextUtils.isEmpty(token)) {
            return
        }
        val url = ApiPaths.REFRESH_TOKEN
        val params = LinkedHashMap<String, Any>()
        // old_token 旧的token
        params.put("old_token", UserSession.getAccessToken())
        NetworkConfig.let {
            post(url, params, object : ApiCallback<AccountInfo>() {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    mView?.showRequestError(e)
                }

                override fun onSuccess(result: HttpResult<*>?, data: AccountInfo?) {
                    // A null body keeps the old token in place, and no error is reported to the
                    // view.
                    if (data != null) {
                        // token保存
                        UserSession.setAccessToken(data.accessToken)
                    }
                }
            })
        }
    }

    /**
     * 自定义监听回调，加入执行刷新后成功与失败回调
     * 适用于，需要token刷新结束后，执行custom的逻辑
     * @param tokenRefreshListener 回调
     */
    fun refreshToken(tokenRefreshListener: TokenRefreshListener?) {
        val token: String? = UserSession.getAccessToken()
        // This early return happens before any request, so the listener is not called when no
        // token is stored.
        if (TextUtils.isEmpty(token)) {
            return
        }
        val url = ApiPaths.REFRESH_TOKEN
        val params = LinkedHashMap<String, Any>()
        // old_token 旧的token
        params.put("old_token", UserSession.getAccessToken())
        NetworkConfig.let {
            post(url, params, object : ApiCallback<AccountInfo>() {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    mView?.showRequestError(e)
                    // token刷新失败也应该回调，通知失败
                    tokenRefreshListener?.onRefreshFinished()
                }

                override fun onSuccess(result: HttpResult<*>?, data: AccountInfo?) {
                    // The listener fires whether or not data was null, so it signals completion
                    // rather than a saved token.
                    if (data != null) {
                        // token保存
                        UserSession.setAccessToken(data.accessToken)
                    }
                    // token刷新成功后，触发回调
                    tokenRefreshListener?.onRefreshFinished()
                }
            })
        }
    }

}
