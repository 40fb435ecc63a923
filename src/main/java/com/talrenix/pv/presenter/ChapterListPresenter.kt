/*
 * Builds chapter-list requests for one book on the current account and hands the caller's callback
 * straight to post, so results and errors reach the caller rather than a view.
 */
package com.talrenix.pv.presenter

import c0.ApiCallback
import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.base.MvpView
import com.github.landerix.book.ChapterListBean
import e0.UserSession
import y6.ApiPaths

class ChapterListPresenter : BasePresenter<MvpView<ChapterListBean>>() {

    /**
     * Fetches from offset 0 with limit 10000 in one request, ordered by descSort.
     */
    fun getChapterList(bookId: String, descSort: Int, callback: ApiCallback<ChapterListBean>) {
        val url = ApiPaths.CHAPTER_LIST
        val map = LinkedHashMap<String, Any>()
        map.put("offset", 0)
        map.put("limit", 10000)
        map.put("account_id", UserSession.getUserId())
        map.put("book_id", bookId)
        map.put("sort_desc", descSort)
        post(url, map, callback)
    }

    /**
     * Always ascending; the limit grows with the offset, e.g. offset 500 sends limit 1000.
     */
    fun getChapterList2(bookId: String, offset: Int, callback: ApiCallback<ChapterListBean>) {
        val url = ApiPaths.CHAPTER_LIST
        val map = LinkedHashMap<String, Any>()
        map.put("offset", offset)
        map.put("limit", offset + 500)
        map.put("account_id", UserSession.getUserId())
        map.put("book_id", bookId)
        map.put("sort_desc", 0)
        post(url, map, callback)
    }

}
