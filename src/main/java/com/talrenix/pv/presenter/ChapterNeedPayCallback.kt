/*
 * Acts on the pay check made for a chapter that has no stored url. A free chapter is downloaded
 * from the returned url. A chapter that still needs payment gets its intro loaded instead.
 */
package com.talrenix.pv.presenter

import c0.ApiCallback
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.database.table.BookChapter
import com.github.landerix.zhifu.AutoPayResultBean
import log.Logger

class ChapterNeedPayCallback(
    private val chapter: BookChapter, private val presenter: ReadPresenter, private val bookId: String
) : ApiCallback<AutoPayResultBean?>() {

    override fun onFail(e: ApiException?) {
        super.onFail(e)
        Logger.log("CHECK_CHAPTER_NEED_PAY-->onFail, ${e!!.message}")
        presenter.readView()?.run {
            showRequestError(e)
            onChapterLoadFailed(chapter.cid)
        }
    }

    override fun onSuccess(result: HttpResult<*>?, bean: AutoPayResultBean?) {
        bean?.run {
            Logger.log("CHECK_CHAPTER_NEED_PAY-->onSuccess, needPay: $needPay")
            // A free chapter also takes downloadUrl as its url. If that url is empty, no download
            // starts and the view gets no further callback.
            if (!needPay) {
                chapter.introBean = null
                chapter.setFree(true)
                chapter.url = downloadUrl
                if (!downloadUrl.isNullOrEmpty()) {
                    presenter.getChapterContentByUrl(chapter)
                }
            } else {
                presenter.getChapterIntro(bookId, chapter)
            }
        }
    }
}
