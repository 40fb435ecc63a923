/*
 * Loads the store page layout and the lists behind its update module. getBookStoreData can answer
 * twice, once from cache and once from the network. Both answers go through requestSuccess, which
 * keeps only modules whose type code is in templateIdArr. Only the network answer starts a
 * follow-up request, for a type-19 module or else a type-6 module, and its results reach the view
 * through getNewUpdateBooks or getRowNColumn1Books.
 */
package com.talrenix.pv.presenter

import b7.BookStoreView
import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.DataEnum
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.model.BookStore
import c0.ApiCallback
import e0.UserSession
import log.Logger
import y6.ApiPaths

class BookStorePresenter : BasePresenter<BookStoreView>() {

    /**
     * 书城页支持的模版id
     */
    private val templateIdArr = intArrayOf(1, 15, 4, 5, 81, 7, 12, 18, 20, 21)

    /**
     * When isNotCache is true only the network is used. Otherwise the first callback handles the
     * cached copy and the second the network copy, so the view may get showData twice. Only a
     * network error calls showRequestError.
     */
    fun getBookStoreData(pageCode: String, isRefresh: Boolean, isNotCache: Boolean) {
        get(
            ApiPaths.BOOK_STORE_PAGE,
            LinkedHashMap<String, Any>().apply {
                put("account_id", UserSession.getUserId())
                put("page_code", pageCode)
            },
            isRefresh,
            if (isNotCache) DataEnum.NET_ONLY else DataEnum.CACHE_NET,
            object : ApiCallback<List<BookStore>>() {
                override fun onSuccess(httpResult: HttpResult<*>?, t: List<BookStore>?) {
                    Logger.debug("getBookStoreData from cache")
                    requestSuccess(t, false)
                    mView?.onCacheLoaded()
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    mView?.onRetry()
                }
            }, object : ApiCallback<List<BookStore>>() {
                override fun onSuccess(httpResult: HttpResult<*>?, t: List<BookStore>?) {
                    Logger.debug("getBookStoreData from net")
                    requestSuccess(t, true)
                    mView?.onNetLoaded()
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    mView?.onRetry()
                    mView?.showRequestError(e)
                }
            }
        )
    }

    /**
     * A null list changes nothing in the view.
     */
    private fun requestSuccess(t: List<BookStore>?, isNet: Boolean) {
        if (t != null) {
            val newList = ArrayList<BookStore>()
            var moduleNew: BookStore? = null
            var moduleNew1: BookStore? = null
            t.forEach { item ->
                val module = item.module
                val moduleCode = module.module_type_code
                // Modules with other codes are dropped from the displayed list. Codes 19 and 6 are
                // not in the array and are only captured for the update module; if several match,
                // the last one wins.
                if (moduleCode in templateIdArr) {
                    newList.add(item)
                }
                if (moduleCode == 19) {
                    moduleNew = item
                }
                if (moduleCode == 6) {
                    moduleNew1 = item
                }
            }
            // For cached data this stays true, so a page with only a type-6 module reports
            // showUpdateModule(false, "") until the network answer arrives.
            var isGet = true
            if (isNet) {
                if (moduleNew != null) {
                    getNewUpdateBooks(1)
                    isGet = true
                } else if (moduleNew1 != null) {
                    // The explicit cast is needed because Kotlin cannot smart-cast a local var
                    // that a lambda modifies.
                    getRowNColumn1Books(1, (moduleNew1 as BookStore).module.module_id)
                    isGet = false
                }
            }

            if (isGet) {
                mView?.showUpdateModule(moduleNew != null, moduleNew?.module?.name ?: "")
            } else {
                mView?.showUpdateModule(
                    moduleNew1 != null,
                    moduleNew1?.module?.name ?: ""
                )
            }
            mView?.showData(newList)
            mView?.onRetry()
        }
    }

    /**
     * page is 1-based: offset is (page - 1) * 10 and limit is page * 10, so page 2 sends offset 10
     * and limit 20.
     */
    fun getNewUpdateBooks(page: Int) {
        post(
            ApiPaths.NEW_UPDATE_BOOKS,
            LinkedHashMap<String, Any>().apply {
                put("offset", (page - 1) * 10)
                put("limit", page * 10)
                put("account_id", UserSession.getUserId())
            },
            object : ApiCallback<List<BookStore.DataBean>>() {
                override fun onSuccess(httpResult: HttpResult<*>?, t: List<BookStore.DataBean>?) {
                    if (t != null) {
                        mView?.showNewUpdateBooks(t)
                        mView?.onRetry()
                    }
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    mView?.onRetry()
                }
            }
        )
    }

    fun getRowNColumn1Books(page: Int, moduleId: Int?) {
        post(
            ApiPaths.ROW_N_COLUMN_1_BOOKS, LinkedHashMap<String, Any>().apply {
                put("offset", (page - 1) * 10)
                put("limit", page * 10)
                put("account_id", UserSession.getUserId())
                // A null moduleId is sent as 0 but passed to the view as null.
                put("module_id", moduleId ?: 0)
            },
            object : ApiCallback<List<BookStore.DataBean>>() {
                override fun onSuccess(httpResult: HttpResult<*>?, t: List<BookStore.DataBean>?) {
                    if (t != null) {
                        mView?.showRowNColumn1Books(t, moduleId)
                        mView?.onRetry()
                    }
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    mView?.onRetry()
                }
            }
        )
    }


}
