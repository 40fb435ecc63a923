/*
 * Response handler that stores a fetched language list as JSON in AutoBuyRepository.
 */
package com.talrenix.pv.presenter

import c0.ApiCallback
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.app.LanguageItemBean
import e0.JsonUtils
import x7.AutoBuyRepository

class LanguageListCallback : ApiCallback<List<LanguageItemBean>>() {
    override fun onSuccess(result: HttpResult<*>, data: List<LanguageItemBean>?) {
        // A null body leaves the stored languages untouched, while an empty list is still
        // serialized and saved.
        data?.also {
            AutoBuyRepository.saveLanguages(JsonUtils.toJson(data))
        }
    }
}
