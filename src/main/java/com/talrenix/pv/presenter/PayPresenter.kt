/*
 * Builds request parameter maps for recharge rules, platform lists, order creation and order
 * status queries, and posts them to endpoints named in ApiPaths. Every request carries the current
 * account_id from UserSession, and most status queries fix recharge_platform at 1 and take
 * country_code from AppInitGuard. Some methods push results into the attached PayView through
 * mView. Others hand the caller's ApiCallback straight to post, so the caller handles success and
 * error. Order creation reads the stored ad id and the shared SensorsConfig fields at call time,
 * so the server receives whatever values they hold at that moment.
 */
package com.talrenix.pv.presenter

import android.text.TextUtils
import b7.PayView
import c0.ApiCallback
import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.model.ChapterIntroBean
import com.github.landerix.qianbao.RechargePlatformBean
import com.github.landerix.zhifu.PendingOrderBean
import com.github.landerix.zhifu.RechargeOrderBean
import com.github.landerix.zhifu.RechargeQueryBean
import com.github.landerix.zhifu.ZhifuBean
import com.talrenix.sensors.SensorsConfig
import com.tencent.common.util.PreferencesUtil
import e0.AppInitGuard
import e0.UserSession
import g7.PayGlobals
import x7.AutoBuyRepository
import y6.ApiPaths

/**
 * mView is read with safe calls throughout, so results meant for the view are dropped whenever it
 * is null.
 */
class PayPresenter : BasePresenter<PayView>() {
    /**
     *获取支付规则
     */
    fun getPayRule(payType: Int) {
        val url = ApiPaths.RECHARGE_RULES
        val param = mutableMapOf<String, Any>()
        param["account_id"] = UserSession.getUserId()
        param["recharge_platform"] = payType
        // The result reaches the view only through showData. A null body is ignored, and no
        // onError override is given here.
        postWithLoading(url, param, object : ApiCallback<List<ZhifuBean>>() {
            override fun onSuccess(
                result: HttpResult<*>,
                bean: List<ZhifuBean>?
            ) {
                bean?.let {
                    mView?.showData(it)
                }
            }
        })
    }

    /**
     *后台下单
     */
    fun rechargeOrder(
        rechargeRuleId: String,
        payType: Int,
        bookId: String?,
        activityId: String,
        taskId: String,
        pushId: String
    ) {
        // 本地未保存广告 id 时使用默认广告 id
        val utmAdId = if (TextUtils.isEmpty(PreferencesUtil.get("adId", ""))) {
            AutoBuyRepository.getDefaultAdId()
        } else {
            PreferencesUtil.get("adId", "")
        }
        // payType 2 routes to RECHARGE_ORDER_PLATFORM_2, and every other value, including 1, uses
        // RECHARGE_ORDER_DEFAULT. recharge_platform still carries the raw payType.
        val url = if(payType==2) ApiPaths.RECHARGE_ORDER_PLATFORM_2 else ApiPaths.RECHARGE_ORDER_DEFAULT
        val param = mutableMapOf<String, Any>()
        param["account_id"] = UserSession.getUserId()
        param["recharge_platform"] = payType
        param["recharge_rule_id"] = rechargeRuleId
        // A null bookId is sent as an empty string for both book_id and item_id, while item_type
        // below is always book.
        param["book_id"] = bookId ?: ""
        param["activity_id"] = activityId
        param["welfare_task_id"] = taskId
        param["push_id"] = pushId
        param["utm_ad_id"] = utmAdId!!
        param["item_id"] = bookId ?: ""
        param["item_type"] = "book"
        // SensorsConfig is read as a shared object when this runs, so the attribution fields
        // reflect whatever was last stored there. book_position is sent as stored, without the +1
        // that the status queries apply.
        SensorsConfig.let {
            param["top_up_source"] = it.topUpSource?:""
            param["book_module"] = it.bookModule?:""
            param["book_module_id"] = it.bookModuleId?:""
            param["book_position"] = it.bookPosition
            param["source"] = it.source ?:""
        }
        postWithLoading(url, param, object : ApiCallback<RechargeOrderBean>() {
            override fun onSuccess(
                result: HttpResult<*>,
                bean: RechargeOrderBean?
            ) {
                // A null body is ignored, so in that case the view gets neither a success nor a
                // failure call.
                bean?.let {
                    mView?.onRechargeOrderSuccess(it)
                }
            }

            // super.onError runs first so the base handling still happens. The view is then told
            // the order failed, with the same exception.
            override fun onError(e1: ApiException) {
                super.onError(e1)
                mView?.onRechargeOrderFailed(e1)
            }
        })
    }

    /**
     *获取支付平台列表
     */
    fun getPayPlatformRules() {
        val url = ApiPaths.PAY_PLATFORM_RULES
        val param = mutableMapOf<String, Any>()
        param["account_id"] = UserSession.getUserId()
        // limited comes from the shared PayGlobals flag, so the returned platform list depends on
        // that flag's value at call time.
        param["limited"] = PayGlobals.limited
        postWithLoading(url, param, object : ApiCallback<MutableList<RechargePlatformBean>>() {
            override fun onSuccess(
                result: HttpResult<*>,
                bean: MutableList<RechargePlatformBean>?
            ) {

                bean?.let {
                    mView?.showRechargePlatforms(it)
                }
            }

            override fun onError(e1: ApiException) {
                super.onError(e1)
                mView?.showRequestError(e1)
            }
        })
    }

    //查询充值平台
    fun getRechargePlatforms() {
        val url = ApiPaths.RECHARGE_PLATFORMS
        val param = mutableMapOf<String, Any>()
        param["account_id"] = UserSession.getUserId()
        // This uses plain post rather than postWithLoading and has no onError override. Failures
        // therefore never reach showRequestError, as they do in getPayPlatformRules.
        post(url, param, object : ApiCallback<MutableList<RechargePlatformBean>>() {
            override fun onSuccess(
                result: HttpResult<*>,
                bean: MutableList<RechargePlatformBean>?
            ) {
                bean?.let {
                    mView?.showRechargePlatforms(it)
                }
            }
        })
    }

    //查询充值订单状态
    fun rechargeQueryV2(
        orderNo: String,
        outTradeNo: String,
        curCode: String,
        sign: String,
        tradeStatus: Int,
        callback: ApiCallback<RechargeQueryBean>
    ) {
        val url = ApiPaths.RECHARGE_QUERY_V2
        val param = mutableMapOf<String, Any>()
        param["account_id"] = UserSession.getUserId()
        // recharge_platform is fixed at 1 regardless of the payType used when ordering.
        // country_code comes from AppInitGuard, not from the caller.
        param["recharge_platform"] = 1
        param["order_no"] = orderNo
        param["out_trade_no"] = outTradeNo
        param["country_code"] = AppInitGuard.getCountryCode()
        param["currency_code"] = curCode
        param["trade_status"] = tradeStatus
        param["sign"] = sign

        post(url, param, callback)
    }


    //查询充值订单状态
    fun rechargeQueryV4(
        orderNo: String,
        outTradeNo: String,
        purchaseToken:String,
        curCode: String,
        productionId: String,
        sign: String,
        tradeStatus: Int,
        itemId:String?,
        topUpSource: String?,
        bookModule: String?,
        bookModuleId: String?,
        bookPosition: Int?,
        source: String?,
        callback: ApiCallback<RechargeQueryBean>
    ) {
        val url = ApiPaths.RECHARGE_QUERY_V4
        val param = mutableMapOf<String, Any>()
        param["account_id"] = UserSession.getUserId()
        param["recharge_platform"] = 1
        param["order_no"] = orderNo
        param["out_trade_no"] = outTradeNo
        param["purchase_token"] = purchaseToken
        param["country_code"] = AppInitGuard.getCountryCode()
        param["currency_code"] = curCode
        param["trade_status"] = tradeStatus
        param["production_id"] = productionId

        param["item_id"] = itemId ?: ""
        // item_type is book only when itemId has text. A null or empty itemId sends empty strings
        // for both item_id and item_type.
        param["item_type"] = if (itemId.isNullOrEmpty()) "" else "book"
        param["top_up_source"] = topUpSource ?: ""
        param["book_module"] = bookModule ?: ""
        param["book_module_id"] = bookModuleId ?: ""
        (bookPosition?:-1).let {
            if(it>=0){
                param["book_position"] = it+1
            }
        }
        param["source"] = source ?:""

        post(url, param, callback)
    }

    //支付失败时查询充值订单状态
    fun rechargeFailOrder(
        orderNo: String?,
        outTradeNo: String?,
        purchaseToken:String?,
        curCode: String?,
        productionId: String?,
        sign: String,
        tradeStatus: Int,
        itemId:String?,
        topUpSource: String?,
        bookModule: String?,
        bookModuleId: String?,
        bookPosition: Int?,
        source: String?,
        manualWork: Int,
        callback: ApiCallback<RechargeQueryBean>
    ) {
        // orderNo, purchaseToken and productionId must all have text. If any one is null or empty,
        // no request is made, and the callback receives ApiException code -10000 synchronously,
        // before this method returns.
        if(orderNo.isNullOrEmpty()||purchaseToken.isNullOrEmpty()||productionId.isNullOrEmpty()){
            callback.onError(ApiException(-10000, "orderNo , purchaseToken, or productionId is empty"))
            return
        }
        val url = ApiPaths.RECHARGE_FAIL_ORDER
        val param = mutableMapOf<String, Any>()
        param["account_id"] = UserSession.getUserId()
        param["recharge_platform"] = 1
        // outTradeNo and curCode are not checked above, so null values for them go out as empty
        // strings.
        param["order_no"] = orderNo ?: ""
        param["out_trade_no"] = outTradeNo ?: ""
        param["purchase_token"] = purchaseToken ?: ""
        param["country_code"] = AppInitGuard.getCountryCode()
        param["currency_code"] = curCode ?: ""
        param["trade_status"] = tradeStatus
        param["production_id"] = productionId ?: ""

        param["item_id"] = itemId ?: ""
        param["item_type"] = if (itemId.isNullOrEmpty()) "" else "book"
        param["top_up_source"] = topUpSource ?: ""
        param["book_module"] = bookModule ?: ""
        param["book_module_id"] = bookModuleId ?: ""
        (bookPosition?:-1).let {
            if(it>=0){
                param["book_position"] = it+1
            }
        }
        param["source"] = source ?:""
        // manual_work is the only field this request adds beyond those built by rechargeQueryV6.
        param["manual_work"] = manualWork

        post(url, param, callback)
    }

    //查询充值订单状态
    fun rechargeQueryV6(
        orderNo: String,
        outTradeNo: String,
        purchaseToken:String,
        curCode: String,
        productionId: String,
        sign: String,
        tradeStatus: Int,
        itemId:String?,
        topUpSource: String?,
        bookModule: String?,
        bookModuleId: String?,
        bookPosition: Int?,
        source: String?,
        callback: ApiCallback<RechargeQueryBean>
    ) {
        // Builds exactly the same parameters as rechargeQueryV4; only the endpoint differs.
        val url = ApiPaths.RECHARGE_QUERY_V6
        val param = mutableMapOf<String, Any>()
        param["account_id"] = UserSession.getUserId()
        param["recharge_platform"] = 1
        param["order_no"] = orderNo
        param["out_trade_no"] = outTradeNo
        param["purchase_token"] = purchaseToken
        param["country_code"] = AppInitGuard.getCountryCode()
        param["currency_code"] = curCode
        param["trade_status"] = tradeStatus
        param["production_id"] = productionId

        param["item_id"] = itemId ?: ""
        param["item_type"] = if (itemId.isNullOrEmpty()) "" else "book"
        param["top_up_source"] = topUpSource ?: ""
        param["book_module"] = bookModule ?: ""
        param["book_module_id"] = bookModuleId ?: ""
        (bookPosition?:-1).let {
            if(it>=0){
                param["book_position"] = it+1
            }
        }
        param["source"] = source ?:""

        post(url, param, callback)
    }



    //查询充值订单状态
    fun rechargeQuery(
        orderNo: String,
        outTradeNo: String,
        purchaseToken:String,
        totalFee: String,
        countryCode: String,
        billNo: String,
        productionId: String,
        sign: String,
        tradeStatus: Int,
        callback: ApiCallback<RechargeQueryBean>
    ) {
        // Unlike the versioned queries, this one sends no recharge_platform, takes country_code
        // from the caller, and adds total_fee and bill_no.
        val url = ApiPaths.RECHARGE_QUERY
        val param = mutableMapOf<String, Any>()
        param["account_id"] = UserSession.getUserId()
        param["order_no"] = orderNo
        param["out_trade_no"] = outTradeNo
        param["purchase_token"] = purchaseToken
        param["total_fee"] = totalFee
        param["country_code"] = countryCode
        param["bill_no"] = billNo
        param["production_id"] = productionId
        param["sign"] = sign
        param["trade_status"] = tradeStatus
        post(url, param, callback)
    }


    /**
     * Only onSuccess is overridden, with an empty body, so a successful marketing response is
     * discarded.
     */
    class MarketingCallback: ApiCallback<Any>() {
        override fun onSuccess(
            result: HttpResult<*>,
            bean: Any?
        ) {
        }
    }
    /**
     * 营销单回调
     */
    fun payMarketingCallback(marketingId:String?) {
        // A null or empty marketingId returns without any request. The check also lets marketingId
        // be placed in the non-null map below.
        if(marketingId.isNullOrEmpty()){
            return
        }
        val url = ApiPaths.PAY_MARKETING_CALLBACK
        val param = mutableMapOf<String, Any>()
        param["account_id"] = UserSession.getUserId()
        param["marketing_id"] = marketingId
        // A fresh MarketingCallback per call means nothing is reported back to the caller or the
        // view.
        post(url, param,MarketingCallback())
    }

    /**
     *获取支付规则
     */
    fun getPayRule(payType: Int, callback: ApiCallback<MutableList<ZhifuBean>>) {
        // Same endpoint and parameters as the view-bound getPayRule, but this uses plain post and
        // leaves result and error handling to the caller.
        val url = ApiPaths.RECHARGE_RULES
        val param = mutableMapOf<String, Any>()
        param["account_id"] = UserSession.getUserId()
        param["recharge_platform"] = payType
        post(url, param, callback)
    }

    /**
     *后台下单
     */
    fun rechargeOrder(
        rechargeRuleId: String,
        payType: Int,
        bookId: String?,
        activityId: String,
        taskId: String,
        pushId: String,
        callback: ApiCallback<RechargeOrderBean>
    ) {
        // 本地未保存广告 id 时使用默认广告 id
        val utmAdId = if (TextUtils.isEmpty(PreferencesUtil.get("adId", ""))) {
            AutoBuyRepository.getDefaultAdId()
        } else {
            PreferencesUtil.get("adId", "")
        }
        // This overload always targets RECHARGE_ORDER, whatever payType is. It sends none of the
        // item or SensorsConfig fields that the other order builders add.
        val url = ApiPaths.RECHARGE_ORDER
        val param = mutableMapOf<String, Any>()

        param["account_id"] = UserSession.getUserId()
        param["recharge_platform"] = payType
        param["recharge_rule_id"] = rechargeRuleId
        param["book_id"] = bookId ?: ""
        param["activity_id"] = activityId
        param["welfare_task_id"] = taskId
        param["push_id"] = pushId
        param["utm_ad_id"] = utmAdId!!
        post(url, param, callback)
    }
    /**
     *后台下单
     */
    fun rechargeOrder2(
        rechargeRuleId: String,
        payType: Int,
        bookId: String?,
        activityId: String,
        taskId: String,
        pushId: String,
        callback: ApiCallback<RechargeOrderBean>
    ) {
        // 本地未保存广告 id 时使用默认广告 id
        val utmAdId = if (TextUtils.isEmpty(PreferencesUtil.get("adId", ""))) {
            AutoBuyRepository.getDefaultAdId()
        } else {
            PreferencesUtil.get("adId", "")
        }
        // Same parameters and URL choice as the six-argument rechargeOrder. This one uses plain
        // post and the caller's callback instead of updating the view.
        val url = if(payType==2) ApiPaths.RECHARGE_ORDER_PLATFORM_2 else ApiPaths.RECHARGE_ORDER_DEFAULT
        val param = mutableMapOf<String, Any>()

        param["account_id"] = UserSession.getUserId()
        param["recharge_platform"] = payType
        param["recharge_rule_id"] = rechargeRuleId
        param["book_id"] = bookId ?: ""
        param["activity_id"] = activityId
        param["welfare_task_id"] = taskId
        param["push_id"] = pushId
        param["utm_ad_id"] = utmAdId!!
        param["item_id"] = bookId ?: ""
        param["item_type"] = "book"
        SensorsConfig.let {
            param["top_up_source"] = it.topUpSource?:""
            param["book_module"] = it.bookModule?:""
            param["book_module_id"] = it.bookModuleId?:""
            param["book_position"] = it.bookPosition
            param["source"] = it.source ?:""
        }
        post(url, param, callback )
    }



    /**
     *获取支付规则
     */
    fun getChapterPayRule(payType: Int, callback: ApiCallback<MutableList<ChapterIntroBean.RechargeRulesBean>>) {
        // Same request as getPayRule; only the type the callback parses the response into differs.
        val url = ApiPaths.RECHARGE_RULES
        val param = mutableMapOf<String, Any>()
        param["account_id"] = UserSession.getUserId()
        param["recharge_platform"] = payType
        post(url, param, callback)
    }

    //查询充值商品
    fun getRechargeProducts(callback: ApiCallback<MutableList<String>>) {
        val url = ApiPaths.RECHARGE_PRODUCTS
        val param = mutableMapOf<String, Any>()
        param["account_id"] =  UserSession.getUserId()
        // Products are requested for recharge_platform 1 only, and the callback expects a list of
        // strings.
        param["recharge_platform"] = 1
        post(url, param, callback)
    }
    /**
     * 获取待处理充值订单
     */
    fun getPendingOrderList(callback: ApiCallback<MutableList<PendingOrderBean>>){
        // With no user id, the method returns silently and the callback is never invoked, so
        // callers must not wait on it.
        if (UserSession.getUserId().isNullOrEmpty()) return
        val url = ApiPaths.PENDING_ORDER_LIST
        val param = mutableMapOf<String, Any>()
        param["account_id"] = UserSession.getUserId()
        // Requests only the first page, with offset 0 and limit 20.
        param["offset"] = 0
        param["limit"] = 20
        post(url, param, callback)
    }
}
