package utils

import android.view.View

/** Whether the view shows: true is VISIBLE, false takes it out of the layout (GONE). */
var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        // The getter is false for INVISIBLE as well as GONE.
        visibility = if (value) View.VISIBLE else View.GONE
    }

/** dp in pixels on this device's screen. */
fun dpToPx(dp: Int): Int = DensityUtils.dpToPx(dp)
