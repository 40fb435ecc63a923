/*
 * Builds the parameters for the login requests and posts them with the caller's callback. Nothing
 * here touches the view or the session: the caller handles the result.
 */
package com.talrenix.pv.presenter

import android.annotation.SuppressLint
import android.provider.Settings
import c0.ApiCallback
import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.base.MvpView
import com.github.landerix.user.AccountInfo
import common.AppContextHolder
import y6.ApiPaths

/**
 * Guest and third-party (Google, Facebook) login. The caller's callback gets the AccountInfo
 * (access token and user) and keeps the session.
 */
class LoginPresenter : BasePresenter<MvpView<Any>>() {

    /** A guest account is bound to this device's id. */
    @SuppressLint("HardwareIds")
    fun guestLogin(callback: ApiCallback<AccountInfo>) {
        val context = AppContextHolder.getContext()
        // With no application context, or when the system returns no id, the device id is sent as
        // an empty string.
        val deviceId = if (context == null) "" else
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        post(ApiPaths.GUEST_LOGIN, LinkedHashMap<String, Any>().apply {
            put("device_id", deviceId)
        }, callback)
    }

    fun thirdPartyLogin(
        loginType: String, token: String, thirdId: String, nickname: String?, firstName: String?,
        lastName: String?, email: String?, avatar: String?, callback: ApiCallback<AccountInfo>
    ) {
        post(ApiPaths.THIRD_PARTY_LOGIN, LinkedHashMap<String, Any>().apply {
            put("login_type", loginType)
            put("token", token)
            put("third_id", thirdId)
            // Each optional profile field is sent as an empty string when null, so all eight keys
            // are in every request.
            put("nickname", nickname ?: "")
            put("first_name", firstName ?: "")
            put("last_name", lastName ?: "")
            put("email", email ?: "")
            put("avatar", avatar ?: "")
        }, callback)
    }
}
