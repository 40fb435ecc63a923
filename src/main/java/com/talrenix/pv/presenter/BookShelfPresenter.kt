/*
 * Drives the bookshelf screen. It keeps an in-memory copy of the signed-in user's locally stored
 * books and reloads that copy whenever a stored BookInfo changes. It fetches the shelf, starter
 * and recommended lists from the server, and it merges the server shelf into the local table. A
 * DBFlow model listener registered at construction schedules a debounced reload through a
 * main-looper Handler, and loadBookListFromDB refills mLocalDbList and passes it to the view.
 * updateLocalBooks reads mLocalDbList, so it works from the last completed DB read, and onDestroy
 * must run to detach the listener and cancel pending reloads.
 */
package com.talrenix.pv.presenter

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import b7.BookShelfView
import c0.ApiCallback
import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.database.table.BookInfo
import com.github.landerix.database.table.BookInfo_Table
import com.github.landerix.operation.BannerDataBean
import com.github.landerix.operation.BookShelfRecommendBookBean
import com.talrenix.fendalin.view.actvitity.BookDetailActivity
import com.talrenix.fendalin.view.actvitity.CategoryBookListActivity
import com.talrenix.reader.reading.ReadActivity
import com.talrenix.sensors.SensorsConfig
import com.talrenix.ui.pay.PayActivity
import com.raizlabs.android.dbflow.runtime.DirectModelNotifier
import com.raizlabs.android.dbflow.structure.BaseModel
import com.tencent.common.util.TimeUtils
import e0.UserSession
import app.promo.BookShelfCache
import com.raizlabs.android.dbflow.sql.language.SQLite as DbQueryBuilder
import y6.ApiPaths
import user.UserManager
import x7.AutoBuyRepository

class BookShelfPresenter : BasePresenter<BookShelfView>() {

    /**
     * Bound to the main looper, so the debounced reload runs on the UI thread; onDestroy clears
     * everything queued on it.
     */
    private var mHandler = Handler(Looper.getMainLooper())

    /**
     * Holds the last DB query result for the current user, newest updated first; updateLocalBooks
     * relies on it to decide which local rows to keep, so it is only as fresh as the last finished
     * loadBookListFromDB.
     */
    var mLocalDbList: MutableList<BookInfo> = mutableListOf()

    /**
     * Kept in a field so onDestroy can unregister the exact instance that init registered.
     */
    private var bookDbListener: DirectModelNotifier.ModelChangedListener<BookInfo>

    /**
     * A single shared Runnable, so removeCallbacks can cancel a pending reload before a new one is
     * posted.
     */
    private val loadTask: Runnable = Runnable { loadBookListFromDB() }

    init {
        bookDbListener = object : DirectModelNotifier.ModelChangedListener<BookInfo> {
            override fun onModelChanged(t: BookInfo, action: BaseModel.Action) {
                // Coalesce rapid changes into a single reload.
                mHandler.removeCallbacks(loadTask)
                // Example: ten rows saved a few milliseconds apart each cancel the previous post,
                // so only one query runs, about 30 ms after the last change.
                mHandler.postDelayed(loadTask, 30)
            }

            // Table-wide notifications are ignored; only per-model changes trigger a reload.
            override fun onTableChanged(tableClass: Class<*>?, action: BaseModel.Action) {
            }
        }
        // Registration happens at construction, so every instance has to reach onDestroy to be
        // detached.
        DirectModelNotifier.get().registerForModelChanges(BookInfo::class.java, bookDbListener)

    }

    /**
     * Null banners are ignored; every other click is tracked first and then routed by banner_type:
     * 0 opens the pay screen, 1 opens the book detail page when jump_page is "0" and the reader
     * otherwise, and 2 opens the category list. Any other type only records the click.
     */
    fun onBannerClick(context: Activity, data: BannerDataBean?) {
        if (data == null) {
            return
        }
        val referrerPage = "library"

        SensorsConfig.trackElementClick(referrerPage, "library_banner", "23")

        when (data.banner_type) {
            0 -> {
                // Records "library_banner" as the top-up source before PayActivity starts.
                SensorsConfig.setTopUpContext("", "", "", "${referrerPage}_banner")
                PayActivity.start(context)
            }
            1 -> {
                if (data.jump_page == "0") {
                    val i = Intent(context, BookDetailActivity::class.java)
                    i.putExtra("book_id", data.book_id)
                    i.putExtra("from", "Splash")
                    context.startActivity(i)
                } else {
                    SensorsConfig.setBookModuleContext(
                        "",
                        "",
                        0,
                        referrerPage + "_banner"
                    )
                    SensorsConfig.trackBookClick(
                        data.com_book_id, "library", referrerPage + "_banner", "", 0
                    )
                    // A bare BookInfo with only ids and title is built for ReadActivity; it is not
                    // saved here.
                    val info = BookInfo()
                    info.book_id = data.book_id
                    info.com_book_id = data.com_book_id
                    info.title = data.book_title
                    ReadActivity.start(context, info)
                }
            }
            2 -> {
                // A category banner with no category id does nothing; this check is what makes the
                // !! below hold.
                if (!data.book_category.isNullOrEmpty()) {
                    CategoryBookListActivity.start(
                        context, data.book_category!!, data.book_category_name
                    )

                }
            }
        }


    }

    /**
     * Null or empty ids return without touching callback, so the caller gets no reply; otherwise
     * the work goes to a new BookDetailPresenter.
     */
    fun addToLibrary(com_book_id: String?, callback: ApiCallback<Any?>) {
        if (!com_book_id.isNullOrEmpty()) {
            BookDetailPresenter().addBookToLibrary(com_book_id, callback)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending debounced reload along with other queued messages.
        mHandler.removeCallbacksAndMessages(null)
        DirectModelNotifier.get()
            .unregisterForModelChanges(BookInfo::class.java, bookDbListener)

    }

    /**
     * Runs an async query for the current user's rows, ordered by updated descending. The callback
     * replaces mLocalDbList in full and passes the same list to the view, so an empty result
     * clears the cache and shows an empty shelf.
     */
    fun loadBookListFromDB() {
        DbQueryBuilder.select().from<BookInfo>(BookInfo::class.java)
            .where(BookInfo_Table.user_id.eq(UserSession.getUserId()))
            .orderBy(BookInfo_Table.updated, false)
            .async()
            .queryListResultCallback { _, result: MutableList<BookInfo> ->
                mLocalDbList.clear()
                if (result.isNotEmpty()) {
                    mLocalDbList.addAll(result)
                }
                mView?.showLocalBooks(result)
            }
            .execute()
    }

    /**
     * Asks for up to 1000 shelf entries from offset 0 in one page. Success and error both go on to
     * the starter and recommended requests, so those load even when the shelf call fails.
     */
    fun getAllShelfBooks() {
        post(
            ApiPaths.SHELF_BOOKS, LinkedHashMap<String, Any>().apply {
                this["offset"] = 0
                this["limit"] = 1000
                this["account_id"] = UserSession.getUserId()
            },
            object : ApiCallback<List<BookInfo>>() {
                override fun onSuccess(httpResult: HttpResult<*>?, t: List<BookInfo>?) {
                    // A null body is not forwarded, but the follow-up requests still run.
                    if (t != null) {
                        mView?.showData(t)
                    }
                    getInitBooks()
                    getRecommendBooks()
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    mView?.showRequestError(e)
                    getInitBooks()
                    getRecommendBooks()
                }
            }
        )
    }

    fun getInitBooks() {
        post(
            ApiPaths.SHELF_INIT_BOOKS,
            LinkedHashMap<String, Any>().apply {
                this["account_id"] = UserManager.getInstance().getUserId()
            },
            object : ApiCallback<List<BookInfo>>() {
                override fun onSuccess(httpResult: HttpResult<*>?, t: List<BookInfo>?) {
                    if (t != null) {
                        mView?.showInitBooks(t)
                    }
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    // Starter-list errors get their own view callback, separate from
                    // showRequestError.
                    mView?.showInitBooksError(e)
                }
            }
        )
    }

    /**
     * Sends the same request as getAllShelfBooks, but the result goes only to the caller's
     * callback, with no view updates and no follow-up requests.
     */
    fun getSubscribeBooks(callback: ApiCallback<List<BookInfo>>?) {
        post(
            ApiPaths.SHELF_BOOKS, LinkedHashMap<String, Any>().apply {
                this["offset"] = 0
                this["limit"] = 1000
                this["account_id"] = UserSession.getUserId()
            },
            callback
        )
    }

    private fun getRecommendBooks() {
        // The shelf cache is reset before the request is sent, so it is cleared even if the
        // request later fails.
        BookShelfCache.resetShelfCache()
        post(
            ApiPaths.SHELF_RECOMMEND_BOOKS,
            LinkedHashMap<String, Any>().apply {
                this["account_id"] = UserManager.getInstance().getUserId()
            },
            object : ApiCallback<List<BookShelfRecommendBookBean>>() {
                override fun onSuccess(httpResult: HttpResult<*>?, t: List<BookShelfRecommendBookBean>?) {
                    if (t != null) {
                        mView?.showRecommendBooks(t)
                    }
                }

                // Errors get only the base handling; the view is not told.
                override fun onError(e: ApiException?) {
                    super.onError(e)
                }
            }
        )
    }

    /**
     * Merges the server shelf list into the local table. A local row is kept only when it has a
     * book_id, is on the server list or has a non-empty updated value, is not marked
     * shelves_status 2 on the server, and is not an auto-buy book; every other local row is
     * deleted. Server books that were not kept and are not auto-buy are saved under the current
     * user. Kept rows get isUpdate from a date comparison, then the DB is reloaded.
     */
    fun updateLocalBooks(list: List<BookInfo>) {
        /*
           - 字典 latest 存放最新书籍
           - 字典 last 存放最后的结果
         */
        val serverLatestDict = mutableMapOf<String, BookInfo?>()
        // Holds the local rows that survive, keyed by book_id; the later pass uses it to skip
        // re-saving those books and to pick rows for the date check.
        val deleteLastDict = mutableMapOf<String, BookInfo>()

        list.forEach { it ->
            val book = it
            val bid = book.book_id
            // Books without an id are skipped, and a later duplicate id overwrites an earlier one
            // in the map.
            if (bid.isNullOrEmpty()) {
                return@forEach
            }
            serverLatestDict[bid] = book
        }

        var keep: Boolean

        mLocalDbList.forEach { it ->
            val book = it
            // keep is reset for each book, so a row with an empty book_id stays false and is
            // deleted.
            keep = false
            val bid = book.book_id
            if (!bid.isNullOrEmpty()) {
                // 更新列表中存在
                if (serverLatestDict.containsKey(bid) || !book.updated.isNullOrEmpty()) {
                    // Example: a local book missing from the server list but with updated set is
                    // still kept at this point.
                    keep = true
                }

                if (serverLatestDict[bid] != null) {
                    // Status 2 on the server entry overrides the keep decision made above.
                    if (serverLatestDict[bid]!!.shelves_status == 2) {
                        keep = false
                    }
                }
                // 自动购买书籍
                if (keep && AutoBuyRepository.isAutoBuyBook(bid)) {
                    keep = false
                }

                // 保留本地书籍
                if (keep) {
                    deleteLastDict[bid] = book
                }
            }

            if (!keep) {
                // Removes the row from the local table.
                book.delete()
            }


        }
        // Read once before the save pass; a null or empty result skips this extra membership test.
        val autoBuyBooks = AutoBuyRepository.getAutoBuyBookIds() // 自动购买的书籍

        // 储存新的数据
        list.forEach { it ->
            val book = it
            val bid = book.book_id
            if (bid.isNullOrEmpty()) {
                return@forEach
            }
            // Saves only server books that were not kept locally and are not auto-buy by either
            // check. Kept rows are not re-saved, so their local fields stay as they are.
            if (!deleteLastDict.containsKey(bid) && !AutoBuyRepository.isAutoBuyBook(bid) && (autoBuyBooks.isNullOrEmpty() || !autoBuyBooks.contains(
                    bid
                ))
            ) {
                // Sets the current user so the user_id filter in loadBookListFromDB finds the row.
                book.userId = UserSession.getUserId()
                book.save()
            }
            /**
             * 最后更新dict中取出
             * 最新更新取出
             * 比较时间判断是否更新
             */

            val bid2 = book.book_id
            // From here on only books that were kept locally are handled; newly saved ones return
            // here.
            if (bid2.isNullOrEmpty() || !deleteLastDict.containsKey(bid2)) {
                return@forEach
            }
            var isUpdate = false
            // Compares the stored row's updated time with the server's latest_book_updated. If
            // either value fails to parse, nothing is written.
            val date1 = TimeUtils.string2Date(deleteLastDict[bid2]?.updated)
            val date2 = TimeUtils.string2Date(book.latest_book_updated)
            if (date1 != null && date2 != null) {
                // Example: local updated at 10:00 and server latest at 10:05 gives isUpdate 1; an
                // equal or older server time gives 0.
                if (date2.compareTo(date1) > 0) {
                    isUpdate = true
                }
                deleteLastDict[bid2]?.isUpdate = if (isUpdate) {
                    1
                } else {
                    0
                }

                // Writes isUpdate to the kept local row, not to the server object.
                deleteLastDict[bid2]?.update()
            }

        }

        // Reloads asynchronously so mLocalDbList and the view reflect the deletes and saves.
        loadBookListFromDB()
    }

    fun getBanner() {

        // Passes 0 to GetBannerPresenter and forwards only non-null results; errors get the
        // callback's default handling.
        GetBannerPresenter().getBanner(
            0,
            object : ApiCallback<List<BannerDataBean>>() {
                override fun onSuccess(results: HttpResult<*>?, data: List<BannerDataBean>?) {
                    if (data != null) {
                        mView?.showBanner(data)
                    }
                }

            }
        )
    }

}
