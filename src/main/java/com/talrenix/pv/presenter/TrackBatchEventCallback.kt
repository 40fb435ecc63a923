/*
 * Handles the reply to one batch-event post, reposting through the presenter with a higher count
 * after a failure or a non-zero code.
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

class TrackBatchEventCallback(
    private val retryCount: Int,
    private val paramMap: SortedMap<String, Any?>,
    private val presenter: ObvaNoPresenter
) : ApiCallback<ObvaNoResponseBean>() {

    override fun onFailure(e: ApiException?) {
        Logger.d("trackBatchEvent fail-->${e?.errorMessage()}")
        // Counts 0 and 1 fail into attempts 1 and 2; at count 2 the sum is 3, so the signed map is
        // saved with the batch flag instead.
        if (retryCount + 1 == 3) {
            val json = JsonUtils.toJson(paramMap)
            AutoBuyRepository.saveFailedEvent(json, true)
        } else {
            presenter.retryTrackBatchEvent(retryCount + 1, paramMap)
        }
    }

    override fun onSuccess(result: HttpResult<*>?, bean: ObvaNoResponseBean?) {
        // A non-zero code or a null bean is handled like a failed upload.
        bean?.let {
            if (it.code == 0) {
                Logger.i("batch event upload success------")
            } else {
                onFailure(ApiException(-10000, it.msg ?: ""))
            }
        } ?: onFailure(ApiException(-10000, "error"))
    }
}
