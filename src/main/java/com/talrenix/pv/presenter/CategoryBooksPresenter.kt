/*
 * Fetches paged book lists, either for a category with filters or for a tag. Non-null results go
 * to a generic list view, and errors go to showRequestError. Both overloads use the same paging
 * and pass pages == 1 as the third argument to post.
 */
package com.talrenix.pv.presenter

import c0.ApiCallback
import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.base.MvpView
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.model.BookStore
import e0.UserSession
import y6.ApiPaths

class CategoryBooksPresenter : BasePresenter<MvpView<List<BookStore.DataBean>>>() {

    /**
     * pages is 1-based: pages 3 sends offset 20 and limit 30. The filter ints are sent unchanged.
     */
    fun getCategoryBooks(
        pages: Int,
        bookCategoryId: String,
        bookProgress: Int,
        area: Int,
        sortType: Int
    ) {
        post(
            ApiPaths.CATEGORY_BOOKS,
            LinkedHashMap<String, Any>().apply {
                put("offset", (pages - 1) * 10)
                put("limit", pages * 10)
                put("account_id", UserSession.getUserId())
                put("book_category_id", bookCategoryId)
                put("book_progress", bookProgress)
                put("area", area)
                put("sort_type", sortType)
            },
            pages == 1,
            object : ApiCallback<List<BookStore.DataBean>>() {
                override fun onSuccess(httpResult: HttpResult<*>?, t: List<BookStore.DataBean>?) {
                    if (t != null) {
                        mView?.showData(t)
                    }
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    mView?.showRequestError(e)
                }
            }
        )
    }


    /**
     * Same request shape, with tag_name in place of the category filters; a null result leaves the
     * view unchanged.
     */
    fun getCategoryBooks(
        pages: Int,
        tagName: String
    ) {
        post(
            ApiPaths.TAG_BOOKS,
            LinkedHashMap<String, Any>().apply {
                put("offset", (pages - 1) * 10)
                put("limit", pages * 10)
                put("account_id", UserSession.getUserId())
                put("tag_name", tagName)
            },
            pages == 1,
            object : ApiCallback<List<BookStore.DataBean>>() {
                override fun onSuccess(httpResult: HttpResult<*>?, t: List<BookStore.DataBean>?) {
                    if (t != null) {
                        mView?.showData(t)
                    }
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    mView?.showRequestError(e)
                }
            }
        )
    }


}
