/*
 * Fetches hidden books and the language list for the signed-in account. Both calls return without
 * posting when UserSession has no user id.
 */
package com.talrenix.pv.presenter

import android.text.TextUtils
import c0.ApiCallback
import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.base.MvpView
import e0.UserSession
import x7.AutoBuyRepository
import y6.ApiPaths
import java.util.LinkedHashMap

class SplashPresenter : BasePresenter<MvpView<List<String>>>() {
    fun getHideBooks(callback: ApiCallback<List<String>>) {
        // Returns without invoking callback, so the caller gets no response at all.
        if (TextUtils.isEmpty(UserSession.getUserId())) return
        post(ApiPaths.HIDE_BOOKS, LinkedHashMap<String, Any>().apply {
            put("account_id", UserSession.getUserId())
        }, callback)
    }

    fun getLanguageList() {
        // Cleared before the user check, so cached languages are emptied even when no request
        // follows.
        AutoBuyRepository.clear()
        if (TextUtils.isEmpty(UserSession.getUserId())) return
        post(ApiPaths.LANGUAGE_LIST, LanguageListCallback())
    }
}
