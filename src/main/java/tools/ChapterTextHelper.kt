package tools

import android.content.Context
import android.widget.TextView
import helper.ChapterTextRenderer

/** Shows a chapter's opening text (the book-end page's preview) as the reader lays it out. */
object ChapterTextHelper {
    fun showText(context: Context, textView: TextView, content: String?, paragraphSpacing: Int) {
        // Null content is rendered as "". paragraphSpacing is passed on unchanged.
        ChapterTextRenderer.render(context, textView, content ?: "", paragraphSpacing)
    }
}
