/*
 * Handles the reply to one single-event post; failures and non-zero codes both run onFailure,
 * which either asks for the next attempt or stores the map.
 */
package com.talrenix.pv.presenter

import c0.ApiCallback
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.app.ObvaNoResponseBean
import log.Logger
import x7.AutoBuyRepository
import e0.JsonUtils
import java.util.SortedMap

class TrackEventCallback(
    private val retryCount: Int,
    private val paramMap: SortedMap<String, Any?>,
    private val presenter: ObvaNoPresenter
) : ApiCallback<ObvaNoResponseBean>() {

    override fun onFailure(e: ApiException?) {
        Logger.d("trackEvent fail-->${e?.errorMessage()}")
        // On the third failed attempt (count 2), the map goes to the single-event store with flag
        // false for checkObvaNoData.
        if (retryCount + 1 == 3) {
            val json = JsonUtils.toJson(paramMap)
            AutoBuyRepository.saveFailedEvent(json, false)
        } else {
            presenter.retryTrackEvent(retryCount + 1, paramMap)
        }
    }

    override fun onSuccess(result: HttpResult<*>?, bean: ObvaNoResponseBean?) {
        bean?.let {
            if (it.code == 0) {
                Logger.i("event upload success------")
            } else {
                // The server message, or an empty string, only reaches the failure log.
                onFailure(ApiException(-10000, it.msg ?: ""))
            }
        } ?: onFailure(ApiException(-10000, "error"))
    }
}
