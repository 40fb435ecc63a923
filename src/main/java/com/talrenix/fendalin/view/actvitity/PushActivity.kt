/*
 * Turns a push payload into navigation without showing its own screen. onCreate and onNewIntent
 * both hand their intent to processPushData. processPushData parses the "pushData" JSON extra into
 * a PushDataBean, picks a target by pushType, opens it and records analytics through
 * SensorsConfig. It then finishes in every case.
 */
package com.talrenix.fendalin.view.actvitity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.github.landerix.database.table.BookInfo
import com.github.landerix.operation.PushDataBean
import com.talrenix.reader.reading.ReadActivity
import com.talrenix.sensors.SensorsConfig
import com.talrenix.ui.pay.PayActivity
import e0.JsonUtils

class PushActivity : AppCompatActivity() {

    private fun processPushData(pushIntent: Intent?) {
        // A null intent ends here, with no launch-source tracking.
        if (pushIntent == null) {
            finish()
            return
        }
        val pushDataText = pushIntent.getStringExtra("pushData") ?: ""
        if (pushDataText.isNotEmpty()) {
            val pushData = JsonUtils.fromJson(pushDataText, PushDataBean::class.java)
            if (pushData != null) {
                // Example: "1" opens ReadActivity, while "7", "" or a null type falls back to
                // PayActivity.
                val cls = when (pushData.pushType ?: "") {
                    "0" -> PayActivity::class.java
                    "1" -> ReadActivity::class.java
                    "2" -> RewardActivity::class.java
                    "3" -> MainActivity::class.java
                    else -> PayActivity::class.java
                }
                val intent = Intent(this, cls)
                // The selectTab extra only matters for MainActivity. This intent is started only
                // in the last branch; ReadActivity and PayActivity use their own starters.
                if ("3" == pushData.pushType) {
                    intent.putExtra("selectTab", 0)
                }
                if (cls == ReadActivity::class.java) {
                    // The BookInfo carries only the pushed book id and a one-space title.
                    BookInfo().let {
                        it.book_id = pushData.bookId
                        it.title = " "
                        ReadActivity.start(this, it)
                        SensorsConfig.instance.apply {
                            trackBookClick(it.book_id, "", "push_book", "", -1)
                            setBookModuleContext("push_book", "", -1, "push_book")
                        }
                    }
                } else if (cls == PayActivity::class.java) {
                    PayActivity.startWithPush(this, pushData.pushId)
                    SensorsConfig.instance.setTopUpContext("push", pushData.pushId, pushData.title, "push_top_up")
                } else {
                    startActivity(intent)
                }
                // Every parsed payload records a click, whatever the target.
                SensorsConfig.instance.trackPushClick(this, pushData)
            }
        }
        // Runs even when the extra is missing or fails to parse; finish then closes this activity.
        SensorsConfig.instance.trackLaunchSource(false)
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        processPushData(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        processPushData(intent)
    }
}
