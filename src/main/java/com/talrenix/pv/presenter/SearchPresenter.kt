/*
 * Loads hot search data for the current account in two ways. One is a GET bound to the view, with
 * an explicit loader flag and DataEnum.CACHE_ONLY. The other is a POST whose callback the caller
 * supplies.
 */
package com.talrenix.pv.presenter

import c0.ApiCallback
import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.base.MvpView
import com.fendalin.baselibrary.request.DataEnum
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.model.HotSearch
import e0.UserSession
import w9.NetworkConfig
import y6.ApiPaths

class SearchPresenter : BasePresenter<MvpView<HotSearch>>() {
    /**
     * 热门搜索
     */
    fun getHotSearchData(isLoading: Boolean) {
        val url = ApiPaths.HOT_SEARCH
        val params = LinkedHashMap<String, Any>()
        // account_id 用户id
        params.put("account_id", UserSession.getUserId())
        NetworkConfig.let {
            get(url, params, isLoading, DataEnum.CACHE_ONLY, object : ApiCallback<HotSearch>() {
                override fun onSuccess(result: HttpResult<*>?, data: HotSearch?) {
                    // Errors fall to ApiCallback's own onError, since it is not overridden here,
                    // and a null body leaves the view untouched.
                    if (data != null) {
                        mView?.showData(data)
                    }
                }
            })
        }
    }

    fun getHotSearchData(callback: ApiCallback<HotSearch>) {
        val url = ApiPaths.HOT_SEARCH
        val params = LinkedHashMap<String, Any>()
        // account_id 用户id
        params.put("account_id", UserSession.getUserId())
        NetworkConfig.let {
            // The view is not used here; results go only to the callback that was passed in.
            postWithLoading(url, params, callback)
        }
    }
}
