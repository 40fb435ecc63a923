package com.talrenix.pv.presenter

import android.text.TextUtils
import c0.ApiCallback
import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.app.ResultBean
import com.github.landerix.operation.ActivityDataBean
import com.github.landerix.operation.CheckNoticeBean
import contract.MainContract
import e0.AppInitGuard
import e0.UserSession
import y6.ApiPaths

/**
 * The main screen's calls: marketing activities, the version check, the push token and the
 * merge of a guest account's assets.
 */
class MainPresenter : BasePresenter<MainContract>() {

    fun getActivityData() {
        post(ApiPaths.ACTIVITY_DATA, LinkedHashMap<String, Any>().apply {
            put("account_id", UserSession.getUserId())
        }, object : ApiCallback<List<ActivityDataBean>>() {
            override fun onSuccess(result: HttpResult<*>?, data: List<ActivityDataBean>?) {
                // A null list is ignored.
                data?.let { mView?.onActivityData(it) }
            }
        })
    }

    /** The notice is shown only when the server sends one, i.e. this version must be updated. */
    fun checkVersionUpdate() {
        post(ApiPaths.CHECK_VERSION, LinkedHashMap<String, Any>().apply {
            put("version", AppInitGuard.getVersionName())
        }, object : ApiCallback<CheckNoticeBean>() {
            override fun onSuccess(result: HttpResult<*>?, data: CheckNoticeBean?) {
                // A notice with null or empty content counts as no update needed.
                if (data != null && !TextUtils.isEmpty(data.getContent())) {
                    mView?.onCheckNotice(data)
                }
            }
        })
    }

    /** Keeps the token, and sends it when there is an account to attach it to. */
    fun setPushToken(token: String) {
        // Saved first, so a token that arrives before there is a user id is still kept locally.
        UserSession.setPushToken(token)
        if (TextUtils.isEmpty(UserSession.getUserId())) return
        post(ApiPaths.PUSH_TOKEN, LinkedHashMap<String, Any>().apply {
            put("account_id", UserSession.getUserId())
            put("push_token", token)
        }, object : ApiCallback<Any>() {})
    }

    fun mergeAccount(srcAccountId: String, dstAccountId: String, mergeCode: String, callback: ApiCallback<ResultBean>) {
        post(ApiPaths.MERGE_ACCOUNT, LinkedHashMap<String, Any>().apply {
            // account_id is the destination account, the same value as dst_account_id.
            put("account_id", dstAccountId)
            put("src_account_id", srcAccountId)
            put("dst_account_id", dstAccountId)
            put("merge_code", mergeCode)
        }, callback)
    }
}
