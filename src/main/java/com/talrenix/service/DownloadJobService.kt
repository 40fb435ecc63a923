/*
 * Downloads a list of chapters one at a time in the background. onHandleWork reads the parcelable
 * "chapter_list" extra and starts downloadNext, which requests the current chapter's URL through
 * Retrofit's asynchronous enqueue. Each callback advances currentIndex and calls downloadNext
 * again, so a failed chapter does not stop the rest. A successful body is handed to a DownloadTask
 * on the shared executor, and that task writes the file back through reportChapter.
 */
package com.talrenix.service

import android.content.Intent
import androidx.core.app.JobIntentService
import api.ApiClient
import api.DownloadApi
import com.alibaba.android.arouter.facade.annotation.Route
import com.fendalin.bean.model.api.APIError
import com.github.landerix.database.table.ChapterDownloadInfo
import com.talrenix.utils.Executor.Priority
import callback.HttpCallback
import cache.ChapterCache
import helper.FileUtils
import executor.ExecutorManager
import okhttp3.ResponseBody
import log.Logger
import retrofit2.Call

@Route(path = "/app/service/DownloadJobService")
class DownloadJobService: JobIntentService()  {

    private var chapters:ArrayList<ChapterDownloadInfo>? = null
    /**
     * Index in chapters of the next chapter to request; it is read and advanced by the network
     * callbacks as well as by onHandleWork's first call.
     */
    var currentIndex = 0

    companion object {
        /**
         * Gives DownloadTask access to the private file-writing method.
         */
        fun reportChapter(service: DownloadJobService, id:String?, chapterId:String?, token:String, data:String?){
            service.reportChapterDownload(id, chapterId, token, data)
        }
    }

    private fun downloadNext(){
        // A null list or an index past the end ends the chain.
        if(currentIndex >= (chapters?.size ?:0)){
            return
        }
        val download = chapters?.get(currentIndex)
        download?.let { chapter ->
            Logger.log("download start ${chapter.chapterName}")
            // Chapters without a URL are skipped synchronously by advancing and recursing.
            if(chapter.url.isNullOrEmpty()){
                currentIndex++
                downloadNext()
            }else{
                ApiClient.getInstance().create(DownloadApi::class.java).download(chapter.url).enqueue(object : HttpCallback<ResponseBody>(){
                    override fun onFailure(call: Call<ResponseBody>, error: APIError) {
                        super.onFailure(call, error)
                        Logger.log("download finish ${chapter.chapterName}")
                        currentIndex++
                        downloadNext()
                    }
                    override fun onSuccess(call: Call<ResponseBody>, body: ResponseBody?) {
                        // The index moves on before the body is handed off, so the next request
                        // starts without waiting for the file write.
                        currentIndex++
                        ExecutorManager.getInstance().getExecutor().submit(DownloadTask(chapter, this@DownloadJobService, body, Priority.HIGH))
                        Logger.log("download finish ${chapter.chapterName}")
                        downloadNext()
                    }
                })
            }
        }
    }

    /**
     * Null or empty content writes nothing; the target path is built by ChapterCache from the book
     * id, chapter id and token.
     */
    private fun reportChapterDownload(id:String?, chapterId:String?, token:String, data:String?){
        if (!data.isNullOrEmpty()) {
            FileUtils.writeFile(ChapterCache.getChapterPath(id, chapterId, token), data)
        }
    }

    override  fun onHandleWork(intent: Intent) {
        chapters = intent.getParcelableArrayListExtra("chapter_list")
        chapters?.let {
            if(it.isNotEmpty()){
                downloadNext()
            }
        }
    }



}
