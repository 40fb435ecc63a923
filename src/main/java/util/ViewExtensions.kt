package util

import android.view.View

/** Shows the view or takes it out of the layout. */
fun View.visible(show: Boolean) {
    // GONE, not INVISIBLE, so a hidden view frees its space in the layout.
    visibility = if (show) View.VISIBLE else View.GONE
}

/** Turns the view's touch handling on or off. */
fun View.enabled(enable: Boolean) {
    isEnabled = enable
}

/** Shows the view or takes it out of the layout. */
fun View.setVisible(show: Boolean) {
    // Alias of visible(show).
    visible(show)
}

/** Shows the view or takes it out of the layout. */
fun View.visibility(show: Boolean) {
    // Alias of visible(show).
    visible(show)
}
