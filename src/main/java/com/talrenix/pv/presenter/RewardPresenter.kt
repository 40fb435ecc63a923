/*
 * Fetches sign-in and task data for the reward screen and reports completed tasks. Every request
 * carries the account id, today's date from TimeUtils and the device time zone id. getSignTaskData
 * prefers the locally stored sign list and asks the server only when that list is missing or
 * empty; this presenter reads that store but never writes it. A successful reportTask requests a
 * fresh task list without a loader, then tells the view the reward.
 */
package com.talrenix.pv.presenter

import b7.RewardView
import c0.ApiCallback
import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.operation.RewardSignBean
import com.tencent.common.util.TimeUtils
import e0.UserSession
import log.Logger
import w9.NetworkConfig
import x7.AutoBuyRepository
import y6.ApiPaths
import java.util.TimeZone

class RewardPresenter : BasePresenter<RewardView>() {
    /**
     * Uses the JVM default zone id, such as Europe/Berlin. Callers send an empty string if it is
     * null.
     */
    private fun getTimeZone(): String? = TimeZone.getDefault().id

    fun getSignTaskData(isLoading: Boolean) {
        Logger.log("RewardPresenter.getSignTaskData()-->request")
        val dataList: List<RewardSignBean.SignBean.SignListBean>? =
            AutoBuyRepository.getSignCache()
        // An empty list counts as missing, so the network path runs for both a null cache and a
        // zero-size cache.
        if (dataList != null && dataList.size > 0) {
            // Only the sign list is filled in this wrapper, and the other fields of RewardSignBean
            // keep their defaults.
            val data = RewardSignBean()
            val signBean = RewardSignBean.SignBean()
            signBean.signList = dataList
            data.sign = signBean
            Logger.log("RewardPresenter.getSignTaskData()--> Get cache success")
            mView?.showData(data)
        } else {
            val url = ApiPaths.SIGN_TASK
            val params = mutableMapOf<String, Any>()
            // account_id 用户id
            params.put("account_id", UserSession.getUserId())
            // Today's date and the zone id are sent as a pair, and the same pair appears in every
            // request of this class.
            val signData: String = TimeUtils.getTodayString()
            params.put("sign_date", signData)
            val timeZone: String? = getTimeZone()
            params.put("time_zone", timeZone ?: "")
            NetworkConfig.let {
                post(url, params, isLoading, object : ApiCallback<RewardSignBean>() {
                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        Logger.log("RewardPresenter.getSignTaskData()--> Fail, " + e!!.message)
                        mView?.showRequestError(e)
                    }

                    override fun onSuccess(result: HttpResult<*>?, data: RewardSignBean?) {
                        if (data != null) {
                            Logger.log("RewardPresenter.getSignTaskData()--> Success, sign: " + data.sign.signList)
                            mView?.showData(data)
                        }
                    }
                })
            }
        }
    }

    fun getTaskData(isLoading: Boolean) {
        Logger.log("RewardPresenter.getTaskData()-->request")
        val url = ApiPaths.TASK_DATA
        val params = mutableMapOf<String, Any>()
        // account_id 用户id
        params.put("account_id", UserSession.getUserId())
        val taskDate: String = TimeUtils.getTodayString()
        // This request also sends the date under sign_date, while reportTask sends it under
        // task_date.
        params.put("sign_date", taskDate)
        val timeZone: String? = getTimeZone()
        params.put("time_zone", timeZone ?: "")
        NetworkConfig.let {
            post(url, params, isLoading, object : ApiCallback<RewardSignBean>() {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    Logger.log("RewardPresenter.getTaskData()--> Fail, " + e!!.errorMessage)
                    mView?.showRequestError(e)
                }

                override fun onSuccess(result: HttpResult<*>?, data: RewardSignBean?) {
                    if (data != null) {
                        Logger.log("RewardPresenter.getTaskData()--> Success")
                        // Task results go to showTaskData rather than showData, so the view keeps
                        // sign data and task data apart.
                        mView?.showTaskData(data)
                    }
                }
            })
        }
    }

    /**
     * 上报任务信息
     */
    fun reportTask(taskId: String, taskType: Int, specificType: Int, prizeAmount: String) {
        Logger.log("RewardPresenter.reportTask()-->request, taskId:$taskId, prizeAmount:$prizeAmount")
        val url = ApiPaths.REPORT_TASK
        val params = mutableMapOf<String, Any>()
        // account_id 用户id
        params.put("account_id", UserSession.getUserId())
        // task_date 当前所在时区日期
        val taskDate: String = TimeUtils.getTodayString()
        params.put("task_date", taskDate)
        // time_zone 当前所在时区
        val timeZone: String? = getTimeZone()
        params.put("time_zone", timeZone ?: "")
        // task_id 任务id
        params.put("task_id", taskId)
        // prizeAmount is not sent to the server. It is only logged and passed back to the view on
        // success.
        params.put("task_type", taskType)
        params.put("specific_type", specificType)

        NetworkConfig.let {
            postWithLoading(url, params, object : ApiCallback<Any>() {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    Logger.log("RewardPresenter.reportTask()--> Fail, " + e!!.message)
                    // Failure reaches the view only through onReportFailed, without the exception.
                    mView?.onReportFailed()
                }

                override fun onSuccess(result: HttpResult<*>?, data: Any?) {
                    Logger.log("RewardPresenter.reportTask()--> Success")
                    // Starts a task-list refresh without a loader, then tells the view the reward
                    // amount right away, before that refresh returns.
                    getTaskData(false)
                    mView?.onReportSuccess(prizeAmount)
                }
            })
        }
    }

}
