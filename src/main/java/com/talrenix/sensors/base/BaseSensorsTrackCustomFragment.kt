/*
 * Base fragment for the Sensors Analytics SDK's ScreenAutoTracker. It reports the runtime
 * subclass's simple class name as the screen URL and builds the page properties from the entry for
 * that name in SensorsConfig.pageExposureJson.
 */
package com.talrenix.sensors.base

import androidx.databinding.ViewDataBinding
import com.fendalin.baselibrary.base.BasePresenter
import com.fendalin.baselibrary.base.fragment.BaseCustomFragment
import com.talrenix.sensors.SensorsConfig
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import org.json.JSONObject
import log.Logger

abstract class BaseSensorsTrackCustomFragment<VB: ViewDataBinding, P: BasePresenter<*>> :
    BaseCustomFragment<VB, P>(), ScreenAutoTracker {

    override fun getScreenUrl(): String {
        Logger.log(this::class.java.simpleName + "======")
        return this::class.java.simpleName
    }

    override fun getTrackProperties(): JSONObject {
        var jsonObject = JSONObject()
        try {
            // If the JSON cannot be parsed or has no object for this class name, opt returns null
            // and the cast throws, so the method returns an empty object.
            val pageInfo = JSONObject(SensorsConfig.pageExposureJson).opt(this::class.java.simpleName) as JSONObject
            val pageExposureName = pageInfo.opt("page_name")
            val pageId = pageInfo.opt("page_id")
            val pageType = pageInfo.opt("page_type")
            // The config's page_name is sent as page_exposure_name; org.json's put with a null
            // value removes the key, so fields missing from the entry are simply left out.
            jsonObject.put("page_exposure_name", pageExposureName)
            jsonObject.put("page_id", pageId)
            jsonObject.put("page_type", pageType)
        } catch (e: Exception) {
            e.printStackTrace()

        }
        return jsonObject
    }
}
