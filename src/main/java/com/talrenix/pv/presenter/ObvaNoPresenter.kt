/*
 * Builds three kinds of signed upload from the stored deep link, the user session and device data:
 * a register user-info report, single events and event batches. Each builder fills a sorted map,
 * signs its key-ordered query with HMAC-SHA256 and hands the map to a retry method. That method
 * posts it through TaskUtils.runWithBackoff, and the matching callback asks for the next attempt
 * or stores the map. checkObvaNoData reads stored records back, puts in the current account id,
 * signs them again and posts them with callbacks that delete a record once it is accepted.
 * saveEventData only stores an event object and sends nothing.
 */
package com.talrenix.pv.presenter

import user.UserManager
import android.net.Uri
import android.os.Build
import y6.ApiPaths
import com.fendalin.baselibrary.base.BasePresenter
import com.blankj.utilcode.util.EncryptUtils
import com.google.gson.JsonObject
import com.tencent.common.util.PreferencesUtil
import log.Logger
import org.json.JSONObject
import x7.AutoBuyRepository
import app.promo.DuplicateFilter
import app.promo.TaskUtils
import util.AppContextProvider
import e0.AppInitGuard
import utils.DensityUtils
import utils.EventIdUtils
import e0.JsonUtils
import util.ListUtils
import e0.UserSession
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.Formatter
import java.util.Locale
import java.util.SortedMap
import java.util.TimeZone

/**
 * Sends ad attribution and event data, signing each request and keeping what cannot be sent in
 * AutoBuyRepository so checkObvaNoData can resend it later.
 */
class ObvaNoPresenter : BasePresenter<com.fendalin.baselibrary.base.BaseView<Any>>() {
    /**
     * 检查自动买量数据
     */
    fun checkObvaNoData() {
        // 检查单个记录
        val events = AutoBuyRepository.pendingEvents(false)
        // Single records are resent one at a time, each with its own TrackFailEventCallback, which
        // removes a record only from onSuccess.
        if (ListUtils.isNotEmpty(events)) {
            events.forEach {
                trackFailEvent(it)
            }
        }

        // 检查batch记录
        val batchEvents = AutoBuyRepository.pendingEvents(true)
        // Batch records go to the batch endpoint; the true flag selects the batch store here and
        // again in removeSentEvent.
        if (ListUtils.isNotEmpty(batchEvents)) {
            batchEvents.forEach {
                trackFailEventBatch(it)
            }
        }

        // 检查report记录
        trackFailReportUserInfoData()
    }

    /**
     * 补充记录未上报的 reportUserInfo 事件
     */
    private fun trackFailReportUserInfoData() {
        val accountId = UserSession.accountId() ?: ""
        // With no signed-in account nothing is resent, and the stored record is left in place for
        // a later call.
        if (accountId.isEmpty()) return

        val reportJson = AutoBuyRepository.pendingUserInfo()
        if (reportJson.isNullOrEmpty()) {
            return
        }

        // The stored JSON is read back as a sorted map so resignParams walks the keys in the same
        // ascending order the builders used; a null parse result ends the call.
        @Suppress("UNCHECKED_CAST")
        val paramMap = JsonUtils.fromJson(reportJson, SortedMap::class.java) as SortedMap<String, Any?>?
            ?: return
        // account_id is replaced before signing again, so a record stored with a null or older id
        // goes out under the current account.
        paramMap["account_id"] = UserSession.accountId() ?: ""
        resignParams(paramMap)
        post(ApiPaths.REPORT_USER_INFO, paramMap, TrackFailReportUserInfoCallback())
    }

    /**
     * 尝试补充记录未上传的事件数据
     */
    private fun trackFailEvent(eventJson: String) {
        try {
            val accountId = UserSession.accountId() ?: ""
            if (accountId.isEmpty() || eventJson.isEmpty()) return

            @Suppress("UNCHECKED_CAST")
            val paramMap = JsonUtils.fromJson(eventJson, SortedMap::class.java) as SortedMap<String, Any?>?
                ?: return
            // The stored record is sent with the current account id; the sign is then computed
            // again over the updated fields.
            paramMap["account_id"] = UserSession.accountId() ?: ""
            resignParams(paramMap)
            post(ApiPaths.TRACK_EVENT, paramMap, TrackFailEventCallback(eventJson))
        } catch (e: Exception) {
            // Any exception here, including a failed parse or cast, is only logged; nothing
            // removes the record, so it stays stored.
            e.printStackTrace()
            Logger.d("ObvaNoPresenter-->trackFailEvent-->${e.message}")
        }
    }

    /**
     * 尝试补充记录未上传的批量事件数据
     */
    private fun trackFailEventBatch(eventJson: String) {
        try {
            val accountId = UserSession.accountId() ?: ""
            if (accountId.isEmpty() || eventJson.isEmpty()) return

            @Suppress("UNCHECKED_CAST")
            val paramMap = JsonUtils.fromJson(eventJson, SortedMap::class.java) as SortedMap<String, Any?>?
                ?: return
            paramMap["account_id"] = UserSession.accountId() ?: ""
            resignParams(paramMap)
            post(ApiPaths.TRACK_EVENT_BATCH, paramMap, TrackFailEventBatchCallback(eventJson))
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.d("ObvaNoPresenter-->trackFailEventBatch-->${e.message}")
        }
    }

    /**
     * Builds the sign the same way the builders do. The old sign is removed first so it is not
     * hashed into the new one. Entries are then joined as key=value with & in ascending key order,
     * e.g. {account_id=7, event=register} gives "account_id=7&event=register", and its HMAC-SHA256
     * hex string is stored under sign. A null value is written as the text null.
     */
    private fun resignParams(paramMap: SortedMap<String, Any?>) {
        paramMap.remove("sign")
        val query = paramMap.entries.joinToString("&") { "${it.key}=${it.value}" }
        paramMap["sign"] = EncryptUtils.encryptHmacSHA256ToString(String(query.toByteArray(), StandardCharsets.UTF_8), "YOUR_SIGN_KEY")
    }

    /**
     * 上报用户信息
     */
    fun reportUserInfo() {
        try {
            val accountId = UserSession.accountId() ?: ""
            if (accountId.isEmpty()) return

            // Without a stored deep link the report is skipped entirely and is not stored for
            // later.
            val deepLinkUri = PreferencesUtil.get("web_deep_link_uri", "")
            if (deepLinkUri.isNullOrEmpty()) return

            val isFromGooglePlay = PreferencesUtil.get("install_from_google_play", false)
            // Creation time comes from the session cache first, then from UserManager; if both are
            // empty, create_time is left out of attr.
            var createTime: String? = UserSession.cachedCreateTime()
            if (createTime.isNullOrEmpty()) {
                createTime = UserManager.instance().createTime()
            }
            val attrMap = mutableMapOf<String, Any>()
            if (!createTime.isNullOrEmpty()) {
                attrMap["create_time"] = createTime
            }
            // is_first_open is 1 only when the app was not installed from Google Play and
            // report_first_time_user_info is still true, its default. A successful report sets
            // that flag to false, so later reports send 0.
            attrMap["is_first_open"] = if (isFromGooglePlay || !PreferencesUtil.get("report_first_time_user_info", true)) 0 else 1

            var bookId = ""
            var adId = ""
            var adAccountId = ""
            var campaignId = ""
            var adsetId = ""

            // Every occurrence of deep_link_value= is removed, then the rest is percent-decoded,
            // so an encoded query such as %3Fbook%3D7 becomes ?book=7 and getQueryParameter can
            // read it. A missing parameter becomes an empty string, and a malformed % escape
            // throws into the catch below.
            val realUri = URLDecoder.decode(deepLinkUri.replace("deep_link_value=", ""), "UTF-8")
            val uri = Uri.parse(realUri)
            adId = uri.getQueryParameter("utm_ad_id") ?: ""
            adAccountId = uri.getQueryParameter("utm_act_id") ?: ""
            campaignId = uri.getQueryParameter("utm_campaign_id") ?: ""
            adsetId = uri.getQueryParameter("utm_adset_id") ?: ""
            bookId = uri.getQueryParameter("book") ?: ""

            val paramMap = sortedMapOf<String, Any?>()
            paramMap["account_id"] = UserSession.accountId() ?: ""
            paramMap["ad_id"] = adId
            paramMap["ad_account_id"] = adAccountId
            paramMap["campaign_id"] = campaignId
            paramMap["adset_id"] = adsetId
            paramMap["book_id"] = bookId
            paramMap["event"] = "register"
            // attr is nested JSON sent as one string value, so the sign covers its serialized
            // text.
            paramMap["attr"] = JsonUtils.toJson(attrMap)
            paramMap["package"] = AppInitGuard.packageName()
            paramMap["version"] = AppInitGuard.versionName()
            paramMap["platform"] = 1
            // nonce is the current time in milliseconds, so the signed query changes from one
            // millisecond to the next even when all other fields match.
            paramMap["nonce"] = System.currentTimeMillis().toString()

            // 签名
            val queryBuilder = StringBuilder()
            // A sorted map yields keys in ascending order, so the query is key-ordered; sign is
            // added only afterwards and is therefore not part of what is hashed.
            for ((key, value) in paramMap) {
                queryBuilder.append(key).append("=").append(value).append("&")
            }
            var query = queryBuilder.toString()
            // The loop leaves one trailing &, which is cut so the text matches the joinToString
            // form that resignParams produces.
            if (query.isNotEmpty() && query.endsWith("&")) {
                query = query.substring(0, query.length - 1)
            }
            val sign = EncryptUtils.encryptHmacSHA256ToString(String(query.toByteArray(), StandardCharsets.UTF_8), "YOUR_SIGN_KEY")
            paramMap["sign"] = sign

            // Starts the chain at attempt 0; RetryReportUserInfoCallback raises the count on each
            // failure.
            retryReportUserInfo(0, paramMap)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.d("ObvaNoPresenter-->reportUserInfo-->${e.message}")
        }
    }

    /**
     * FaceBook Event 事件数据保存
     */
    fun saveEventData(eventName: String, customData: String?) {
        // Only builds and stores an event record; nothing is posted here.
        val eventObj = JsonObject()
        eventObj.addProperty("event", eventName)
        // The event_id seed is the event name and account id, and a null account id appears as the
        // text null, e.g. "purchase-null".
        eventObj.addProperty("event_id", EventIdUtils.generateId("$eventName-${UserSession.accountId()}"))
        eventObj.addProperty("action_source", "app")
        eventObj.addProperty("custom_data", customData ?: "")

        val appData = JsonObject()
        appData.addProperty("extinfo", JsonUtils.toJson(getParamList()))
        appData.addProperty("advertiser_tracking_enabled", true)
        appData.addProperty("application_tracking_enabled", true)
        // app_data is stored as the serialized text of its own JSON object, not as a nested
        // object.
        eventObj.addProperty("app_data", appData.toString())

        AutoBuyRepository.saveEvent(eventObj)
    }

    /**
     * FaceBook Event 单个事件统计上报
     */
    fun trackEvent(eventName: String, customData: String?) {
        // Without a stored deep link the event is dropped and is not stored.
        val deepLinkUri = PreferencesUtil.get("web_deep_link_uri", "")
        if (deepLinkUri.isNullOrEmpty()) return

        var pixelId = ""
        var cookieId = ""
        var pixelFbp = ""
        var pixelFbc = ""
        var userAgent = ""
        var email = ""
        var phone = ""

        // Parsed the same way as in reportUserInfo, but there is no try/catch here, so a malformed
        // escape propagates to the caller.
        val realUri = URLDecoder.decode(deepLinkUri.replace("deep_link_value=", ""), "UTF-8")
        val uri = Uri.parse(realUri)
        pixelId = uri.getQueryParameter("pixel_id") ?: ""
        cookieId = uri.getQueryParameter("cookie_id") ?: ""
        val adId = uri.getQueryParameter("utm_ad_id") ?: ""
        pixelFbp = uri.getQueryParameter("fbp") ?: ""
        pixelFbc = uri.getQueryParameter("fbc") ?: ""
        // This reads the http.agent system property and falls back to an empty string when it is
        // not set.
        userAgent = System.getProperty("http.agent") ?: ""

        val currentUser = UserManager.instance().currentUser()
        // With no current user, email and phone stay empty.
        currentUser?.let {
            email = it.email
            phone = it.phone
        }

        val appDataObj = JSONObject()
        appDataObj.put("extinfo", JsonUtils.toJson(getParamList()))
        appDataObj.put("advertiser_tracking_enabled", true)
        appDataObj.put("application_tracking_enabled", true)

        val fbId = PreferencesUtil.get("facebook_id", "")

        val paramMap = sortedMapOf<String, Any?>()
        // account_id may be null here; the query then holds account_id=null, and the event is
        // stored below rather than sent.
        paramMap["account_id"] = UserSession.accountId()
        paramMap["pixel_id"] = pixelId
        paramMap["cookie_id"] = cookieId
        paramMap["fbp"] = pixelFbp
        paramMap["fbc"] = pixelFbc
        paramMap["ua"] = userAgent
        paramMap["fb_login_id"] = fbId ?: ""
        paramMap["email"] = email
        paramMap["phone"] = phone
        paramMap["action_source"] = "app"
        // app_data is the serialized JSONObject text, so the sign covers that exact string.
        paramMap["app_data"] = appDataObj.toString()
        paramMap["event"] = eventName
        paramMap["custom_data"] = customData ?: ""

        // 签名
        val queryBuilder = StringBuilder()
        for ((key, value) in paramMap) {
            queryBuilder.append(key).append("=").append(value).append("&")
        }
        var query = queryBuilder.toString()
        if (query.isNotEmpty() && query.endsWith("&")) {
            query = query.substring(0, query.length - 1)
        }
        val sign = EncryptUtils.encryptHmacSHA256ToString(String(query.toByteArray(), StandardCharsets.UTF_8), "YOUR_SIGN_KEY")
        paramMap["sign"] = sign

        // 没有及时上报的数据或者adId为空的数据,先存库，等待有条件上报再上报
        val accountId = UserSession.accountId() ?: ""
        // Without an account id or ad id the event is stored unsent, already signed, and sent
        // again as-is by checkObvaNoData.
        if (accountId.isEmpty() || adId.isEmpty()) {
            val json = JsonUtils.toJson(paramMap)
            AutoBuyRepository.saveFailedEvent(json, false)
            return
        }

        // Starts at attempt 0; TrackEventCallback reposts the same signed map with a higher count,
        // or stores it after the third failure.
        retryTrackEvent(0, paramMap)
    }

    /**
     * FaceBook Event 事件统计批量上报
     */
    @Throws(UnsupportedEncodingException::class)
    fun trackEventBatch(data: String?) {
        val deepLinkUri = PreferencesUtil.get("web_deep_link_uri", "")
        if (deepLinkUri.isNullOrEmpty()) return

        var pixelId = ""
        var cookieId = ""
        var pixelFbp = ""
        var pixelFbc = ""
        var userAgent = ""
        var email = ""
        var phone = ""

        val realUri = URLDecoder.decode(deepLinkUri.replace("deep_link_value=", ""), "UTF-8")
        val uri = Uri.parse(realUri)
        pixelId = uri.getQueryParameter("pixel_id") ?: ""
        cookieId = uri.getQueryParameter("cookie_id") ?: ""
        val adId = uri.getQueryParameter("utm_ad_id") ?: ""
        pixelFbp = uri.getQueryParameter("fbp") ?: ""
        pixelFbc = uri.getQueryParameter("fbc") ?: ""
        userAgent = System.getProperty("http.agent") ?: ""

        val currentUser = UserManager.instance().currentUser()
        currentUser?.let {
            email = it.email
            phone = it.phone
        }

        val fbId = PreferencesUtil.get("facebook_id", "")

        val paramMap = sortedMapOf<String, Any?>()
        paramMap["account_id"] = UserSession.accountId()
        paramMap["pixel_id"] = pixelId
        paramMap["cookie_id"] = cookieId
        paramMap["fbp"] = pixelFbp
        paramMap["fbc"] = pixelFbc
        paramMap["ua"] = userAgent
        paramMap["fb_login_id"] = fbId ?: ""
        paramMap["email"] = email
        paramMap["phone"] = phone
        paramMap["action_source"] = "app"
        paramMap["data"] = data ?: ""
        paramMap["nonce"] = System.currentTimeMillis().toString()

        // 签名
        val queryBuilder = StringBuilder()
        for ((key, value) in paramMap) {
            queryBuilder.append(key).append("=").append(value).append("&")
        }
        var query = queryBuilder.toString()
        if (query.isNotEmpty() && query.endsWith("&")) {
            query = query.substring(0, query.length - 1)
        }
        val sign = EncryptUtils.encryptHmacSHA256ToString(String(query.toByteArray(), StandardCharsets.UTF_8), "YOUR_SIGN_KEY")
        paramMap["sign"] = sign

        val accountId = UserSession.accountId() ?: ""
        // Stored with the batch flag true, so checkObvaNoData resends it through
        // trackFailEventBatch.
        if (accountId.isEmpty() || adId.isEmpty()) {
            val json = JsonUtils.toJson(paramMap)
            AutoBuyRepository.saveFailedEvent(json, true)
            return
        }

        retryTrackBatchEvent(0, paramMap)
    }

    /**
     * 事件 extinfo 参数列表
     */
    private fun getParamList(): List<String> {
        // Entries are positional, 16 in all, so adding, removing or reordering one shifts every
        // later field in extinfo.
        val paramList = mutableListOf<String>()
        paramList.add("a2")
        paramList.add(AppInitGuard.packageName())
        paramList.add(AppInitGuard.versionName())
        // The version name fills two consecutive positions.
        paramList.add(AppInitGuard.versionName())
        paramList.add(Build.VERSION.RELEASE)
        paramList.add(Build.MODEL)
        paramList.add("${AppInitGuard.osName()}-${AppInitGuard.osVersion()}")
        // Short standard-time name of the zone, e.g. PST for America/Los_Angeles.
        // java.util.TimeZone falls back to GMT for an unknown id, and an empty id gives an empty
        // entry.
        paramList.add(if (AppInitGuard.timeZoneId().isNullOrEmpty()) "" else TimeZone.getTimeZone(AppInitGuard.timeZoneId()).getDisplayName(false, TimeZone.SHORT))
        paramList.add("")

        var width = 0
        var height = 0
        // Width and height stay 0 when no app context is available.
        AppContextProvider.context()?.let { ctx ->
            width = DensityUtils.screenWidth(ctx)
            height = DensityUtils.screenHeight(ctx)
        }
        paramList.add(width.toString())
        paramList.add(height.toString())
        paramList.add(DensityUtils.screenDensity().toString())

        paramList.add("")
        paramList.add("")
        paramList.add("")
        paramList.add(AppInitGuard.timeZoneId())

        return paramList
    }

    /**
     * Uses the default locale, so number formatting follows the device settings.
     */
    private fun format(format: String, vararg args: Any?): String {
        val formatter = Formatter(Locale.getDefault())
        formatter.format(format, *args)
        return formatter.toString()
    }

    /**
     * Posts through runWithBackoff with attempt index i. TrackBatchEventCallback gets the same
     * index and map and calls back here with i + 1 after a failure. The map, including sign and
     * nonce, is sent unchanged on every attempt.
     */
    internal fun retryTrackBatchEvent(
        i: Int,
        paramMap: SortedMap<String, Any?>
    ) {
        TaskUtils.runWithBackoff(i) {
            post(ApiPaths.TRACK_EVENT_BATCH, paramMap, TrackBatchEventCallback(i, paramMap, this))
        }
    }

    /**
     * Same chain for single events, driven by TrackEventCallback.
     */
    internal fun retryTrackEvent(i: Int, paramMap: SortedMap<String, Any?>) {
        TaskUtils.runWithBackoff(i) {
            post(ApiPaths.TRACK_EVENT, paramMap, TrackEventCallback(i, paramMap, this))
        }
    }

    fun retryReportUserInfo(
        i: Int,
        paramMap: SortedMap<String, Any?>
    ) {
        // Every attempt, including retries with i > 0, first passes
        // DuplicateFilter.consumeFirstLaunch(); when it returns false, nothing is posted and
        // nothing is stored.
        if (!DuplicateFilter.consumeFirstLaunch()) {
            return
        }
        TaskUtils.runWithBackoff(i) {
            post(ApiPaths.REPORT_USER_INFO, paramMap, RetryReportUserInfoCallback(i, this, paramMap))
        }
    }
}
