/*
 * Uploads stored page-view records through PageViewRecorder on JobIntentService's background
 * thread. enqueue sends an empty intent under job id 3, because the work needs no input.
 */
package com.talrenix.service

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import pageview.PageViewRecorder

class PageViewRecordService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        PageViewRecorder.getInstance().uploadRecords()
    }

    companion object {
        fun enqueue(context: Context) {
            val intent = Intent()
            enqueueWork(context, PageViewRecordService::class.java, 3, intent)
        }
    }
}
