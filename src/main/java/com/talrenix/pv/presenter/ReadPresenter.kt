package com.talrenix.pv.presenter

import android.text.TextUtils
import c0.ApiCallback
import api.ApiClient
import c0.ApiService
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.HttpResult
import com.fendalin.bean.model.api.APIError
import com.github.landerix.book.BookReadFlagBean
import com.github.landerix.book.ChapterListBean
import com.github.landerix.database.DataBaseManager
import com.github.landerix.database.table.BookChapter
import com.github.landerix.database.table.BookInfo
import com.github.landerix.database.table.ReadingRecord
import com.github.landerix.enumclz.PageAnimMode
import com.github.landerix.model.ChapterIntroBean
import com.github.landerix.zhifu.AutoPayResultBean
import com.talrenix.pv.contract.ReadContract
import com.talrenix.sensors.SensorsConfig
import com.talrenix.utils.Executor.Priority
import com.tencent.common.util.TimeUtils
import com.tencent.common.util.ToastUtils
import d7.DownloadInfo
import d7.DownloadListener
import d7.DownloadManager
import e0.AppExecutors
import e0.UserSession
import chapter.BookCatalogManager
import settings.ReadSettings
import g7.PayGlobals
import g9.RxObservable
import g9.RxObserver
import h0.BodyCallback
import j0.BookDeleter
import cache.ChapterCache
import j9.RxDisposable
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import n0.BookConfig
import n0.CatalogCallback
import n0.ReadRecordStore
import okhttp3.ResponseBody
import log.Logger
import p0.ChapterStore
import retrofit2.Call
import helper.FileUtils
import y6.ApiPaths
import y7.PriorityRunnable
import y7.ThreadPools

/**
 * Presenter for the reading screen: it fetches catalogs, chapter text and pay status, and reports
 * results to the view. Every view call goes through mView?, so a detached view silently drops
 * results.
 */
class ReadPresenter : ReadContract.Presenter() {

    // Gives the callback classes of this package access to the view.
    internal fun readView() = mView

    /**
     * Asks the server whether a chapter must be paid for. Tracking fields come from SensorsConfig,
     * and null strings are sent as empty strings. The handling of the answer is in
     * ChapterNeedPayCallback.
     */
    private fun checkNeedPay(chapter: BookChapter, bookId: String) =
        LinkedHashMap<String, Any>().run {
            put("account_id", UserSession.getUserId())
            put("book_id", bookId)
            put("chapter_id", chapter.chapter_id)
            put("promotion_id", "")
            put("promotion_name", "")
            SensorsConfig.instance.run {
                put("book_module", bookModule.orEmpty())
                put("book_module_id", bookModuleId.orEmpty())
                // bookPosition is sent one-based, so an internal 0 goes out as 1.
                put("book_position", bookPosition + 1)
                put("source", source.orEmpty())
            }
            post(
                ApiPaths.CHECK_CHAPTER_NEED_PAY, this, ChapterNeedPayCallback(chapter, this@ReadPresenter, bookId)
            )
        }

    private fun clearIntroBean(list: List<BookChapter>?) {
        list?.run {
            forEach {
                it.introBean = null
            }
        }
    }

    /**
     * Downloads a chapter by its url and saves it. A null or empty bookId skips the download
     * entirely.
     */
    private fun downloadAndSaveChapterContent(chapter: BookChapter, bookId: String?) {
        if (bookId.isNullOrEmpty()) {
            return
        }
        val downloadInfo = getDownloadInfo(chapter)
        DownloadManager.getInstance().download(downloadInfo, ChapterDownloadListener(chapter, this))
    }

    internal fun getChapterIntro(bookId: String, chapter: BookChapter) =
        LinkedHashMap<String, Any>().run {
            put("account_id", UserSession.getUserId())
            put("book_id", bookId)
            put("chapter_id", chapter.chapter_id)
            put("limited", PayGlobals.limited)
            post(ApiPaths.CHAPTER_CONTENT, this, object : ApiCallback<ChapterIntroBean?>() {
                override fun onFail(error: ApiException?) {
                    super.onFail(error)
                    mView?.run {
                        onChapterLoadFailed(chapter.cid)
                        showRequestError(error)
                    }
                }

                override fun onSuccess(result: HttpResult<*>?, info: ChapterIntroBean?) {
                    if (info == null) {
                        mView?.onChapterLoadFailed(chapter.cid)
                    } else {
                        chapter.introBean = info
                        mView?.onChapterLoaded(chapter)
                    }
                }
            })
        }

    /**
     * Requests one slice of the catalog. retryCount is passed to ChapterListCallback, which
     * retries a failed request at most once.
     */
    internal fun getChapterList(offset: Int, bookId: String?, page: Int, retryCount: Int) {
        if (bookId.isNullOrEmpty()) {
            return
        }

        // The first slice is small so the catalog can show quickly, and later slices are larger.
        val limit = when (offset) {
            0 -> 50
            else -> 500
        }

        val params = LinkedHashMap<String, Any>().apply {
            put("offset", offset)
            // "limit" is sent as an end position, not a count. Offset 0 sends 50, and offset 50
            // sends 550.
            put("limit", limit + offset)
            put("account_id", UserSession.getUserId())
            put("book_id", bookId)
            put("sort_desc", 0)
        }

        post(ApiPaths.CHAPTER_LIST, params, ChapterListCallback(offset, this, limit, bookId, page, retryCount))
    }

    private fun getDownloadInfo(chapter: BookChapter) =
        DownloadInfo(chapter.url).run {
            setIndex(chapter.index)
            setBookId(chapter.book_id)
            setChapterId(chapter.chapter_id)
            setUpdateTime(chapter.update_time)
            this
        }

    /**
     * The parameter i is the retry count for this request. RecommendBooksCallback raises it on
     * failure and stops after the value 2.
     */
    internal fun getExitReadRecommendBooks(bookId: String?, i: Int) {
        if (bookId.isNullOrEmpty()) {
            return
        }
        LinkedHashMap<String, Any>().run {
            put("account_id", UserSession.getUserId())
            put("book_id", bookId)
            post(ApiPaths.EXIT_READ_RECOMMEND_BOOKS, this, RecommendBooksCallback(i, this@ReadPresenter, bookId))
        }
    }

    private fun requestRecommendData(bookId: String?) {
        getExitReadRecommendBooks(bookId, 0)
        getRecommendBooks(bookId)
    }

    /**
     * Writes the body to the chapter cache keyed by chapter_id and update_time. A new update_time
     * therefore maps to a different file.
     */
    private fun saveChapterContentAsync(bookId: String?, chapter: BookChapter?, content: ResponseBody?) {
        chapter?.run {
            FileUtils.saveChapter(bookId, this.chapter_id, this.update_time, content)
            updateChapter(this)
        }
    }

    internal fun saveFreeChapters(list: List<BookChapter>) {
        list.forEach { item ->
            if (!item.book_id.isNullOrEmpty() && !item.url.isNullOrEmpty()) {
                downloadAndSaveChapterContent(item, item.book_id)
            }
        }
    }

    /**
     * Only chapters with need_pay == 1 are written back to ChapterStore.
     */
    private fun updateChapter(chapter: BookChapter?) {
        chapter?.run {
            if (need_pay == 1)
                ChapterStore.Companion.getInstance().update(this)
        }
    }

    /**
     * A cached file with non-empty text opens at once. Otherwise the content is fetched and then
     * saved on a HIGH-priority pool thread by ChapterSaveTask. A null bean leaves the view without
     * any callback, and no failure is reported.
     */
    override fun downloadAndOpenChapter(info: BookInfo?, chapter: BookChapter?) {
        if (chapter == null || info == null || TextUtils.isEmpty(chapter.chapter_id)) {
            return
        }

        val filePath =
            ChapterCache.getChapterFile(info.book_id, chapter.chapter_id, chapter.update_time)
        if (null != filePath && filePath.exists()) {
            val charSequence =
                FileUtils.readText(filePath)
            if (!charSequence.isNullOrEmpty()) {
                mView?.onChapterLoaded(chapter)
                mView?.openChapter(chapter)
                return
            }
        }

        LinkedHashMap<String, Any>().run {
            put("account_id", UserSession.getUserId())
            put("book_id", info.book_id)
            put("chapter_id", chapter.chapter_id)
            post(ApiPaths.CHAPTER_CONTENT, this, object : ApiCallback<ChapterIntroBean?>() {
                override fun onSuccess(result: HttpResult<*>?, chapterIntroBean: ChapterIntroBean?) {
                    chapterIntroBean?.run {
                        ThreadPools.getInstance().getExecutor().submit(
                            ChapterSaveTask(
                                this@ReadPresenter, info, chapter, this, Priority.HIGH
                            )
                        )
                    }
                }
            })
        }
    }

    fun getBookDetail(bookId: String, z: Boolean) {
        post(
            ApiPaths.BOOK_DETAIL,
            LinkedHashMap<String, Any>().apply {
                put("account_id", UserSession.getUserId())
                put("book_id", bookId)
            },
            z,
            BookDetailCallback()
        )
    }

    fun getBookReadFlag(bookId: String?) {
        if (bookId.isNullOrEmpty()) {
            return
        }
        post(ApiPaths.BOOK_READ_FLAG, LinkedHashMap<String, Any>().apply {
            put("account_id", UserSession.getUserId())
            put("book_id", bookId)
        }, object : ApiCallback<BookReadFlagBean?>() {
            override fun onFail(error: ApiException?) {
                super.onFail(error)
                mView?.run {
                    onBookReadFlag(0)
                }
            }

            override fun onSuccess(result: HttpResult<*>?, bean: BookReadFlagBean?) {
                mView?.onBookReadFlag(bean?.result)
                // A null bean or a null result counts as 0, meaning not yet flagged, so the flag
                // is then sent to the server.
                if ((bean?.result ?: 0) == 0) {
                    sendBookReadFlag(bookId)
                }
            }
        })
    }

    fun getChapterContent(bookId: String?, chapterId: String?, callback: ApiCallback<ChapterIntroBean?>) {
        if (bookId.isNullOrEmpty() || chapterId.isNullOrEmpty()) {
            return
        }
        val params = LinkedHashMap<String, Any>().apply {
            put("account_id", UserSession.getUserId())
            put("book_id", bookId)
            put("chapter_id", chapterId)
            put("limited", PayGlobals.limited)
        }
        post(ApiPaths.CHAPTER_CONTENT, params, callback)
    }

    fun getChapterContentByUrl(chapter: BookChapter) {
        if (TextUtils.isEmpty(chapter.url)) {
            return
        }
        val downloadInfo = getDownloadInfo(chapter)
        DownloadManager.getInstance().download(downloadInfo, object : DownloadListener {
            override fun onFinished(info: DownloadInfo?) {
                if (info != null) {
                    // Status 4 is the only status treated as finished here. Any other status
                    // leaves the view without a callback.
                    if (info.getStatus() == 4) {
                        updateChapter(chapter)
                        chapter.introBean = null
                        mView?.onChapterLoaded(chapter)
                    }
                }
            }

            override fun onFailed(info: DownloadInfo?, e: ApiException?) {
                // A null exception maps to code -1 before the fallback check. Codes allowed by
                // shouldFallback retry through the chapter text endpoint, and all others report a
                // failure.
                if (ApiException.shouldFallback(e?.getCode() ?: -1)) {
                    getChapterTxt(chapter) // Fall back to the chapter text endpoint
                } else {
                    mView?.onChapterLoadFailed(chapter.cid)
                }
            }
        })
    }

    /**
     * Fetches the first limit entries in one request, with no paging or retry. An empty list
     * produces no view callback.
     */
    fun getChapterList2(bookId: String?, limit: Int) {
        if (bookId.isNullOrEmpty()) {
            return
        }
        post(
            ApiPaths.CHAPTER_LIST,
            LinkedHashMap<String, Any>().apply {
                put("offset", 0)
                put("limit", limit)
                put("account_id", UserSession.getUserId())
                put("book_id", bookId)
                put("sort_desc", 0)
            },
            object : ApiCallback<ChapterListBean?>() {
                override fun onFail(error: ApiException?) {
                    super.onFail(error)
                    mView?.run {
                        showRequestError(error)
                    }
                }

                override fun onSuccess(result: HttpResult<*>?, bean: ChapterListBean?) {
                    bean?.run {
                        if (chapters.isNullOrEmpty()) {
                            return
                        }
                        mView?.onChapterListLoaded(chapters)
                        mView?.onChapterCount(chapter_count, chapters[0].com_book_id)
                    }
                }
            })
    }

    fun getChapterTxt(chapter: BookChapter) {
        val bookId = chapter.book_id
        val index = chapter.index
        if (bookId.isNullOrEmpty()) {
            return
        }
        LinkedHashMap<String, Any>().run {
            put("account_id", UserSession.getUserId())
            put("book_id", bookId)
            put("chapter_index", index)
            ApiClient.getInstance().create(ApiService::class.java).post(ApiPaths.CHAPTER_TXT, this)
                .enqueue(object : BodyCallback<ResponseBody>() {
                    override fun onSuccess(call: Call<ResponseBody>?, response: ResponseBody?) {
                        saveChapterContentAsync(bookId, chapter, response)
                        chapter.introBean = null

                        // In scroll mode the view is refreshed for both success and failure. Other
                        // modes get distinct loaded and failed callbacks.
                        if (ReadSettings.getInstance().getPageAnimMode() == PageAnimMode.SCROLL) {
                            mView?.refreshChapter(chapter)
                        } else {
                            mView?.onChapterLoaded(chapter)
                        }
                    }

                    override fun onError(call: Call<ResponseBody>?, apiError: APIError?) {
                        super.onError(call, apiError)
                        if (ReadSettings.getInstance().getPageAnimMode() == PageAnimMode.SCROLL) {
                            mView?.refreshChapter(chapter)
                        } else {
                            mView?.onChapterLoadFailed(chapter.cid)
                        }
                    }
                })
        }
    }

    fun getFreeChapters(bookId: String?, z: Boolean) {
        if (bookId.isNullOrEmpty()) {
            return
        }
        post(ApiPaths.FREE_CHAPTERS, LinkedHashMap<String, Any>().apply {
            put("account_id", UserSession.getUserId())
            put("book_id", bookId)
        }, FreeChaptersCallback(z, this))
    }

    fun getRecommendBooks(bookId: String?) {
        if (bookId.isNullOrEmpty()) {
            return
        }
        val params = LinkedHashMap<String, Any>().apply {
            put("account_id", UserSession.getUserId())
            put("book_id", bookId)
        }
        post(
            ApiPaths.RECOMMEND_BOOKS,
            params,
            object : ApiCallback<List<BookInfo>?>() {
                override fun onFail(error: ApiException?) {
                    super.onFail(error)
                    mView?.run {
                        showRequestError(error)
                    }
                }

                override fun onSuccess(result: HttpResult<*>?, infos: List<BookInfo>?) {
                    infos?.run {
                        mView?.onRecommendBooks(this)
                    }
                }
            })
    }

    override fun loadBookConfig(bookId: String?) {
        if (bookId.isNullOrEmpty()) {
            return
        }
        // The flag is reset before the request, so it stays false if the request fails or the bean
        // is null.
        PayGlobals.bookConfigEnabled = false
        LinkedHashMap<String, Any>().apply {
            put("account_id", UserSession.getUserId())
            put("book_id", bookId)
            post(
                ApiPaths.BOOK_CONFIG,
                this,
                object : ApiCallback<BookConfig?>() {
                    override fun onFail(e: ApiException?) {
                        super.onFail(e)
                        mView?.run {
                            showRequestError(e)
                        }
                    }

                    override fun onSuccess(result: HttpResult<*>?, bookBaseInfo: BookConfig?) {
                        bookBaseInfo?.run {
                            PayGlobals.bookConfigEnabled = this.flag == 1
                        }
                    }
                }
            )
        }
    }

    override fun loadCatalog(bookId: String?) {
        if (bookId.isNullOrEmpty()) {
            return
        }
        // This flag is captured by the callback, so onCatalogFirstLoaded fires only once even if
        // onLoaded is called again.
        var loaded = false
        Logger.log("loadCatalog, bookId: $bookId")
        BookCatalogManager.getInstance().loadCatalog(bookId, object : CatalogCallback {
            override fun onLoaded(data: Any) {
                if (data is List<*>) {
                    // An unchecked cast: the element type is not verified beyond the check that
                    // data is a List.
                    val list = data as List<BookChapter>
                    Logger.log("loadCatalog-->onLoaded, size: ${list.size}")
                    clearIntroBean(list)
                    mView?.onCatalogLoaded(list, false)
                    if (!loaded) {
                        mView?.onCatalogFirstLoaded(list)
                        loaded = true
                    }
                    // Recommendations are requested whether or not the catalog is available.
                    getExitReadRecommendBooks(bookId, 0)
                } else {
                    Logger.log("loadCatalog-->onLoaded, list is empty")
                }
            }

            override fun onDataNotAvailable() {
                Logger.log("loadCatalog-->onDataNotAvailable")
                getExitReadRecommendBooks(bookId, 0)
            }
        })
    }

    override fun loadChapter(info: BookInfo?, list: List<BookChapter>?, i: Int) {
        // Scroll mode returns immediately, so it never gets chapters through this method.
        if (ReadSettings.getInstance().getPageAnimMode() == PageAnimMode.SCROLL) {
            return
        }

        if (null != list && null != info) {
            val size = list.size
            for (i2 in 0 until size) {
                val chapter = list[i2]
                val chapterTitle = chapter.title
                val chapterId = chapter.chapter_id
                val chapterUrl = chapter.url
                // A chapter with no url must first have its pay status checked. A chapter with a
                // url is downloaded directly.
                if (chapterUrl.isNullOrEmpty()) {
                    Logger.log("loadChapter()->for-each(size:$size)-->checkNeedPay(), bookId: ${info.book_id}, chapterIndex: ${chapter.index}")
                    checkNeedPay(chapter, info.book_id)
                } else {
                    Logger.log("loadChapter()->for-each(size:$size)-->getChapterContentByUrl(), bookId: ${info.book_id}, chapterIndex: ${chapter.index}")
                    getChapterContentByUrl(chapter)
                }
            }
        }
    }

    fun recordVisitHeadPageStatus(bookId: String?, isSuccess: Int) {
        if (bookId.isNullOrEmpty()) {
            return
        }
        post(ApiPaths.RECORD_VISIT_HEAD_PAGE, LinkedHashMap<String, Any>().apply {
            put("account_id", UserSession.getUserId())
            put("book_id", bookId)
            put("is_success", isSuccess)
        }, object : ApiCallback<Any?>() {
            override fun onFail(error: ApiException?) {
                super.onFail(error)
                mView?.run { showRequestError(error) }
            }

            override fun onSuccess(result: HttpResult<*>?, o: Any?) {
            }
        })
    }

    /**
     * Runs on a HIGH-priority pool thread, so the view callback is also made off the main thread.
     */
    fun saveChapterContentAndNotifyUpdate(bookId: String, chapter: BookChapter, content: ResponseBody) {
        ThreadPools.getInstance().getExecutor().submit(object : PriorityRunnable(Priority.HIGH) {
            override fun run() {
                saveChapterContentAsync(bookId, chapter, content)
                chapter.introBean = null
                mView?.onChapterLoaded(chapter)
            }
        })
    }

    fun sendBookReadFlag(bookId: String?) {
        if (bookId.isNullOrEmpty()) {
            return
        }
        post(ApiPaths.SEND_BOOK_READ_FLAG, LinkedHashMap<String, Any>().apply {
            put("account_id", UserSession.getUserId())
            put("book_id", bookId)
        }, ReadFlagCallback())
    }

    override fun uploadCurrentReadBookInfo(bookId: String, chapterIndex: Int, page: Int, flag: Int) {
        post(
            ApiPaths.UPLOAD_READ_BOOK_INFO,
            LinkedHashMap<String, Any>().apply {
                put("account_id", UserSession.getUserId())
                put("book_id", bookId)
                // The chapter index is sent one-based.
                put("book_chapter_index", chapterIndex + 1)
                put("book_chapter_page", page)
                put("finished", flag)
            }, object : ApiCallback<Any?>() {
                override fun onFail(error: ApiException?) {
                    super.onFail(error)
                    mView?.run {
                        showRequestError(error)
                    }
                }

                override fun onSuccess(result: HttpResult<*>?, o: Any?) {
                }
            })
    }

    fun uploadReadTime(bookId: String?, startTime: String, i: Int?) {}

    fun saveChapterContentAndNotifyUpdate(bookId: String, chapter: BookChapter, content: String) {
        ThreadPools.getInstance().getExecutor().submit(object : PriorityRunnable(Priority.HIGH) {
            override fun run() {
                saveChapterContentAsync(bookId, chapter, content)
                chapter.introBean = null
                mView?.onChapterLoaded(chapter)
            }
        })
    }

    fun getChapterContentByUrl(chapter: BookChapter, callback: BodyCallback<ResponseBody>) {
        ApiClient.getInstance().create(ApiService::class.java).download(chapter.url).enqueue(callback)
    }

    internal fun saveChapterContentAsync(bookId: String?, chapter: BookChapter?, content: String) {
        chapter?.run {
            FileUtils.writeText(ChapterCache.getChapterFile(bookId, this.chapter_id, this.update_time), content)
            updateChapter(this)
        }
    }

    /**
     * A paging variant with a loading indicator and no retry. It calls itself for each next slice
     * until offset plus limit reaches chapter_count. With 1200 chapters it requests offsets 0, 50
     * and 550.
     */
    fun getChapterList(offset: Int, bookId: String?, page: Int) {
        if (bookId.isNullOrEmpty()) {
            return
        }

        val limit = when (offset) {
            0 -> 50
            else -> 500
        }

        val params = LinkedHashMap<String, Any>().apply {
            put("offset", offset)
            put("limit", limit + offset)
            put("account_id", UserSession.getUserId())
            put("book_id", bookId)
            put("sort_desc", 0)
        }

        postWithLoading(ApiPaths.CHAPTER_LIST, params, object : ApiCallback<ChapterListBean?>() {
            override fun onFail(error: ApiException?) {
                super.onFail(error)
                mView?.run {
                    showRequestError(error)
                    setLoadingVisible(false)
                }
                ToastUtils.showShort(2131820698)
            }

            override fun onSuccess(result: HttpResult<*>?, info: ChapterListBean?) {
                info?.run {
                    if (!chapters.isNullOrEmpty()) {
                        if (0 == offset) {
                            mView?.onCatalogLoaded(chapters, false)
                        } else {
                            mView?.onMoreChaptersLoaded(chapters)
                        }
                    }
                    val nextOffset = limit + offset
                    if (nextOffset < chapter_count) {
                        getChapterList(nextOffset, bookId, page + 1)
                    }

                    // The count is reported only for the very first slice of the first page.
                    if (!chapters.isNullOrEmpty() && 0 == page && 0 == offset) {
                        mView?.onChapterCount(chapter_count, info.chapters[0].com_book_id)
                    }
                }
                mView?.setLoadingVisible(false)
            }
        })

    }

    fun getChapterTxt(bookId: String?, integer: Int?, callback: BodyCallback<ResponseBody>) {
        if (bookId.isNullOrEmpty() || null == integer) {
            return
        }
        val params = LinkedHashMap<String, Any>().apply {
            put("account_id", UserSession.getUserId())
            put("book_id", bookId)
            put("chapter_index", integer)
        }
        ApiClient.getInstance().create(ApiService::class.java).post(ApiPaths.CHAPTER_TXT, params).enqueue(callback)
    }

    fun checkNeedPay(bookChapter: BookChapter, bookId: String?, callback: ApiCallback<AutoPayResultBean>) {
        if (bookId.isNullOrEmpty() || bookChapter.chapter_id.isNullOrEmpty()) {
            return
        }
        post(
            ApiPaths.CHECK_CHAPTER_NEED_PAY,
            LinkedHashMap<String, Any>().apply {
                put("account_id", UserSession.getUserId())
                put("book_id", bookId)
                put("chapter_id", bookChapter.chapter_id)
                put("promotion_id", "")
                put("promotion_name", "")
                SensorsConfig.instance.run {
                    put("book_module", bookModule.orEmpty())
                    put("book_module_id", bookModuleId.orEmpty())
                    put("book_position", bookPosition + 1)
                    put("source", source.orEmpty())
                }
            }, callback)
    }

    internal fun retryGetChapterList(offset: Int, bookId: String?, page: Int, retryCount: Int) {
        // Re-issues the catalog request after a one-second delay. Only onComplete acts, and timer
        // errors are ignored.
        RxObservable.timer(1L, TimeUnit.SECONDS).subscribe(object : RxObserver<Long> {
            override fun onError(e: Throwable) {
            }

            override fun onSubscribe(d: RxDisposable) {
            }

            override fun onNext(t: Long) {
            }

            override fun onComplete() {
                getChapterList(offset, bookId, page, retryCount)
            }
        })
    }

    /**
     * Runs on the io executor. Any exception is only printed, so a failed save leaves no trace for
     * the caller.
     */
    fun saveReadRecord(
        historyHolder: ReadingRecord?, readingBook: BookInfo, chapterHolder: BookChapter,
        chapter: Int, totalCount: Int, currentTop: Int, chapterProgress: Double
    ) {

        AppExecutors.Companion.getInstance().executors().io().execute {
            try {
                val recordItem = historyHolder ?: ReadingRecord()
                var chapterTitle = ""
                // A chapter without a book_id resets the position to the start of the book.
                if (chapterHolder.book_id.isNullOrEmpty()) {
                    recordItem.bookId = readingBook.book_id
                    recordItem.comBookId = readingBook.com_book_id.orEmpty()
                    recordItem.chapterPos = 0
                    recordItem.topOffset = 0
                    recordItem.progress = 0
                    recordItem.chapterProgress = 0.0
                } else {
                    recordItem.bookId = chapterHolder.book_id
                    recordItem.comBookId = chapterHolder.com_book_id.orEmpty()
                    recordItem.chapterPos = chapter
                    recordItem.topOffset = currentTop
                    // Progress is the chapters read out of the total, rounded down and capped at
                    // 100. Chapter 9 of 40 gives 25. A totalCount of 0 gives Infinity, which toInt
                    // clamps and the cap then limits to 100.
                    var progress = ((chapter + 1.0f) * 100.0f / totalCount).toInt()
                    recordItem.progress = if (progress > 100) 100 else progress

                    recordItem.chapterProgress = chapterProgress

                    // chapterId and the title are stored only when chapter is a valid index below
                    // totalCount.
                    if (chapter <= totalCount - 1) {
                        recordItem.chapterId = chapterHolder.cid
                        chapterTitle = chapterHolder.title
                    }
                }

                ReadRecordStore.Companion.getInstance().save(recordItem)
                // Read history stores the chapter number one-based.
                DataBaseManager.getInstance().saveReadHistory(readingBook, chapterTitle, chapter + 1)
                readingBook.setLastRead(TimeUtils.getNowString())
                BookDeleter.Companion.getInstance().update(readingBook)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
