/*
 * Handles the outcome of one chapter file download started by ReadPresenter.saveFreeChapters. A
 * finished download redraws the chapter, and a failure may fall back to getChapterTxt.
 */
package com.talrenix.pv.presenter

import com.fendalin.baselibrary.request.ApiException
import com.github.landerix.database.table.BookChapter
import d7.DownloadInfo
import d7.DownloadListener
import p0.ChapterStore

class ChapterDownloadListener(private val chapter: BookChapter, private val presenter: ReadPresenter) : DownloadListener {
    override fun onFinished(info: DownloadInfo?) {
        info?.run {
            // Only status 4 counts here. Any other finished status leaves the chapter and the view
            // untouched.
            if (this.getStatus() == 4) {
                if (1 == chapter.need_pay) {
                    ChapterStore.Companion.getInstance().update(chapter)
                }
                chapter.introBean = null
                presenter.readView()?.refreshChapter(chapter)
            }
        }
    }

    override fun onFailed(info: DownloadInfo?, e: ApiException?) {
        // A null exception is checked as code -1. When shouldFallback declines, nothing is
        // reported.
        if (ApiException.shouldFallback(e?.getCode() ?: -1)) {
            presenter.getChapterTxt(chapter)
        }
    }
}
