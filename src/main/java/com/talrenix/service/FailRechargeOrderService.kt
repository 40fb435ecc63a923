/*
 * Retries failed recharge orders in the background. enqueue puts the orders in the "order_list"
 * extra, and onHandleWork calls retryRecharge for each one. Each retry first uploads an error
 * report, posts a loading event and resends the order through PayPresenter, with a
 * RechargeQueryCallback that holds the order. A successful result deletes the stored order. A
 * network error keeps it for a later retry, and any other error deletes it and reports it.
 */
package com.talrenix.service

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.database.table.RechargeFailOrder
import com.github.landerix.zhifu.RechargeQueryBean
import com.talrenix.pv.presenter.PayPresenter
import com.talrenix.pv.presenter.UploadErrorPresenter
import c0.ApiCallback
import util.EventBus as EventPoster
import event.LoadingEvent

/**
 * 充值失败后调用单独一个服务来处理所有充值状态，不阻塞界面
 */
class FailRechargeOrderService: JobIntentService() {

    private fun retryRecharge(order: RechargeFailOrder?){
        order?.let { data ->
            UploadErrorPresenter().uploadErrorMsgWhenRechargeSuccess(data.orderNo, data.reason)
            EventPoster.post(LoadingEvent(1))
            PayPresenter().rechargeFailOrder(data.orderNo,
                data.tradeNo,
                data.token,
                data.countryCode,
                data.productId,
                data.sign,
                1,
                data.itemId,
                data.topUpSource,
                data.bookModule,
                data.bookModuleId,
                data.bookPosition,
                data.source,
                0,
                RechargeQueryCallback(data))
        }
    }

    /**
     * Decides the order's fate from the retry result and posts a LoadingEvent so the UI can react.
     */
    class RechargeQueryCallback(private val order: RechargeFailOrder): ApiCallback<RechargeQueryBean>(){
        override fun onSuccess(result: HttpResult<*>?, bean: RechargeQueryBean?) {
            RechargeFailOrder.delByOrderId(order.orderNo)
            EventPoster.post(LoadingEvent(true))
        }

        override fun onError(e: ApiException?) {
            super.onError(e)
            // A null exception is checked with the fallback code 1.
            if (ApiException.isNetworkError(e?.getCode() ?: 1)) {
                UploadErrorPresenter().uploadErrorMsg("recharger", "server api error: ${e?.getErrorMsg()}", order.orderNo)
                EventPoster.post(LoadingEvent(false))
            } else {
                // Non-network errors are treated as final: the order is removed so it is not
                // retried again.
                RechargeFailOrder.delByOrderId(order.orderNo)
                UploadErrorPresenter().uploadErrorMsg("recharger", "server api error: ${e?.getErrorMsg()}", order.orderNo)
            }
        }
    }

    companion object {
        /**
         * An empty list enqueues nothing; JobIntentService expects one fixed job id per service
         * class, here 2.
         */
        fun enqueue(context: Context, failOrders: ArrayList<RechargeFailOrder>) {
            if(failOrders.isNotEmpty()){
                val intent = Intent()
                intent.putParcelableArrayListExtra("order_list", failOrders)
                enqueueWork(context, FailRechargeOrderService::class.java, 2, intent)
            }
        }
    }

    override fun onHandleWork(intent: Intent) {
        val orders: ArrayList<RechargeFailOrder>? = intent.getParcelableArrayListExtra("order_list")
        orders?.let {
            if(it.isNotEmpty()){
                // Retries are sent one after another without waiting for earlier callbacks, so
                // their results can arrive in any order.
                for(data in it){
                    retryRecharge(data)
                }
            }
        }
    }
}
