/*
 * Reply handler for a resent single record: any success reply deletes it by its original JSON with
 * flag false; a failure does nothing and leaves it stored.
 */
package com.talrenix.pv.presenter

import c0.ApiCallback
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.app.ObvaNoResponseBean
import x7.AutoBuyRepository

class TrackFailEventCallback(
    private val eventJson: String
) : ApiCallback<ObvaNoResponseBean>() {

    override fun onFailure(e: ApiException?) {}

    override fun onSuccess(result: HttpResult<*>?, bean: ObvaNoResponseBean?) {
        AutoBuyRepository.removeSentEvent(eventJson, false)
    }
}
