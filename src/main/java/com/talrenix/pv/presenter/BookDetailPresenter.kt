/*
 * Drives the book detail screen. It loads a book's details and recommendations into
 * BookDetailView, adds books to or removes them from the user's library, checks for book updates,
 * and records that a book was viewed. Most methods build a params map with the UserSession account
 * id and post it, either to a fixed nested callback class or to a callback supplied by the caller.
 * Chapter lists live in ChapterCache: checkChapterListUpdate asks the cache, and
 * ChapterCheckListener may call getBookChapterList, whose ChapterListCallback saves the fetched
 * chapters under the same book id.
 */
package com.talrenix.pv.presenter

import view.BookDetailView
import c0.ApiCallback
import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.DataEnum
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.book.BookStatusCheckBean
import com.github.landerix.book.ChapterListBean
import com.github.landerix.database.table.BookInfo
import e0.UserSession
import listener.DataCallback
import cache.ChapterCache
import y6.ApiPaths

class BookDetailPresenter() : BasePresenter<BookDetailView?>() {

    fun addBookToLibrary(
        bookId: String,
        callback: ApiCallback<Any?>
    ) {
        // An empty bookId returns before any request is made, so the callback is never called in
        // that case.
        if (bookId.isEmpty()) {
            return
        }
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["account_id"] = UserSession.getUserId()
        params["book_id"] = bookId
        post(
            ApiPaths.ADD_BOOK,
            params,
            callback
        )
    }

    fun checkBookUpdate(bookId: String){
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["book_id"] = bookId
        // The result goes to CheckBookUpdateCallback, whose handlers do nothing with it. The
        // overload that takes a callback lets the caller read the status.
        post(ApiPaths.CHECK_BOOK_UPDATE, params, CheckBookUpdateCallback())
    }

    fun getBookDetail(bookId: String){
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["account_id"] = UserSession.getUserId()
        params["book_id"] = bookId

        // The cached result is shown first, the network result then updates the detail view
        get(ApiPaths.BOOK_DETAIL,params,true,DataEnum.CACHE_NET,object :ApiCallback<BookInfo?>(){
            override fun onError(e1: ApiException?) {
                super.onError(e1)
            }

            override fun onSuccess(
                result: HttpResult<*>?,
                bookInfo: BookInfo?
            ) {
                bookInfo?.let {
                    mView?.showData(it)
                }
            }
        },object :ApiCallback<BookInfo?>(){
            // Only this second callback passes errors on to the view through showRequestError. The
            // first callback only runs the base handling.
            override fun onError(e1: ApiException?) {
                super.onError(e1)
                mView?.showRequestError(e1)
            }

            override fun onSuccess(
                result: HttpResult<*>?,
                bookInfo: BookInfo?
            ) {
                bookInfo?.let {
                    mView?.showBookDetail(it)
                }
            }
        })
    }

    fun getRecommendBooks(bookId: String){
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["account_id"] = UserSession.getUserId()
        params["book_id"] = bookId

        post(ApiPaths.RECOMMEND_BOOKS,params,object :ApiCallback<List<BookInfo>?>(){
            override fun onSuccess(
                result: HttpResult<*>?,
                data: List<BookInfo>?
            ) {
                data?.let {
                    mView?.showRecommendBooks(it)
                }
            }
        })
    }

    fun removeBookFromLibrary(
        bookId: String,
        callback: ApiCallback<Any?>
    ) {
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["account_id"] = UserSession.getUserId()
        params["book_id"] = bookId
        post(
            ApiPaths.REMOVE_BOOK,
            params,
            callback
        )
    }

    fun removeBooksFromLibrary(
        bookId: String,
        callback: ApiCallback<Any?>
    ) {
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["account_id"] = UserSession.getUserId()
        // The one string is sent as book_ids, and this method neither splits nor joins it.
        params["book_ids"] = bookId

        post(
            ApiPaths.REMOVE_BOOKS,
            params,
            callback
        )
    }

    fun uploadViewBookEvent(bookId: String){
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["account_id"] = UserSession.getUserId()
        params["book_id"] = bookId

        // ViewBookEventCallback ignores both outcomes. Its onError does not call super, so the
        // base ApiCallback error handling is skipped.
        post(ApiPaths.VIEW_BOOK_EVENT, params, ViewBookEventCallback())
    }

    fun checkBookUpdate(bookId: String,callback: ApiCallback<BookStatusCheckBean>){
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["book_id"] = bookId

        post(ApiPaths.CHECK_BOOK_UPDATE, params, callback)
    }

    fun addBookToLibrary(bookId: String){
        if (bookId.isEmpty()) {
            return
        }
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["account_id"] = UserSession.getUserId()
        params["book_id"] = bookId

        post(ApiPaths.ADD_BOOK, params, AddBookCallback())
    }

    /**
     * Unlike the cache-then-network overload, this one and the next make a plain post, with no
     * cache step, and leave all handling to the caller.
     */
    fun getBookDetail(bookId: String,callback: ApiCallback<BookInfo>){
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["account_id"] = UserSession.getUserId()
        params["book_id"] = bookId

        post(ApiPaths.BOOK_DETAIL,params,callback)
    }

    fun getBookDetail(bookId: String,titlePage:Int,callback: ApiCallback<BookInfo>){
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["account_id"] = UserSession.getUserId()
        params["book_id"] = bookId
        // The only difference from the previous overload is the extra title_page field.
        params["title_page"] = titlePage

        post(ApiPaths.BOOK_DETAIL,params,callback)
    }

    class CheckBookUpdateCallback : ApiCallback<BookStatusCheckBean?>() {
        override fun onError(e: ApiException?) {
            super.onError(e)
        }

        override fun onSuccess(
            result: HttpResult<*>?,
            bean: BookStatusCheckBean?
        ) {
        }
    }

    class ViewBookEventCallback : ApiCallback<BookInfo?>() {
        override fun onError(e: ApiException?) {

        }

        override fun onSuccess(result: HttpResult<*>?, info: BookInfo?) {

        }
    }

    class AddBookCallback : ApiCallback<Any?>() {
        override fun onSuccess(result: HttpResult<*>?, bean: Any?) {

        }
    }

    class ChapterListCallback(val bookId:String) : ApiCallback<ChapterListBean>() {
        override fun onSuccess(result: HttpResult<*>?, bean: ChapterListBean?) {
            // A null bean saves nothing. Otherwise the chapters are stored in ChapterCache under
            // the bookId this callback was built with.
            bean?.let { ChapterCache.get().saveChapters(bookId,it.getChapters()) }
        }
    }

    fun checkChapterListUpdate(bookId:String,count:Int) {
        ChapterCache.get().checkChapterList(false,bookId,
            ChapterCheckListener(count,this,bookId))
    }

    fun getBookChapterList(bookId: String){
        val callback:ChapterListCallback = ChapterListCallback(bookId)
        // A new ChapterListPresenter is created for each fetch, and its result goes only to the
        // cache, never to the view.
        ChapterListPresenter().getChapterList(bookId,0,callback)
    }

    // Reloads the chapter list when fewer chapters are cached than expected or the check fails
    class ChapterCheckListener(val count: Int, val presenter: BookDetailPresenter, val bookId:String) :
        DataCallback {
        override fun onData(data: Any) {
            // Data that is not a List leaves the list empty, so any positive count triggers a
            // reload. For example, with count 50, a cached list of 48 or a non-list value both
            // cause a refetch, while 50 or more does not.
            val list = ArrayList<Any?>()
            if(data is List<*>){
                list.addAll(data)
            }
            if(list.size < count){
                presenter.getBookChapterList(bookId)
            }
        }

        override fun onError() {
            presenter.getBookChapterList(bookId)
        }
    }

}
