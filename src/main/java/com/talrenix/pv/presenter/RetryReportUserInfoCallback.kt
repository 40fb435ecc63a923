/*
 * Handles the reply to one user-info post: a failure asks the presenter for another attempt with
 * the count raised by one, and a success clears the first-time flag that reportUserInfo reads.
 */
package com.talrenix.pv.presenter

import c0.ApiCallback
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.app.ObvaNoResponseBean
import com.tencent.common.util.PreferencesUtil
import log.Logger
import x7.AutoBuyRepository
import e0.JsonUtils
import java.util.SortedMap

/**
 * Retries the user info report up to 3 attempts in all, then stores it for checkObvaNoData.
 */
class RetryReportUserInfoCallback(
    private val retryCount: Int,
    private val presenter: ObvaNoPresenter,
    private val paramMap: SortedMap<String, Any?>
) : ApiCallback<ObvaNoResponseBean>() {

    override fun onFailure(e: ApiException?) {
        // Trace: counts 0 and 1 lead to attempts 1 and 2; at count 2, 3 < 3 is false and the map
        // is stored.
        if (retryCount + 1 < 3) {
            presenter.retryReportUserInfo(retryCount + 1, paramMap)
        } else {
            val reportJson = JsonUtils.toJson(paramMap)
            AutoBuyRepository.saveFailedUserInfo(reportJson)
        }
    }

    override fun onSuccess(result: HttpResult<*>?, bean: ObvaNoResponseBean?) {
        // Set before the bean is checked, so even a null or non-zero reply makes later reports
        // send is_first_open 0.
        PreferencesUtil.put("report_first_time_user_info", false)
        bean?.let {
            if (it.code == 0) {
                Logger.d("ObvaNoPresenter-->reportUserInfo success------")
            }
        } ?: onFailure(ApiException(-10000, "error"))
    }
}
