/*
 * Base activity for the Sensors Analytics SDK's ScreenAutoTracker. The screen URL is the runtime
 * subclass's simple class name, which is logged each time it is asked for. The page properties
 * come from SensorsConfig.getPageExposureInfo, keyed by getTrackPageName when a subclass overrides
 * it with a non-empty value and by that class name otherwise.
 */
package com.talrenix.sensors.base

import androidx.databinding.ViewDataBinding
import com.fendalin.baselibrary.base.BaseActivity
import com.fendalin.baselibrary.base.BasePresenter
import com.talrenix.sensors.SensorsConfig
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import org.json.JSONObject
import log.Logger

abstract class BaseSensorsTrackActivity<VB: ViewDataBinding, P: BasePresenter<*>>
    :BaseActivity<VB, P>() , ScreenAutoTracker {

    override fun getScreenUrl(): String {
        Logger.log(this::class.java.simpleName + "======")
        return this::class.java.simpleName
    }

    /** Page key for exposure tracking; the class name is used when empty. */
    open fun getTrackPageName(): String {
        return ""
    }

    override fun getTrackProperties(): JSONObject {
        return SensorsConfig.getPageExposureInfo(getTrackPageName().ifEmpty { this::class.java.simpleName })
    }
}
