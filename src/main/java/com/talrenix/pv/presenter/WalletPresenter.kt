/*
 * Fetches the current account's wallet balance with postWithLoading and shows it on the view.
 */
package com.talrenix.pv.presenter

import c0.ApiCallback
import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.base.MvpView
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.qianbao.QianbaoBean
import e0.UserSession
import y6.ApiPaths
import java.util.LinkedHashMap

class WalletPresenter : BasePresenter<MvpView<QianbaoBean>>() {
    fun getWalletBalance() {
        postWithLoading(ApiPaths.WALLET_BALANCE, LinkedHashMap<String, Any>().apply {
            put("account_id", UserSession.getUserId())
        }, object : ApiCallback<QianbaoBean>() {
            override fun onSuccess(result: HttpResult<*>, bean: QianbaoBean?) {
                // A null body shows nothing, and with no onError override, failures get only
                // ApiCallback's inherited handling.
                bean?.also { mView?.showData(it) }
            }
        })
    }
}
