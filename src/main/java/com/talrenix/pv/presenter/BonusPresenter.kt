/*
 * Fetches one page of the user's bonus records, filtered by a bonus type, and passes the records
 * or the request error to the attached view.
 */
package com.talrenix.pv.presenter

import c0.ApiCallback
import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.base.MvpView
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.qianbao.BonusBean
import e0.UserSession
import y6.ApiPaths

class BonusPresenter : BasePresenter<MvpView<List<BonusBean>>?>() {

    fun getBonusData(startIndex: Int, typeIndex: Int) {
        val params = LinkedHashMap<String, Any>()
        // This uses the same 20-item paging as the auto-pay list. For example, startIndex 3 gives
        // offset 40 and limit 60.
        params["offset"] = (startIndex - 1) * 20
        params["limit"] = startIndex * 20
        params["account_id"] = UserSession.getUserId()
        params["bonus_type"] = typeIndex

        // post receives true as its third argument only when startIndex is 1.
        post(
            ApiPaths.BONUS_LIST,
            params,
            (startIndex == 1),
            object : ApiCallback<List<BonusBean>>() {
                override fun onError(e: ApiException) {
                    super.onError(e)
                    mView?.showRequestError(e)
                }

                override fun onSuccess(
                    result: HttpResult<*>?,
                    list: List<BonusBean>?
                ) {
                    // A null list is replaced by an empty ArrayList, so on success the view is
                    // always handed a list, even when the server sends none.
                    if(list != null){
                        mView?.showData(list)
                    }else{
                        mView?.showData(ArrayList())
                    }
                }
            })
    }
}
