/*
 * Fetches the account's deletion state and submits deletion requests for the current account,
 * passing each StateBean to the DelAccountView. Neither callback overrides onFailure, so errors
 * get only the base ApiCallback handling and the view is not told.
 */
package com.talrenix.pv.presenter

import b7.DelAccountView
import c0.ApiCallback
import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.app.StateBean
import e0.UserSession
import y6.ApiPaths

class DelAccountNoticePresenter : BasePresenter<DelAccountView>() {

    fun getAccountState(isLoading: Boolean) {
        val url = ApiPaths.ACCOUNT_STATE
        val map = LinkedHashMap<String, Any>()
        map.put("account_id", UserSession.getUserId())
        post(
            url,map,isLoading,
            object : ApiCallback<StateBean>() {
                // A null bean or a detached view means nothing is shown.
                override fun onSuccess(result: HttpResult<*>?, bean: StateBean?) {
                    bean?.let {
                        mView?.showAccountState(it)
                    }
                }
            })
    }


    /**
     * type is sent with the request and passed back to the view with the returned state, so the
     * view can match the state to the action requested.
     */
    fun delAccount(type: Int) {
        val url = ApiPaths.DELETE_ACCOUNT
        val map = LinkedHashMap<String, Any>()
        map.put("account_id", UserSession.getUserId())
        map.put("type", type)
        postWithLoading(
            url, map,
            object : ApiCallback<StateBean>() {


                override fun onSuccess(result: HttpResult<*>?, bean: StateBean?) {
                    bean?.let {
                        mView?.onDelAccountState(it,type)
                    }
                }
            })
    }
}
