/*
 * Builds request maps for chapter purchases and sends them through the BasePresenter post helpers.
 * Each map starts with the account id from UserSession plus the book and chapter ids.
 * getPurchaseRuleInfo fetches the purchase rules for a chapter and hands a non-null result to the
 * view. The view-bound purchaseChapter reports both success and failure to the view, while the
 * overload that takes an ApiCallback leaves all result handling to its caller.
 */
package com.talrenix.pv.presenter

import b7.PurchaseView
import c0.ApiCallback
import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.zhifu.PayResultBean
import com.github.landerix.zhifu.PurchaseInfoBean
import com.talrenix.sensors.SensorsConfig
import e0.UserSession
import log.Logger
import w9.NetworkConfig
import y6.ApiPaths

class PurchasePresenter : BasePresenter<PurchaseView>() {
    fun getPurchaseRuleInfo(bookId: String, chapterId: String) {
        val url = ApiPaths.PURCHASE_RULE_INFO
        val params = mutableMapOf<String, Any>()
        params.put("account_id", UserSession.getUserId())
        params.put("book_id", bookId)
        params.put("chapter_id", chapterId)
        // recharge_platform is always sent as the fixed value 1, and the caller cannot change it.
        params.put("recharge_platform", 1)
        NetworkConfig.let {
            postWithLoading(url, params, object : ApiCallback<PurchaseInfoBean>() {
                override fun onSuccess(result: HttpResult<*>?, data: PurchaseInfoBean?) {
                    // A null body is dropped silently, so in that case the view gets no call at
                    // all.
                    if (data != null) {
                        mView?.showData(data)
                    }
                }
            })
        }
    }

    fun purchaseChapter(bookId: String, chapterId: String, purchaseRuleId: Int) {
        val url = ApiPaths.PURCHASE_CHAPTER
        val params = mutableMapOf<String, Any>()
        params.put("account_id", UserSession.getUserId())
        params.put("book_id", bookId)
        params.put("chapter_id", chapterId)
        params.put("purchase_rule_id", purchaseRuleId)
        // Promotion fields are sent as empty strings rather than left out, so the keys are always
        // present.
        params.put("promotion_id", "")
        params.put("promotion_name", "")
        var sensorsParams = SensorsConfig
        params.put("book_module", sensorsParams.getBookModule() ?: "")
        params.put("book_module_id", sensorsParams.getBookModuleId() ?: "")
        // The analytics fields fall back to empty strings. The position is sent one-based, so a
        // stored position of 0 goes out as 1.
        params.put("book_position", sensorsParams.getBookPosition() + 1)
        params.put("source", sensorsParams.getSource() ?: "")

        NetworkConfig.let {
            postWithLoading(url, params, object : ApiCallback<PayResultBean>() {
                override fun onSuccess(result: HttpResult<*>?, data: PayResultBean?) {
                    Logger.log("PURCHASE_CHAPTER-->onSuccess, " + data)
                    // Success is forwarded even when data is null, so the view must accept a null
                    // result.
                    mView?.onPurchaseSuccess(data)
                }

                override fun onError(e: ApiException) {
                    Logger.log("PURCHASE_CHAPTER-->onFail, " + e.message)
                    mView?.onPurchaseFailed(e)
                }

            })
        }
    }


    fun purchaseChapter(
        bookId: String,
        chapterId: String,
        purchaseRuleId: Int,
        callback: ApiCallback<PayResultBean>
    ) {
        // This builds the same map as the overload above, so a field added to one must also be
        // added to the other for the requests to stay alike.
        val url = ApiPaths.PURCHASE_CHAPTER
        val params = mutableMapOf<String, Any>()
        params.put("account_id", UserSession.getUserId())
        params.put("book_id", bookId)
        params.put("chapter_id", chapterId)
        params.put("purchase_rule_id", purchaseRuleId)
        params.put("promotion_id", "")
        params.put("promotion_name", "")
        var sensorsParams = SensorsConfig
        params.put(
            "book_module",
            sensorsParams.getBookModule() ?: ""
        )
        params.put(
            "book_module_id",
            sensorsParams.getBookModuleId() ?: ""
        )
        params.put("book_position", sensorsParams.getBookPosition() + 1)
        params.put(
            "source",
            sensorsParams.getSource() ?: ""
        )

        NetworkConfig.let {
            post(url, params, callback)
        }
    }
}
