/*
 * Fetches a book's chapter directory over the network and stores it locally. It chooses between a
 * full-directory request, a paged request that appends to chapters already held, and a fallback
 * Retrofit request. Each request logs its start and end through AnalyticsManager with one
 * parameter map, and its async callback holds a reference to the loader so it can start the next
 * step. A full request that fails or is not redirected passes to the fallback endpoint, which
 * retries up to MAX_RETRY; paged requests retry on their own and keep paging while full pages
 * arrive. saveDirectory writes the version to AutoBuyRepository and the chapters to ChapterCache,
 * and BookCatalogManager is told of each outcome.
 */
package chapter

import app.promo.TaskUtils
import network.AnalyticsManager
import c0.ApiService
import network.NetworkManager
import com.fendalin.bean.model.api.APIError
import com.github.landerix.book.BookChapterDirectory
import com.github.landerix.book.BookChapterPageBean
import com.github.landerix.database.table.BookChapter
import common.AppContextHolder
import callback.BaseApiCallback
import e0.JsonUtils
import util.NetworkUtils2
import e0.UserSession
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import cache.ChapterCache
import x7.AutoBuyRepository
import helper.FileUtils
import y6.ApiPaths
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import kotlin.io.AccessDeniedException

/**
 * 章目录加载任务
 *
 * dir_ver 决定走哪个接口：
 * - dir_ver = -1 → 完整目录接口 CHAPTER_DIR
 * - dir_ver != -1 且有本地章节 → 分页接口 CHAPTER_DIR_PAGE
 *
 * 两个接口回来的数据都保存到本地。
 */
class ChapterDirectoryLoader {

    /**
     * Limits shared by both retry chains: a chain gives up once its counter reaches MAX_RETRY, and
     * each retry is scheduled with RETRY_DELAY_SECONDS through TaskUtils.runDelayed.
     */
    companion object {
        private const val MAX_RETRY = 3
        private const val RETRY_DELAY_SECONDS = 1
    }

    /**
     * Entry point; a null or empty bookId does nothing. The stored version, written by
     * saveDirectory after an earlier load, decides the route.
     */
    fun loadChapters(bookId: String?, localChapters: List<BookChapter>?) {
        if (bookId.isNullOrEmpty()) return
        val dirVer = AutoBuyRepository.getDirVersion(bookId)
        if (dirVer == "-1") {
            // dirVer = -1 → 完整目录接口 CHAPTER_DIR
            requestDirectory(bookId, dirVer)
        } else {
            // dirVer 有值 → 有本地章节时走分页目录接口 CHAPTER_DIR_PAGE
            loadDirectory(bookId, dirVer, localChapters)
        }
    }

    // ========== 完整目录接口 CHAPTER_DIR ==========

    private fun requestDirectory(bookId: String, dirVer: String?) {
        // dir_ver falls back to "-1" when null, so the form always carries a version field.
        val body = FormBody.Builder()
            .add("account_id", UserSession.getUserId())
            .add("book_id", bookId)
            .add("dir_ver", dirVer ?: "-1")
            .build()
        val request = Request.Builder().url(NetworkManager.get().url(ApiPaths.CHAPTER_DIR)).post(body).build()
        // Holds the same values as the form so that logStart and the callback's logEnd report
        // identical parameters.
        val logMap = linkedMapOf<String, Any>(
            "account_id" to UserSession.getUserId(),
            "book_id" to bookId,
            "dir_ver" to (dirVer ?: "-1")
        )
        AnalyticsManager.get().logStart(ApiPaths.CHAPTER_DIR, logMap)
        NetworkManager.get().okHttpClient().newCall(request).enqueue(DirectoryCallback(logMap, this, bookId))
    }

    /**
     * Handles the full-directory response. Every failure path passes to the fallback endpoint with
     * a fresh counter of 0 and does not retry this endpoint.
     */
    private class DirectoryCallback(
        private val logMap: Map<String, Any>,
        private val loader: ChapterDirectoryLoader,
        private val bookId: String
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            AnalyticsManager.get().logEnd(ApiPaths.CHAPTER_DIR, logMap)
            loader.requestDirectoryWithRetry(bookId, 0)
        }

        override fun onResponse(call: Call, response: Response) {
            // Only a 200 reached through a 302 redirect counts as usable here. A direct 200, any
            // other status or an empty body goes to the fallback.
            if (response.code == 200) {
                val priorCode = response.priorResponse?.code
                if (priorCode == 302) {
                    val bytes = FileUtils.toBytes(response.body?.bytes())
                    if (bytes != null && bytes.isNotEmpty()) {
                        val directory = JsonUtils.fromJson(FileUtils.bytesToString(bytes), BookChapterDirectory::class.java)
                        if (directory != null) {
                            loader.saveDirectory(bookId, directory)
                            // false marks a complete directory. The paged path passes true with
                            // only the newly fetched chapters.
                            BookCatalogManager.get().onDirectoryLoaded(bookId, directory.directory, false)
                        }
                    } else {
                        loader.requestDirectoryWithRetry(bookId, 0)
                    }
                } else {
                    loader.requestDirectoryWithRetry(bookId, 0)
                }
            } else {
                loader.requestDirectoryWithRetry(bookId, 0)
            }
            // Runs after every branch, so the response is closed and the end event logged even
            // when the fallback has been started.
            response.close()
            AnalyticsManager.get().logEnd(ApiPaths.CHAPTER_DIR, logMap)
        }
    }

    // ========== 备用目录接口 CHAPTER_DIR_RETRY ==========

    private fun requestDirectoryWithRetry(bookId: String?, retryCount: Int) {
        // Fallback through the Retrofit ApiService. The log map doubles as the request parameters,
        // and no dir_ver is sent. retryCount is the number of fallback attempts made before this
        // one.
        if (bookId.isNullOrEmpty()) return
        val logMap = linkedMapOf<String, Any>(
            "account_id" to UserSession.getUserId(),
            "book_id" to bookId
        )
        AnalyticsManager.get().logStart(ApiPaths.CHAPTER_DIR_RETRY, logMap)
        NetworkManager.get().create(ApiService::class.java).getChapterDirectory(ApiPaths.CHAPTER_DIR_RETRY, logMap)
            .enqueue(DirectoryApiCallback(logMap, this, bookId, retryCount))
    }

    /**
     * Callback for the fallback endpoint; it carries retryCount forward so retryDirectory can end
     * the chain.
     */
    private class DirectoryApiCallback(
        private val logMap: Map<String, Any>,
        private val loader: ChapterDirectoryLoader,
        private val bookId: String,
        private val retryCount: Int
    ) : BaseApiCallback<ResponseBody>() {
        override fun onFailure(call: retrofit2.Call<ResponseBody>, error: APIError?) {
            super.onFailure(call, error)
            AnalyticsManager.get().logEnd(ApiPaths.CHAPTER_DIR_RETRY, logMap)
            // A 404 is final and marks the book failed. Any other error, including a null error,
            // schedules another attempt. Example: attempts with counts 0, 1 and 2 all fail, the
            // third asks for count 3, and retryDirectory marks the book failed, so the endpoint is
            // tried at most three times per chain.
            if (error?.statusCode != 404) {
                loader.retryDirectory(bookId, retryCount + 1)
            } else {
                BookCatalogManager.get().markFailed(bookId)
            }
        }

        override fun onSuccess(call: retrofit2.Call<ResponseBody>, body: ResponseBody?) {
            AnalyticsManager.get().logEnd(ApiPaths.CHAPTER_DIR_RETRY, logMap)
            var saved = false
            val bytes = FileUtils.toBytes(body?.bytes())
            if (bytes != null && bytes.isNotEmpty()) {
                val directory = JsonUtils.fromJson(FileUtils.bytesToString(bytes), BookChapterDirectory::class.java)
                if (directory != null) {
                    loader.saveDirectory(bookId, directory)
                    BookCatalogManager.get().onDirectoryLoaded(bookId, directory.directory, false)
                    saved = true
                }
                // A body that does not parse is retried, while an empty body is final and marks
                // the book failed.
                if (!saved) {
                    loader.retryDirectory(bookId, retryCount + 1)
                }
            } else {
                BookCatalogManager.get().markFailed(bookId)
            }
        }
    }

    // ========== 分页目录接口 CHAPTER_DIR_PAGE ==========

    private fun requestDirectoryPage(bookId: String, dirVer: String?, localChapters: List<BookChapter>, retryCount: Int) {
        // The page window starts after the chapters already held and spans 100 more. With 250
        // local chapters the form sends start_index 250 and end_index 350.
        val localCount = localChapters.size
        val body = FormBody.Builder()
            .add("account_id", UserSession.getUserId())
            .add("book_id", bookId)
            .add("dir_ver", dirVer ?: "-1")
            .add("start_index", localCount.toString())
            .add("end_index", (100 + localCount).toString())
            .build()
        val request = Request.Builder().url(NetworkManager.get().url(ApiPaths.CHAPTER_DIR_PAGE)).post(body).build()
        val logMap = linkedMapOf<String, Any>(
            "account_id" to UserSession.getUserId(),
            "book_id" to bookId,
            "dir_ver" to (dirVer ?: "-1"),
            "start_index" to localCount.toString(),
            "end_index" to (100 + localCount).toString()
        )
        AnalyticsManager.get().logStart(ApiPaths.CHAPTER_DIR_PAGE, logMap)
        NetworkManager.get().okHttpClient().newCall(request).enqueue(PageCallback(logMap, this, bookId, dirVer, localChapters, retryCount))
    }

    /**
     * Paged-response callback. It keeps the local chapter list so a successful page can be
     * appended to it and a retry can resend the same window.
     */
    private class PageCallback(
        private val logMap: Map<String, Any>,
        private val loader: ChapterDirectoryLoader,
        private val bookId: String,
        private val dirVer: String?,
        private val localChapters: List<BookChapter>,
        private val retryCount: Int
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            AnalyticsManager.get().logEnd(ApiPaths.CHAPTER_DIR_PAGE, logMap)
            // A FileNotFoundException ends the load without any further action. kotlin.io's
            // AccessDeniedException is an IOException subtype, and it switches the load to the
            // fallback endpoint.
            if (e is FileNotFoundException) return
            if (e is AccessDeniedException) {
                loader.requestDirectoryWithRetry(bookId, 0)
            } else if (AppContextHolder.get()?.let { NetworkUtils2.isConnected(it) } == true) {
                loader.retryDirectoryPage(bookId, dirVer, localChapters, retryCount + 1)
            }
        }

        override fun onResponse(call: Call, response: Response) {
            // Logged before branching because several branches return early.
            AnalyticsManager.get().logEnd(ApiPaths.CHAPTER_DIR_PAGE, logMap)
            if (response.code == 200) {
                val priorCode = response.priorResponse?.code
                // A redirected 200 carries a full directory, not a page. It is saved and reported
                // as complete, and paging stops here.
                if (priorCode == 302) {
                    val bytes = FileUtils.toBytes(response.body?.bytes())
                    if (bytes != null && bytes.isNotEmpty()) {
                        val directory = JsonUtils.fromJson(FileUtils.bytesToString(bytes), BookChapterDirectory::class.java)
                        if (directory != null) {
                            loader.saveDirectory(bookId, directory)
                            BookCatalogManager.get().onDirectoryLoaded(bookId, directory.directory, false)
                        }
                    }
                    return
                }
                val responseBody = response.body ?: return
                // readBody buffers the whole body, and the body is closed right after parsing.
                val pageBean = JsonUtils.fromJson(loader.readBody(responseBody), BookChapterPageBean::class.java)
                responseBody.close()
                // A page that is null or does not parse, a non-zero code or an empty list all mean
                // there are no more chapters. This is reported as a paged result with a null list.
                if (pageBean == null || pageBean.code != 0 || pageBean.body?.directory.isNullOrEmpty()) {
                    BookCatalogManager.get().onDirectoryLoaded(bookId, null, true)
                    return
                }
                val pageBody = pageBean.body
                if (pageBody != null) {
                    val pageDirectory = pageBody.directory
                    if (pageDirectory != null && pageDirectory.isNotEmpty()) {
                        val pageSize = pageDirectory.size
                        val allChapters = arrayListOf<BookChapter>()
                        // Local chapters come first so the merged list keeps directory order. The
                        // merged list replaces the page's own list, so saveDirectory stores the
                        // whole directory and the page's version.
                        allChapters.addAll(localChapters)
                        allChapters.addAll(pageDirectory)
                        pageBody.directory = allChapters
                        loader.saveDirectory(bookId, pageBody)
                        // Listeners receive only the new chapters, with true marking an appended
                        // page.
                        BookCatalogManager.get().onDirectoryLoaded(bookId, pageDirectory, true)
                        // 满一页说明可能还有后续章节，继续拉下一页
                        if (pageSize >= 100) {
                            // Example: 250 local chapters plus a full page of 100 gives 350, so
                            // the next request asks for 350 to 450 with a fresh counter. A page of
                            // 40 ends the loop.
                            loader.requestDirectoryPage(bookId, dirVer, allChapters, 0)
                        }
                    }
                } else {
                    loader.retryDirectoryPage(bookId, dirVer, localChapters, retryCount + 1)
                }
            } else {
                // Closed before the checks so no exit path leaves it open. A 404 or being offline
                // ends the load without a retry or a failure mark.
                response.close()
                if (response.code == 404) return
                if (AppContextHolder.get()?.let { NetworkUtils2.isConnected(it) } != true) return
                loader.retryDirectoryPage(bookId, dirVer, localChapters, retryCount + 1)
            }
        }
    }

    // ========== 工具方法 ==========

    private fun readBody(body: ResponseBody): String? {
        // Reads the body as text without consuming it.
        try {
            val source = body.source()
            // request(Long.MAX_VALUE) loads the full body into the source buffer; readString on a
            // clone leaves that buffer intact.
            source.request(Long.MAX_VALUE)
            val buffer = source.buffer
            // Uses UTF-8 unless the Content-Type names another charset.
            var charset: Charset? = StandardCharsets.UTF_8
            val contentType = body.contentType()
            if (contentType != null) {
                charset = contentType.charset(StandardCharsets.UTF_8)
            }
            // A declared length of 0 yields null, while an unknown length (-1) is still read. Any
            // exception is printed and also yields null, which the caller treats as an unusable
            // page.
            if (body.contentLength() != 0L && charset != null) {
                return buffer.clone().readString(charset)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Paging needs chapters already held. With none, the full endpoint is used with version "-1"
     * and the stored version is ignored.
     */
    private fun loadDirectory(bookId: String?, dirVer: String?, localChapters: List<BookChapter>?) {
        if (bookId.isNullOrEmpty()) return
        val chapterCount = localChapters?.size ?: 0
        if (chapterCount > 0) {
            requestDirectoryPage(bookId, dirVer ?: "-1", localChapters!!, 0)
        } else {
            requestDirectory(bookId, "-1")
        }
    }

    /**
     * Resends the same page window after the delay. The first request uses count 0, and failures
     * lead to retries with counts 1 and 2. A third failure reaches 3 and marks the book failed, so
     * each window is tried at most three times.
     */
    private fun retryDirectoryPage(bookId: String, dirVer: String?, localChapters: List<BookChapter>, retryCount: Int) {
        if (retryCount >= MAX_RETRY) {
            BookCatalogManager.get().markFailed(bookId)
        } else {
            TaskUtils.runDelayed(RETRY_DELAY_SECONDS) { requestDirectoryPage(bookId, dirVer, localChapters, retryCount) }
        }
    }

    /**
     * The same limit and delay applied to the fallback endpoint.
     */
    private fun retryDirectory(bookId: String, retryCount: Int) {
        if (retryCount >= MAX_RETRY) {
            BookCatalogManager.get().markFailed(bookId)
        } else {
            TaskUtils.runDelayed(RETRY_DELAY_SECONDS) { requestDirectoryWithRetry(bookId, retryCount) }
        }
    }

    /**
     * The version is saved even when the chapter list is empty, and an empty list leaves
     * ChapterCache untouched. Unless the saved version is "-1", a later loadChapters call with
     * local chapters takes the paged route.
     */
    private fun saveDirectory(bookId: String, directory: BookChapterDirectory) {
        AutoBuyRepository.saveDirVersion(bookId, directory.version.toString())
        val chapters = directory.directory
        if (!chapters.isNullOrEmpty()) {
            ChapterCache.get().saveChapters(bookId, chapters)
        }
    }

}
