package com.talrenix.pv.presenter

import android.net.Uri
import android.text.TextUtils
import c0.ApiCallback
import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.HttpResult
import com.blankj.utilcode.util.h_2
import com.github.landerix.app.InstallReferrerBean
import com.github.landerix.app.WebDeeplinkBean
import com.talrenix.sensors.SensorsConfig
import com.tencent.common.util.PreferencesUtil
import d0.PublicParameters
import app.deeplink.DeepLinkManager
import util.AppContextProvider
import e0.AppExecutors
import e0.AppInitGuard
import utils.DensityUtils
import e0.JsonUtils
import e0.UserSession
import app.promo.UserIdUtils
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import org.json.JSONObject
import log.Logger
import x7.AutoBuyRepository
import y6.ApiPaths
import user.UserManager

class DeepLinkPresenter : BasePresenter<com.fendalin.baselibrary.base.BaseView<Any>>() {

    /**
     * Resends a cached user type as from_type 1, but only when the cache holds a non-empty value.
     */
    fun checkUserFromTypeCache() {
        AutoBuyRepository.getCachedUserType()?.let {
            if (!TextUtils.isEmpty(it)) {
                updateUserFromType(1, it)
            }
        }
    }

    fun recordAdSource(jsonObject: org.json.JSONObject) {
        // Nothing is sent without a logged-in user id, and nothing is sent during a deep-link
        // session.
        if (TextUtils.isEmpty(UserSession.getUserId())) {
            return
        }
        if (DeepLinkManager.getInstance().isDeepLinkSession()) {
            return
        }
        val map = LinkedHashMap<String, Any>()
        map.put("account_id", UserSession.getUserId())
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // Null keys, is_instagram and utm_back_id are never forwarded to the ad-source
            // endpoint.
            if (key == null || key == "is_instagram" || key == "utm_back_id") {
                continue
            }
            val value = jsonObject.optString(key) ?: ""
            // Every "$" in the key is removed, so "$utm_campaign" becomes "utm_campaign";
            // publisher_platform is renamed to utm_publisher_platform.
            if (key.startsWith("$")) {
                map[key.replace("$", "")] = value
            } else if (key == "publisher_platform") {
                map["utm_publisher_platform"] = value
            } else {
                map[key] = value
            }
        }
        post(
            ApiPaths.AD_SOURCE, map, AdSourceCallback(
            )
        )
        // Runs after the ad-source post is queued, not after it succeeds.
        reportUserInfoFromDirectDeeplink(jsonObject)
    }

    /**
     * Skipped once has_set_install_referrer is true, which either ad-source callback sets on
     * success, and also skipped when there is no stored URI or no user.
     */
    fun recordWebAdSource() {
        if (PreferencesUtil.get("has_set_install_referrer", false)) {
            return
        }
        val webDeepLinkUri = PreferencesUtil.get("web_deep_link_uri", "")
        if (webDeepLinkUri.isNullOrEmpty()) {
            return
        }
        if (TextUtils.isEmpty(UserSession.getUserId())) {
            return
        }
        // The "deep_link_value=" prefix is removed before URL-decoding, so the remaining text
        // parses as a URI with utm_* query parameters.
        val uri =
            Uri.parse(URLDecoder.decode(webDeepLinkUri.replace("deep_link_value=", ""), "UTF-8"))
        val campaign_id = uri.getQueryParameter("utm_campaign_id") ?: ""
        val campaign = uri.getQueryParameter("utm_campaign") ?: ""
        val ad_id = uri.getQueryParameter("utm_ad_id") ?: ""
        val ad_name = uri.getQueryParameter("utm_ad_name") ?: ""
        val adset_id = uri.getQueryParameter("utm_adset_id") ?: ""
        val adset_name = uri.getQueryParameter("utm_adset_name") ?: ""
        val act_id = uri.getQueryParameter("utm_act_id") ?: ""
        val cookie_id = uri.getQueryParameter("cookie_id") ?: ""
        val publisher_platform = uri.getQueryParameter("utm_publisher_platform") ?: ""

        // The ad id is stored only when it is present, so an empty value never overwrites an
        // earlier one.
        if (ad_id.length > 0) {
            AutoBuyRepository.setAdId(ad_id)
            PreferencesUtil.put("adId", ad_id)
        }
        val map = LinkedHashMap<String, Any>()
        map.put("account_id", UserSession.getUserId())
        map.put("utm_source", "facebook")
        map.put("utm_medium", "facebook")
        map.put("utm_campaign_id", campaign_id)
        map.put("utm_campaign", campaign)
        map.put("utm_ad_id", ad_id)
        map.put("utm_ad_name", ad_name)
        map.put("utm_adset_id", adset_id)
        map.put("utm_adset_name", adset_name)
        map.put("utm_act_id", act_id)
        map.put("cookie_id", cookie_id)
        map.put("publisher_platform", publisher_platform)
        post(
            ApiPaths.AD_SOURCE, map, WebAdSourceCallback(
            )
        )
        // The utm fields are mapped into the referrer bean one level up: adset becomes campaign,
        // and campaign becomes campaign_group.
        val bean = InstallReferrerBean.ReferrerBean()
        bean.campaign_id = campaign_id
        bean.ad_id = ""
        bean.account_id = act_id
        bean.adgroup_id = ad_id
        bean.adgroup_name = ad_name
        bean.ad_objective_name = "facebook"
        // This replaces the campaign_id set a few lines above, so the adset id is the value sent.
        bean.campaign_id = adset_id
        bean.campaign_name = adset_name
        bean.campaign_group_id = campaign_id
        bean.campaign_group_name = campaign
        bean.is_instagram = false
        bean.publisher_platform = "facebook"
        SensorsConfig.trackInstallReferrer(bean, "facebook")
    }

    /**
     * The user type is cached before the login check, so checkUserFromTypeCache can resend it
     * later. UserTypeCallback clears the cache on success.
     */
    fun updateUserFromType(fromType: Int, source: String?) {
        AutoBuyRepository.setUserType(source)
        if (TextUtils.isEmpty(UserSession.getUserId())) {
            return
        }
        val url = ApiPaths.USER_FROM_TYPE
        val map = LinkedHashMap<String, Any>()
        map.put("account_id", UserSession.getUserId())
        map.put("from_type", fromType)
        map.put("book_id", source ?: "")
        post(url, map, UserTypeCallback())
    }

    fun userIdentify(callback: ApiCallback<WebDeeplinkBean>) {
        var width = 0
        var height = 0
        // With no context the screen is sent as "0x0".
        if (AppContextProvider.getContext() != null) {
            width = DensityUtils.getWidth(AppContextProvider.getContext())
            height = DensityUtils.getHeight(AppContextProvider.getContext())
        }
        val url = ApiPaths.USER_IDENTIFY
        val map = LinkedHashMap<String, Any>()
        map.put("ua", System.getProperty("http.agent") ?: "")
        map.put("screen", width.toString() + "x" + height)
        map.put("language", AppInitGuard.getLanguageAndCountryCode())
        map.put("time_zone", AppInitGuard.getTimeZone())
        post(url, map, callback)
    }


    /**
     * Sends the public parameters plus the cookie id; it does nothing when there is no cookie id.
     */
    fun userIdentifyConfirm() {
        val cookieId = DeepLinkManager.getInstance().cookieId
        if (cookieId.isNullOrEmpty()) {
            return
        }
        val map = LinkedHashMap<String, Any>()
        val publicParameters = PublicParameters()
        map.putAll(publicParameters.publicParameters)
        map.put("cookie_id", cookieId)
        post(ApiPaths.USER_IDENTIFY_CONFIRM, map, UserIdentifyConfirmCallback())
    }



    class AdSourceCallback() : ApiCallback<Any>() {

        override fun onFailure(error: ApiException?) {
            super.onFailure(error)
        }

        override fun onSuccess(result: HttpResult<*>?, data: Any?) {
            PreferencesUtil.put("has_set_install_referrer", true)
        }

    }

    class WebAdSourceCallback() : ApiCallback<Any>() {

        override fun onFailure(error: ApiException?) {
            super.onFailure(error)
        }

        override fun onSuccess(result: HttpResult<*>?, data: Any?) {
            PreferencesUtil.put("has_set_install_referrer", true)
        }

    }

    class UserTypeCallback() : ApiCallback<Any>() {

        override fun onSuccess(result: HttpResult<*>?, data: Any?) {
            AutoBuyRepository.resetUserType()
        }

    }

    class UserIdentifyConfirmCallback() : ApiCallback<Any>() {
        override fun onSuccess(result: HttpResult<*>?, data: Any?) {
            Logger.debug("userIdentifyConfirm--onSuccess");
        }

        override fun onFailure(error: ApiException?) {
            super.onFailure(error);
            Logger.debug("userIdentifyConfirm--onFail-->" + error?.displayMessage());
        }

    }

    private fun reportUserInfoFromDirectDeeplink(jsonObject:org.json.JSONObject?){
        // Runs on the disk IO pool, because it reads preferences and session data off the caller's
        // thread.
        val runnable= Runnable{
            val accountId= UserSession.getUserId()
            if(accountId.isNullOrEmpty() || jsonObject == null){
                return@Runnable
            }
            Logger.debug("reportUserInfoFromDirectDeeplink-->" + jsonObject)
            val ad_id = jsonObject.opt("utm_ad_id") ?: ""
            val ad_account_id = jsonObject.opt("utm_act_id") ?: ""
            val campaign_id = jsonObject.opt("utm_campaign_id") ?: ""
            val adset_id = jsonObject.opt("utm_adset_id") ?: ""
            val installFromGooglePlay= PreferencesUtil.get("install_from_google_play", false)
            var createTime= UserSession.getRegisterTime()
            if(createTime.isNullOrEmpty()){
                createTime= UserManager.getInstance().createTime
            }
            val attribute = LinkedHashMap<String, Any?>()
            if(!createTime.isNullOrEmpty()){
                attribute.put("create_time", createTime)
            }
            // Google Play installs always report is_first_open 0; otherwise the
            // report_first_time_user_info preference decides, defaulting to true.
            var firstInit=true
            if(installFromGooglePlay){
                firstInit=false
            }else{
                firstInit= PreferencesUtil.get("report_first_time_user_info",true)
            }
            attribute.put("is_first_open",if(firstInit) 1 else 0)
            val campaign = jsonObject.optString("$"+"utm_campaign") ?: ""
            val adName = jsonObject.optString("utm_ad_name") ?: ""
            // The book id is taken from the campaign name first, and from the ad name when the
            // campaign gives none.
            var bookId= UserIdUtils.extractUserId(campaign)
            if(bookId.isNullOrEmpty()){
                bookId=UserIdUtils.extractUserId(adName)
            }

            // A sorted map gives a stable key order, so the signature string is built in ascending
            // key order, for example "account_id=..&ad_account_id=..&..".
            val params= sortedMapOf<String,Any>();
            params.put("account_id",accountId)
            params.put("ad_id",ad_id)
            params.put("ad_account_id",ad_account_id)
            params.put("campaign_id",campaign_id)
            params.put("adset_id",adset_id)
            params.put("book_id",bookId?:"")
            params.put("event","register")
            params.put("attr",JsonUtils.toJson(attribute))
            params.put("package",AppInitGuard.getPackageName())
            params.put("version",AppInitGuard.getVersionName())
            params.put("platform",1)
            // The nonce is the current time in milliseconds, so every signed request is different.
            params.put("nonce",System.currentTimeMillis().toString())
            val stringBuilder = StringBuilder()
            for(paramMap in params){
                stringBuilder.append(paramMap.key).append("=").append(paramMap.value).append("&")
            }
            var paramStr=stringBuilder.toString()
            // Drops the trailing "&" left by the loop above.
            if(paramStr.length>0&&paramStr.endsWith("&")){
                paramStr=paramStr.substring(0,paramStr.length -1)
            }
            // Sign the sorted "key=value" string with the shared key
            params.put("sign",h_2.b(String(paramStr.toByteArray(), StandardCharsets.UTF_8),"YOUR_SIGN_KEY"))
            val retryReportUserInfo=ObvaNoPresenter()
            // Starts the report at retry count 0 with the signed parameters, including sign.
            retryReportUserInfo.retryReportUserInfo(0,params)
        }

        AppExecutors.getInstance().threadPools().diskIo().execute(runnable)
    }

}
