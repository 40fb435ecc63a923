package com.talrenix.pv.presenter

import c0.RequestCallback
import com.fendalin.baselibrary.base.MvpView
import com.fendalin.baselibrary.base.BasePresenter
import com.github.landerix.operation.BannerDataBean
import e0.UserSession
import y6.ApiPaths

/**
 * Banners of one placement: type 1 the splash ad, type 0 the bookshelf. The caller's callback
 * reads the List<BannerDataBean>.
 */
class GetBannerPresenter : BasePresenter<MvpView<List<BannerDataBean>>>() {

    fun getBanner(type: Int, callback: RequestCallback) {
        val params = LinkedHashMap<String, Any>()
        params["account_id"] = UserSession.getUserId()
        params["type"] = type
        // The caller's callback handles both success and error. No view is updated here.
        post(ApiPaths.BANNER, params, callback)
    }
}
