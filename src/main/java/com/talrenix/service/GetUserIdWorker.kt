/*
 * Makes sure the app has a user id by doing a guest login, then cancels all work tagged
 * "requestUserId". doWork only starts requestUserId and reports success at once, and everything
 * after that is driven by login callbacks and main-looper handler retries. If UserSession already
 * has an id, the tagged work is cancelled right away. If another request is under way according to
 * UserManager, it checks again every 5 s. A failed login is retried after a growing delay, up to a
 * fixed limit.
 */
package com.talrenix.service

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.work.CoroutineWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import c0.ApiCallback
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.HttpResult
import com.github.landerix.user.AccountInfo
import com.talrenix.pv.presenter.LoginPresenter
import common.AppContextHolder
import e0.UserSession
import user.UserManager

class GetUserIdWorker(context: Context, workerParameters: WorkerParameters) : CoroutineWorker(context, workerParameters) {

    private var isRequesting = false
    /**
     * Counts failed guest logins; it is shared by the login callback and the retry runnable.
     */
    private var retryCount = 0
    private val handler = Handler(Looper.getMainLooper())

    override suspend fun doWork(): Result {
        requestUserId()
        return Result.success()
    }

    private fun requestUserId() {
        // Refreshed from UserManager on every attempt, so a login already started elsewhere is not
        // duplicated.
        isRequesting = UserManager.getInstance().isRequestingUserId()
        if (!UserSession.hasUserId()) {
            if(!isRequesting) {
                isRequesting = true
                LoginPresenter().guestLogin(object : ApiCallback<AccountInfo>() {
                    override fun onSuccess(result: HttpResult<*>?, accountInfo: AccountInfo?) {
                        isRequesting = false
                        UserManager.getInstance().setRequestingUserId(false)
                        accountInfo?.let {
                            UserManager.getInstance().saveAccountInfo(it)
                        }
                        AppContextHolder.getContext()?.let {
                            WorkManager.getInstance(it).cancelAllWorkByTag("requestUserId")
                        }
                    }

                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        isRequesting = false
                        UserManager.getInstance().setRequestingUserId(false)
                        retryCount ++
                        if (retryCount < 10) {
                            // The delay grows linearly: the first failure waits 1000 ms and the
                            // ninth waits 9000 ms, and the tenth failure takes the else branch.
                            handler.postDelayed(retryRunnable, retryCount * 1000L)
                        } else {
                            // Drops any pending retries before cancelling the tagged work.
                            handler.removeCallbacksAndMessages(null)
                            AppContextHolder.getContext()?.let {
                                WorkManager.getInstance(it).cancelAllWorkByTag("requestUserId")
                            }
                        }

                    }
                })
            } else {
                if (retryCount < 10) {
                    // retryCount is not increased on this path, so the polling continues while the
                    // other request stays pending.
                    handler.postDelayed(retryRunnable, 5 * 1000L)
                }
            }

        } else {
            WorkManager.getInstance(AppContextHolder.getContext()).cancelAllWorkByTag("requestUserId")
        }
    }

    private val retryRunnable = Runnable {
        requestUserId()
    }
}
