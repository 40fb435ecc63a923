package helper

import android.content.Context
import android.widget.TextView

/** Sets a text of several paragraphs (a book's intro) in a TextView, one blank line between them. */
object TypesetHelper {

    @JvmStatic
    fun format(context: Context, textView: TextView, text: String) {
        // Each line is trimmed and blank ones dropped, e.g. "a\n\n\n b" becomes "a\n\nb".
        textView.text = text.lines().map { it.trim() }.filter { it.isNotEmpty() }.joinToString("\n\n")
    }
}
