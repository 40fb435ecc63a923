/*
 * Sends the Discover page's two requests through the base presenter's post and passes the parsed
 * lists to the attached LanguageView. The view reference may be null, so a result that arrives
 * with no view attached is dropped. Only the store-page request carries the account id and can
 * show a loading indicator.
 */
package com.talrenix.pv.presenter

import c0.ApiCallback
import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.app.LanguageItemBean
import com.github.landerix.model.SolutionBean
import e0.JsonUtils
import e0.UserSession
import language.LanguageView
import x7.AutoBuyRepository
import y6.ApiPaths

/** The Discover page: its store pages (one tab each) and the languages the store offers. */
class DiscoverPresenter : BasePresenter<LanguageView>() {

    fun getPageSolutions(showLoading: Boolean) {
        post(ApiPaths.PAGE_SOLUTIONS, LinkedHashMap<String, Any>().apply {
            put("account_id", UserSession.getUserId())
        }, showLoading, object : ApiCallback<List<SolutionBean>>() {
            override fun onSuccess(result: HttpResult<*>?, data: List<SolutionBean>?) {
                // A null list is not passed to the view.
                data?.let { mView?.showSolutions(it) }
            }

            override fun onError(e: ApiException?) {
                // The base callback's error handling runs first, then the view gets the same
                // exception for its own error state.
                super.onError(e)
                mView?.showError(e)
            }
        })
    }

    /** The list is stored for the language pickers, then shown. */
    fun getLanguageList() {
        post(ApiPaths.LANGUAGE_LIST, object : ApiCallback<List<LanguageItemBean>>() {
            override fun onSuccess(result: HttpResult<*>?, data: List<LanguageItemBean>?) {
                // The list is saved only when it is not null, but the view is called on every
                // success, with null too.
                data?.let { AutoBuyRepository.saveLanguages(JsonUtils.toJson(it)) }
                mView?.showLanguageList(data)
            }
        })
    }
}
