package utils

import android.view.View

/** Shows the view when show is true, else takes it out of the layout (GONE). */
fun View.visibleOrGone(show: Boolean) {
    // GONE rather than INVISIBLE, so the view frees its layout space.
    visibility = if (show) View.VISIBLE else View.GONE
}
