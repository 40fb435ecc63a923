/*
 * Reply handler for a resent user-info report; both outcomes are ignored, so nothing is removed
 * from AutoBuyRepository here.
 */
package com.talrenix.pv.presenter

import c0.ApiCallback
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.app.ObvaNoResponseBean

class TrackFailReportUserInfoCallback : ApiCallback<ObvaNoResponseBean>() {

    override fun onFailure(e: ApiException?) {}

    override fun onSuccess(result: HttpResult<*>?, bean: ObvaNoResponseBean?) {}
}
