/*
 * Loads the category list for the current account and passes it to the attached view, choosing
 * between two endpoints by the global AppConfig.useLoadingRequest flag. Both branches send the
 * same single account_id body and use identical callbacks, so only the URL and the request call
 * differ.
 */
package com.talrenix.pv.presenter

import c0.ApiCallback
import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.base.MvpView
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.model.CategoryItem
import e0.UserSession
import config.AppConfig
import y6.ApiPaths

class CategoryPresenter : BasePresenter<MvpView<List<CategoryItem>>>() {

    fun getCategoryList(searchType:Int,isLoading:Boolean) {
        // When the flag is set, the logged-in endpoint goes through postWithLoading and the
        // caller's isLoading is not passed; otherwise isLoading is handed to post.
        if (AppConfig.useLoadingRequest) {
            val url = ApiPaths.CATEGORY_LIST_LOGGED_IN
            val map = LinkedHashMap<String, Any>()
            map.put("account_id", UserSession.getUserId())
            postWithLoading(
                url, map,
                object : ApiCallback<List<CategoryItem>>() {
                    // A null list is dropped, so the view gets neither data nor an error; mView is
                    // null-checked too, so a response after the view detaches is ignored.
                    override fun onSuccess(result: HttpResult<*>?, data: List<CategoryItem>?) {
                        data?.let {
                            mView?.showData(data)
                        }
                    }


                    // The base failure handling runs first, then the view receives the same error.
                    override fun onFailure(error: ApiException?) {
                        super.onFailure(error)
                        mView?.showRequestError(error)
                    }

                }
            )
        } else {
            val url = ApiPaths.CATEGORY_LIST
            val map = LinkedHashMap<String, Any>()
            map.put("account_id", UserSession.getUserId())
            post(
                url, map, isLoading,
                object : ApiCallback<List<CategoryItem>>() {
                    override fun onSuccess(result: HttpResult<*>?, data: List<CategoryItem>?) {
                        data?.let {
                            mView?.showData(data)
                        }
                    }


                    override fun onFailure(error: ApiException?) {
                        super.onFailure(error)
                        mView?.showRequestError(error)
                    }

                }
            )
        }
    }
}
