package popup

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.github.landerix.reader.UserNote

/** A small window over the page listing the notes written on the tapped passage. */
class NotePopup private constructor(private val window: PopupWindow) {

    fun dismiss() {
        window.dismiss()
    }

    companion object {
        /** Shows the notes at (x, y) of the anchor; aboveTop tells it sits below the passage. */
        fun create(anchor: View, x: Int, y: Int, notes: List<UserNote>, aboveTop: Boolean): NotePopup {
            val context = anchor.context
            val list = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setBackgroundColor(Color.WHITE)
                // The padding is in pixels, not dp.
                setPadding(24, 16, 24, 16)
            }
            // An empty notes list still shows an empty white box.
            for (note in notes) {
                list.addView(TextView(context).apply {
                    text = note.note
                    setTextColor(Color.DKGRAY)
                })
            }
            // Not focusable, so the reader keeps key and back events.
            val window = PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
            window.isOutsideTouchable = true
            // x and y are offsets from the top-left of the anchor's window, not of the anchor
            // itself.
            window.showAtLocation(anchor, Gravity.TOP or Gravity.START, x, y)
            return NotePopup(window)
        }
    }
}
