/*
 * Handles one page of the chapter catalog requested by ReadPresenter.getChapterList. It sends the
 * chapters to the view and chains the request for the next page until chapter_count is covered. A
 * failed page is retried through retryGetChapterList after a one-second delay.
 */
package com.talrenix.pv.presenter

import c0.ApiCallback
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.book.ChapterListBean

class ChapterListCallback(
    private val offset: Int, private val presenter: ReadPresenter, private val pageSize: Int, private val bookId: String?,
    private val page: Int, private val retryCount: Int
) : ApiCallback<ChapterListBean?>() {

    override fun onFail(e1: ApiException?) {
        super.onFail(e1)
        presenter.readView()?.run {
            showRequestError(e1)
        }
        // retryCount starts at 0 for every page, so each page gets at most two attempts. The retry
        // passes 1, which stops any further retries.
        if (retryCount < 1) {
            presenter.retryGetChapterList(offset, bookId, page, retryCount + 1)
        }
    }

    override fun onSuccess(result: HttpResult<*>?, info: ChapterListBean?) {
        info?.run {
            if (!chapters.isNullOrEmpty()) {
                if (0 == offset) {
                    presenter.readView()?.onCatalogLoaded(chapters, false)
                } else {
                    presenter.readView()?.onMoreChaptersLoaded(chapters)
                }
            }
            // pageSize is 50 for the first page and 500 afterwards. With chapter_count 600, the
            // offsets run 0, 50 and 550, and then paging stops.
            val nextOffset = pageSize + offset
            if (nextOffset < chapter_count) {
                presenter.getChapterList(nextOffset, bookId, page + 1, 0)
            }

            if (!chapters.isNullOrEmpty() && 0 == page && 0 == offset) {
                presenter.readView()?.onChapterCount(chapter_count, info.chapters[0].com_book_id)
            }
        }
    }
}
