package text

import android.content.Context
import android.widget.TextView

/** Shows a chapter's text in a TextView as the reader lays it out: one indented paragraph a line. */
object ContentTextHelper {

    /**
     * Two ideographic spaces (U+3000) start each paragraph.
     */
    private const val INDENT = "\u3000\u3000"

    @JvmStatic
    fun setContent(context: Context, view: TextView, content: String?) {
        view.text = format(content)
    }

    /** Blank lines dropped, each paragraph trimmed and indented, paragraphs one per line. */
    @JvmStatic
    fun format(content: String?): String =
        content.orEmpty()
            .replace("\r\n", "\n")
            .split('\n')
            .map { it.trim { c -> c.isWhitespace() || c == '\u3000' } }
            .filter { it.isNotEmpty() }
            .joinToString("\n") { INDENT + it }
}
