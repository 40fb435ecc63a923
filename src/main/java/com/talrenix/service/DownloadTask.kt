/*
 * Runs on the executor with a priority: it reads a downloaded chapter body as a string, saves it
 * through DownloadJobService.reportChapter and then deletes the ChapterDownloadInfo record for
 * that URL.
 */
package com.talrenix.service

import com.github.landerix.database.table.ChapterDownloadInfo
import com.talrenix.utils.Executor.Priority
import okhttp3.ResponseBody
import y7.PriorityRunnable

class DownloadTask(private val info: ChapterDownloadInfo, private  val service: DownloadJobService, private val body: ResponseBody?, priority: Priority): PriorityRunnable(priority) {

    override fun run() {
        // Records with no bookId or chapterName are neither written nor deleted, and the chapter's
        // updateTime is passed as the token argument.
        if(!info.bookId.isNullOrEmpty() && !info.chapterName.isNullOrEmpty()){
            DownloadJobService.reportChapter(service, info.bookId, info.chapterId, info.updateTime, body?.string())
            ChapterDownloadInfo.del(info.url)
        }
    }
}
