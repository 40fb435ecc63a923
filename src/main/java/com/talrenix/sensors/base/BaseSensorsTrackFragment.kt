/*
 * Fragment base for the Sensors Analytics SDK's ScreenAutoTracker. It behaves like
 * BaseSensorsTrackCustomFragment: the runtime subclass's simple class name is used as the screen
 * URL and as the lookup key in SensorsConfig.pageExposureJson.
 */
package com.talrenix.sensors.base

import androidx.databinding.ViewDataBinding
import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.base.fragment.BaseCustomFragment
import com.talrenix.sensors.SensorsConfig
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import org.json.JSONObject
import log.Logger

abstract class BaseSensorsTrackFragment<VB: ViewDataBinding, P: BasePresenter<*>> : BaseCustomFragment<VB, P>(), ScreenAutoTracker {

    override fun getScreenUrl(): String {
        Logger.log(this::class.java.simpleName + "======")
        return this::class.java.simpleName
    }

    override fun getTrackProperties(): JSONObject {
        var jsonObject: JSONObject = JSONObject()
        try {
            // A parse failure or a missing or non-object entry for this class makes the cast
            // throw, and the method then returns an empty JSONObject.
            val pageInfo = JSONObject(SensorsConfig.pageExposureJson).opt(this::class.java.simpleName) as JSONObject
            var pageExposureName = pageInfo.opt("page_name")
            var pageId = pageInfo.opt("page_id")
            var pageType = pageInfo.opt("page_type")
            // page_name is renamed to page_exposure_name, and any field absent from the entry is
            // null, which makes put drop that key instead of storing it.
            jsonObject.put("page_exposure_name", pageExposureName)
            jsonObject.put("page_id", pageId)
            jsonObject.put("page_type", pageType)
        } catch (e: Exception) {
            e.printStackTrace()

        }
        return jsonObject
    }

}
