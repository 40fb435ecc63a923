/*
 * Handles the free-chapter list. A non-empty result becomes the catalog and chapter count on the
 * view, and in scroll mode the first three chapters are also downloaded ahead. The z flag decides
 * whether the view is told that the free-chapter step has ended, whether by failure or by
 * finishing.
 */
package com.talrenix.pv.presenter

import c0.ApiCallback
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.book.FreeChaptersEntity
import com.github.landerix.enumclz.PageAnimMode
import settings.ReadSettings
import log.Logger

class FreeChaptersCallback(private val z: Boolean, private val presenter: ReadPresenter) : ApiCallback<FreeChaptersEntity?>() {
    override fun onFail(error: ApiException?) {
        super.onFail(error)
        // The loading indicator is hidden on every failure, whatever z is.
        presenter.readView()?.setLoadingVisible(false)
        Logger.log("getFreeChapters, onFail. ${error?.getErrorMsg()}")
        if (z) {
            presenter.readView()?.onFreeChaptersFailed()
        }
    }

    override fun onSuccess(result: HttpResult<*>?, bean: FreeChaptersEntity?) {
        bean?.run {
            if (chapters.isNullOrEmpty()) {
                Logger.log("getFreeChapters, chapters.isNullOrEmpty")
            } else {
                Logger.log("getFreeChapters, success.")
                // size > 2 guarantees that subList(0, 3) has three chapters to take.
                if (ReadSettings.getInstance().getPageAnimMode() == PageAnimMode.SCROLL && bean.chapters.size > 2) {
                    presenter.saveFreeChapters(bean.chapters.subList(0, 3))
                }
                presenter.readView()?.onCatalogLoaded(bean.chapters, true)
                presenter.readView()?.onChapterCount(bean.count, bean.chapters[0].com_book_id)
            }
        }
        // This runs even when the body is null or has no chapters.
        if(z){
            presenter.readView()?.onFreeChaptersFinished()
            presenter.readView()?.setLoadingVisible(false)
        }
    }
}
