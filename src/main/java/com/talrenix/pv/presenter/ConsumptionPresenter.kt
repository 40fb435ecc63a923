/*
 * Requests one page of bonus entries for the current account and shows either the list or the
 * request error on the attached view.
 */
package com.talrenix.pv.presenter

import c0.ApiCallback
import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.base.MvpView
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.qianbao.ConsumptionBean
import e0.UserSession
import y6.ApiPaths

class ConsumptionPresenter : BasePresenter<MvpView<List<ConsumptionBean>>>() {

    /**
     * Pages are 1-based in steps of 20: page 1 sends offset 0 and limit 20, and page 3 sends
     * offset 40 and limit 60. Only page 1 passes true as the loading flag to post.
     */
    fun getBonusData(page:Int) {
        val url =  ApiPaths.BONUS_LIST
        val map = LinkedHashMap<String, Any>()
        map.put("offset", (page-1)*20)
        map.put("limit", page*20)
        map.put("account_id", UserSession.getUserId())
        post(
            url, map,page==1,
            object : ApiCallback<List<ConsumptionBean>>() {


                override fun onSuccess(
                    result: HttpResult<*>?,
                    data: List<ConsumptionBean>?
                ) {
                    // A null list is not shown, and nothing reaches the view once it has detached.
                    data?.let {
                        mView?.showData(data)
                    }
                }

                override fun onFailure(error: ApiException?) {
                    super.onFailure(error)
                    mView?.showRequestError(error)
                }

            })
    }

}
