/*
 * Sends the app's analytics events to the SensorsData SDK and keeps the context that several
 * events carry along. Every event goes through track. Most property sets are built by props, which
 * turns nulls into empty strings. withModule adds the stored book-module context, and withTopUp
 * adds that plus the top-up context. So setBookModuleContext and setTopUpContext must run before
 * the chapter and order events that should carry them. trackClick stores the clicked page, which
 * getCurrentPage, getPageSource and trackSearchClick read back. Hot start, account, login and
 * Discover tab are registered with the SDK as super properties and ride on later events.
 * resetSourceFields and resetSession clear only the state held here.
 */
package com.talrenix.sensors

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import androidx.core.app.NotificationManagerCompat
import com.github.landerix.app.InstallReferrerBean
import com.github.landerix.database.table.BookInfo
import com.github.landerix.operation.PushDataBean
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import e0.UserSession
import log.Logger
import org.json.JSONArray
import org.json.JSONObject

/**
 * The app's analytics: every tracked event goes to the SensorsData SDK through [track], with
 * properties named after what the caller passes. It also keeps the context later events and
 * orders read back: the book module a book was opened from (module, module id, position, source),
 * the top-up context (promotion type, id, name, top-up source), the source page of a payment, the
 * Discover tab, the page last clicked and exposed, and whether the start was hot.
 *
 * Reached as `SensorsConfig` from Kotlin and as `SensorsConfig.INSTANCE` or
 * `SensorsConfig.instance` from Java.
 */
object SensorsConfig {

    /**
     * A static field for Java callers that points at the object itself.
     */
    @JvmField
    val instance: SensorsConfig = this

    /** Main tabs in MainActivity order: page name and page id. */
    private val tabPages = arrayOf("library" to "1", "discover" to "2", "rewards" to "4", "me" to "5")

    /**
     * Exposure info per page key (a screen's class name or the key it gives): page_name, page_id,
     * page_type.
     */
    val pageExposureJson: String = JSONObject().apply {
        // Each call adds one entry under its key; the four tab entries use the same names and ids
        // as tabPages.
        fun page(key: String, name: String, id: String, type: String) =
            put(key, JSONObject().put("page_name", name).put("page_id", id).put("page_type", type))
        page("BookShelf2Fragment", "library", "1", "tab")
        page("DiscoverFragment", "discover", "2", "tab")
        page("RewardFragment", "rewards", "4", "tab")
        page("ProfileFragment", "me", "5", "tab")
        page("genres", "genres", "6", "list")
        page("genres_list", "genres_list", "7", "list")
        page("book_end_page", "book_end_page", "8", "reader")
        page("ReadLastUiActivity", "book_last_page", "9", "reader")
        page("PayActivity", "top_up_page", "10", "pay")
        page("UserWalletActivity", "my_wallet", "11", "pay")
    }.toString()

    /**
     * Book-module context, set by setBookModuleContext and copied into each event built with
     * withModule; bookPositionValue is -1 when no position is set.
     */
    private var bookModuleValue: String? = null
    private var bookModuleIdValue: String? = null
    private var bookPositionValue: Int = -1
    private var sourceValue: String? = null

    /**
     * Top-up context, copied into order events by withTopUp; topUpSource can be read from outside
     * but is set only through setTopUpContext.
     */
    private var promotionType: String? = null
    private var promotionId: String? = null
    private var promotionName: String? = null
    var topUpSource: String? = null
        private set

    /**
     * sourcePage is sent as source_page on order events, currentPage holds the page of the last
     * click tracked, pageExposureName holds the name from the last getPageExposureInfo, and hot is
     * the hot-start flag.
     */
    private var sourcePage: String? = null
    private var discoverTabValue: String = ""
    private var currentPage: String = ""
    private var pageExposureName: String = ""
    private var hot: Boolean = false

    val bookModule: String? @JvmName("bookModuleValue") get() = bookModuleValue
    val bookModuleId: String? @JvmName("bookModuleIdValue") get() = bookModuleIdValue
    val bookPosition: Int @JvmName("bookPositionValue") get() = bookPositionValue
    val source: String? @JvmName("sourceValue") get() = sourceValue
    val discoverTab: String get() = discoverTabValue

    fun getBookModule(): String? = bookModuleValue
    fun getBookModuleId(): String? = bookModuleIdValue
    fun getBookPosition(): Int = bookPositionValue
    fun getSource(): String? = sourceValue

    /** Sends one event through the SensorsData SDK. */
    private fun track(event: String, props: JSONObject = JSONObject()) {
        // Each event is logged at debug level with its properties before it goes to the SDK.
        Logger.debug("SensorsConfig", "$event $props")
        SensorsDataAPI.sharedInstance().track(event, props)
    }

    private fun props(vararg pairs: Pair<String, Any?>): JSONObject {
        val json = JSONObject()
        // Null values become empty strings, so every named property is present on the event.
        for ((k, v) in pairs) json.put(k, v ?: "")
        return json
    }

    /**
     * Adds the book-module context stored last; with none set, the strings are empty and
     * book_position is -1.
     */
    private fun withModule(json: JSONObject): JSONObject = json
        .put("book_module", bookModuleValue ?: "")
        .put("book_module_id", bookModuleIdValue ?: "")
        .put("book_position", bookPositionValue)
        .put("source", sourceValue ?: "")

    /**
     * Order events get the module context as well as the top-up context and the payment source
     * page.
     */
    private fun withTopUp(json: JSONObject): JSONObject = withModule(json)
        .put("promotion_type", promotionType ?: "")
        .put("promotion_id", promotionId ?: "")
        .put("promotion_name", promotionName ?: "")
        .put("top_up_source", topUpSource ?: "")
        .put("source_page", sourcePage ?: "")

    // ---- context state ----

    fun setBookModuleContext(fromModule: String?, fromModuleId: String?, subPosition: Int, fromTab: String?) {
        // Stays in force until it is replaced or cleared by resetSourceFields, so every later
        // withModule event carries it.
        bookModuleValue = fromModule
        bookModuleIdValue = fromModuleId
        bookPositionValue = subPosition
        sourceValue = fromTab
    }

    /**
     * Kept until it is replaced or cleared by resetSession; order events read it through
     * withTopUp.
     */
    fun setTopUpContext(type: String?, id: String?, name: String?, topUpSource: String?) {
        promotionType = type
        promotionId = id
        promotionName = name
        this.topUpSource = topUpSource
    }

    fun setSourcePage(bookId: String?) {
        // The value is stored as is and sent as source_page on order events.
        sourcePage = bookId
    }

    fun setDiscoverTab(tab: String?) {
        // Null is kept as an empty string, which getDiscoverPage reads as the default.
        discoverTabValue = tab ?: ""
    }

    /**
     * An unset Discover tab falls back to the name discover.
     */
    fun getDiscoverPage(): String = discoverTabValue.ifEmpty { "discover" }

    /**
     * Tab 1 takes its name from the current Discover tab; the other tabs come from tabPages. Tab 3
     * gives me, tab 1 with no tab set gives discover, and tab 7 gives an empty string.
     */
    fun getPageName(tab: Int): String =
        if (tab == 1) getDiscoverPage() else tabPages.getOrNull(tab)?.first ?: ""

    /**
     * Ids follow tabPages for any tab, so tab 1 is always 2; an index out of range gives an empty
     * string.
     */
    fun getPageId(tab: Int): String = tabPages.getOrNull(tab)?.second ?: ""

    /** The page of the last click tracked. */
    fun getCurrentPage(): String = currentPage

    /** The page a book is opened from: the page of the last click tracked. */
    fun getPageSource(): String = currentPage

    /** The exposure info of a page key; a key with no entry gives just its name. */
    fun getPageExposureInfo(key: String): JSONObject {
        // The table is parsed again on each call. PayActivity gives top_up_page, 10 and pay; an
        // unknown key such as Foo gives Foo with an empty id and type.
        val info = JSONObject(pageExposureJson).optJSONObject(key)
        val name = info?.optString("page_name") ?: key
        // Recorded so that getPageExposureName can return it later.
        pageExposureName = name
        return JSONObject()
            .put("page_exposure_name", name)
            .put("page_id", info?.optString("page_id") ?: "")
            .put("page_type", info?.optString("page_type") ?: "")
    }

    /** The name of the page whose exposure info was read last. */
    fun getPageExposureName(): String = pageExposureName

    /**
     * Changes only the local flag; the SDK's super property is left as it was.
     */
    fun setHot(hot: Boolean) {
        this.hot = hot
    }

    fun getHotState(): Boolean = hot

    fun updateHotState(hot: Boolean) {
        this.hot = hot
        // Registered as a super property, so every later event carries is_hot_start.
        SensorsDataAPI.sharedInstance().registerSuperProperties(JSONObject().put("is_hot_start", hot))
    }

    fun registerCommonProperties(loggedIn: Boolean) {
        // The Discover tab is captured at this call; the SDK does not see a later setDiscoverTab
        // until this runs again.
        SensorsDataAPI.sharedInstance().registerSuperProperties(
            props("account_id" to UserSession.getUserId(), "is_login" to loggedIn, "discover_tab" to discoverTabValue)
        )
    }

    /** Clears the module and the payment source page, so a later screen does not inherit them. */
    fun resetSourceFields() {
        // -1 matches the initial no-position value.
        setBookModuleContext(null, null, -1, null)
        sourcePage = null
    }

    /** Starts over: all context state is cleared. */
    fun resetSession() {
        // The hot flag and the registered super properties are not touched.
        resetSourceFields()
        setTopUpContext(null, null, null, null)
        discoverTabValue = ""
        currentPage = ""
        pageExposureName = ""
    }

    fun logout() {
        // The SDK is logged out first, then the local context is cleared.
        SensorsDataAPI.sharedInstance().logout()
        resetSession()
    }

    // ---- profile ----

    fun profileDeviceInfo() {
        // Sets user profile properties rather than sending an event; the OS version is sent as the
        // SDK level number.
        SensorsDataAPI.sharedInstance().profileSet(
            props("device_model" to Build.MODEL, "device_brand" to Build.MANUFACTURER, "os_version" to Build.VERSION.SDK_INT)
        )
    }

    fun profileNotificationOpen(open: Boolean) {
        SensorsDataAPI.sharedInstance().profileSet("notification_open", open)
    }

    fun profileThreePartyBinding(bound: Boolean) {
        SensorsDataAPI.sharedInstance().profileSet("is_three_party_binding", bound)
    }

    // ---- clicks and exposure ----

    fun trackClick(page: String?, element: String?, elementId: String?) {
        // A null page is stored as an empty string, which getPageSource and trackSearchClick later
        // read as the click source.
        currentPage = page ?: ""
        track("element_click", props("page_name" to page, "element_name" to element, "element_id" to elementId))
    }

    /**
     * Sends the same event and makes the same state change as trackClick.
     */
    fun trackPageClick(page: String?, element: String?, elementId: String?) = trackClick(page, element, elementId)

    fun trackElementClick(page: String?, element: String?, elementId: String?) = trackClick(page, element, elementId)

    /**
     * Like trackClick, with the element's content as an extra property.
     */
    fun trackPageElementClick(page: String?, element: String?, elementId: String?, content: String?) {
        currentPage = page ?: ""
        track("element_click", props("page_name" to page, "element_name" to element, "element_id" to elementId, "element_content" to content))
    }

    /**
     * Sends the event with no properties of its own.
     */
    fun trackEvent(event: String) = track(event)

    fun trackPopupShow(page: String?, popupId: String?, popupTitle: String?, popupType: String?) =
        track("popup_show", props("page_name" to page, "popup_id" to popupId, "popup_title" to popupTitle, "popup_type" to popupType))

    fun trackPopupClick(page: String?, element: String?, elementId: String?) =
        track("popup_click", props("page_name" to page, "element_name" to element, "element_id" to elementId))

    fun trackModuleExposure(page: String?, module: String?, moduleId: String?) =
        track("module_exposure", props("page_name" to page, "module_name" to module, "module_id" to moduleId))

    /** The module counts as exposed only when its view is on screen. */
    fun trackViewModuleExposure(view: View, page: String?, module: String?, moduleId: String?) {
        // isShown is false when the view or any ancestor is not visible, or when the view is not
        // attached to a window; then nothing is sent.
        if (view.isShown) trackModuleExposure(page, module, moduleId)
    }

    fun trackModuleClick(module: String?, moduleId: String?, position: Int, page: String?) =
        track("module_click", props("module_name" to module, "module_id" to moduleId, "position" to position, "page_name" to page))

    fun trackGenreClick(category: String?, position: Int) =
        track("genre_click", props("book_category" to category, "position" to position))

    /**
     * Sends the same properties as trackGenreClick under its own event name.
     */
    fun trackGenreExposure(position: Int, category: String?) =
        track("genre_exposure", props("book_category" to category, "position" to position))

    // ---- books and reading ----

    private fun bookProps(bookId: String?, page: String?, module: String?, moduleId: String?, position: Int) =
        props("book_id" to bookId, "page_name" to page, "book_module" to module, "book_module_id" to moduleId, "book_position" to position)

    /**
     * The fromTab value goes out as page_name; the module fields are the ones passed in, not the
     * stored context.
     */
    fun trackBookClick(bookId: String?, fromTab: String?, moduleName: String?, moduleId: String?, positionInModule: Int) =
        track("book_click", bookProps(bookId, fromTab, moduleName, moduleId, positionInModule))

    fun trackBookRead(bookId: String?, page: String?, module: String?, moduleId: String?, position: Int) =
        track("book_read", bookProps(bookId, page, module, moduleId, position))

    fun trackEnterRead(module: String?, moduleId: String?, position: Int, page: String?) =
        track("enter_read", props("book_module" to module, "book_module_id" to moduleId, "book_position" to position, "page_name" to page))

    /**
     * Another name for trackEnterRead; it sends enter_read.
     */
    fun trackReadEntry(module: String?, moduleId: String?, position: Int, page: String?) =
        trackEnterRead(module, moduleId, position, page)

    fun trackAddLibrary(page: String?, bookId: String?) =
        track("add_library", props("page_name" to page, "book_id" to bookId))

    /**
     * Chapter events carry the module context stored by setBookModuleContext on top of the book
     * and chapter.
     */
    fun trackChapterView(bookId: String?, chapterIndex: Int) =
        track("chapter_view", withModule(props("book_id" to bookId, "chapter_index" to chapterIndex)))

    /** A chapter read in the scroll reader, with where the reading came from. */
    fun trackChapterBrowse(bookId: String?, chapterIndex: Int, free: Boolean, readSource: String?) =
        track("chapter_browse", withModule(props("book_id" to bookId, "chapter_index" to chapterIndex,
            "is_free" to free, "read_source" to readSource)))

    /**
     * The duration is sent as given, without conversion.
     */
    fun trackReadDuration(free: Boolean, seconds: Int) =
        track("read_duration", props("is_free" to free, "duration" to seconds))

    fun trackLockPage(notEnough: Boolean, bookId: String?, chapterIndex: Int) =
        track("lock_page", withModule(props("coin_not_enough" to notEnough, "book_id" to bookId, "chapter_index" to chapterIndex)))

    fun trackOpenAutoUnlock(bookId: String?, open: Boolean) =
        track("auto_unlock", props("book_id" to bookId, "is_open" to open))

    fun trackVolumePurchase(bookId: String?, chapterIndex: Int, ruleId: String?) =
        track("volume_purchase", withModule(props("book_id" to bookId, "chapter_index" to chapterIndex, "purchase_rule_id" to ruleId)))

    /** The shelf's size and book ids. */
    fun reportBookstoreStats(books: List<BookInfo>) {
        // An empty shelf sends a count of 0 and an empty id array.
        val ids = JSONArray()
        for (b in books) ids.put(b.book_id)
        track("library_stats", JSONObject().put("book_count", books.size).put("book_ids", ids))
    }

    // ---- search ----

    fun trackSearchClick() = track("search_click", props("page_name" to currentPage))

    fun trackSearch(keyword: String?, wordType: String?, searchSource: String?, loggedIn: Boolean) =
        track("search", props("keyword" to keyword, "word_type" to wordType, "search_source" to searchSource, "is_login" to loggedIn))

    fun trackSearchResult(keyword: String?, wordType: String?, hasResult: Boolean, loggedIn: Boolean) =
        track("search_result", props("keyword" to keyword, "word_type" to wordType, "has_result" to hasResult, "is_login" to loggedIn))

    fun trackClickSearchResult(keyword: String?, bookId: String?) =
        track("search_result_click", props("keyword" to keyword, "book_id" to bookId))

    // ---- top-up and rewards ----

    fun trackPayEntry(type: String?, id: String?, name: String?, page: String?) =
        track("pay_entry", props("promotion_type" to type, "promotion_id" to id, "promotion_name" to name, "page_name" to page))

    /**
     * Sends only the values passed in; the stored top-up context is neither read nor changed here.
     */
    fun trackTopUp(type: String?, id: String?, name: String?, topUpSource: String?) =
        track("top_up", props("promotion_type" to type, "promotion_id" to id, "promotion_name" to name, "top_up_source" to topUpSource))

    /**
     * Shared by the order and result events: the payment amounts, plus the module, top-up and
     * source page context through withTopUp.
     */
    private fun orderProps(
        bookId: String?, contentType: String?, orderNo: String?, money: Double, face: Int, give: Int,
        payMethod: String?, primaryAmount: Int, primaryGiveAmount: Int, primaryActivityAmount: Int
    ) = withTopUp(
        props(
            "book_id" to bookId, "content_type" to contentType, "order_no" to orderNo, "recharge_money" to money,
            "recharge_face" to face, "recharge_give" to give, "pay_method" to payMethod,
            "primary_amount" to primaryAmount, "primary_give_amount" to primaryGiveAmount,
            "primary_activity_amount" to primaryActivityAmount
        )
    )

    /**
     * is_new_payer is added after the shared order properties.
     */
    fun trackUserTopUp(
        bookId: String?, contentType: String?, orderNo: String?, money: Double, face: Int, give: Int,
        payMethod: String?, newPayer: Boolean, primaryAmount: Int, primaryGiveAmount: Int, primaryActivityAmount: Int
    ) = track(
        "recharge_order",
        orderProps(bookId, contentType, orderNo, money, face, give, payMethod, primaryAmount, primaryGiveAmount, primaryActivityAmount)
            .put("is_new_payer", newPayer)
    )

    /**
     * Another name for trackUserTopUp; it sends recharge_order.
     */
    fun trackRechargeOrder(
        bookId: String?, contentType: String?, orderNo: String?, money: Double, face: Int, give: Int,
        payMethod: String?, newPayer: Boolean, primaryAmount: Int, primaryGiveAmount: Int, primaryActivityAmount: Int
    ) = trackUserTopUp(bookId, contentType, orderNo, money, face, give, payMethod, newPayer, primaryAmount, primaryGiveAmount, primaryActivityAmount)

    /**
     * A null error is sent as an empty fail_reason.
     */
    fun trackTopUpResult(
        bookId: String?, contentType: String?, orderNo: String?, success: Boolean, error: String?, money: Double,
        face: Int, give: Int, payMethod: String?, primaryAmount: Int, primaryGiveAmount: Int, primaryActivityAmount: Int
    ) = track(
        "recharge_result",
        orderProps(bookId, contentType, orderNo, money, face, give, payMethod, primaryAmount, primaryGiveAmount, primaryActivityAmount)
            .put("is_success", success).put("fail_reason", error ?: "")
    )

    fun trackRechargeResult(
        bookId: String?, contentType: String?, orderNo: String?, success: Boolean, error: String?, money: Double,
        face: Int, give: Int, payMethod: String?, primaryAmount: Int, primaryGiveAmount: Int, primaryActivityAmount: Int
    ) = trackTopUpResult(bookId, contentType, orderNo, success, error, money, face, give, payMethod, primaryAmount, primaryGiveAmount, primaryActivityAmount)

    /**
     * Both restore_click methods send the same event name; this one names the element and the next
     * names the page.
     */
    fun trackClickRestoreRecharge(bookId: String?, element: String?, orderNos: String?) =
        track("restore_click", props("book_id" to bookId, "element_name" to element, "order_no" to orderNos))

    fun trackRestoreClick(bookId: String?, page: String?, orderNos: String?) =
        track("restore_click", props("book_id" to bookId, "page_name" to page, "order_no" to orderNos))

    fun trackRestoreResult(bookId: String?, page: String?, orderNo: String?, success: Boolean) =
        track("restore_result", props("book_id" to bookId, "page_name" to page, "order_no" to orderNo, "is_success" to success))

    fun trackGetBonus(taskSource: String?, coin: String?) =
        track("get_bonus", props("task_source" to taskSource, "coin" to coin))

    // ---- push, launch and attribution ----

    private fun pushProps(context: Context, push: PushDataBean?) = props(
        "push_id" to push?.pushId, "push_type" to push?.pushType, "push_title" to push?.title,
        "book_id" to push?.bookId, "notification_open" to NotificationManagerCompat.from(context).areNotificationsEnabled()
    )

    /**
     * Whether notifications are enabled is read at the moment of the event; a null push gives
     * empty push fields.
     */
    fun trackPushDelivery(context: Context, push: PushDataBean?) = track("push_delivery", pushProps(context, push))

    fun trackPushClick(context: Context, push: PushDataBean?) = track("push_click", pushProps(context, push))

    /**
     * The activity serves as the context for the notification check.
     */
    fun trackPushOpen(activity: Activity, push: PushDataBean?) = track("push_open", pushProps(activity, push))

    fun trackPushPopUp(choice: String?) = track("push_popup", props("choice" to choice))

    /**
     * Any launch not from the launcher is reported as push; is_hot_start is the flag held here at
     * that moment.
     */
    fun trackLaunchSource(fromLauncher: Boolean) =
        track("app_launch", props("launch_source" to if (fromLauncher) "launcher" else "push", "is_hot_start" to hot))

    /** An install attributed from a web deep link's utm fields. */
    fun trackInstallReferrer(bean: InstallReferrerBean.ReferrerBean?, source: String?) =
        track("install_referrer", props("campaign_id" to bean?.campaign_id, "adgroup_id" to bean?.adgroup_id, "source" to source))

    /**
     * Overload for the whole referrer bean; it sends the bean's raw source data instead of
     * campaign and ad group ids.
     */
    fun trackInstallReferrer(bean: InstallReferrerBean?, source: String?) =
        track("install_referrer", props("referrer_data" to bean?.source?.data, "source" to source))

    /**
     * source is sent as a number here, unlike the string source of the referrer events.
     */
    fun trackDeeplinkSource(uri: String?, channel: String?, bookId: String?, contentType: String?, source: Int) =
        track("deeplink_open", props("uri" to uri, "channel" to channel, "book_id" to bookId, "content_type" to contentType, "source" to source))
}
