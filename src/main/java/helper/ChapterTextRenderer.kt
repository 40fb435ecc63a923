package helper

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.widget.TextView

/**
 * Shows a chapter's text in a TextView (the scrolling reader): each non-blank line is a
 * paragraph, and paragraphs are set apart by a gap of paragraphSpacing dp.
 */
object ChapterTextRenderer {

    fun render(context: Context, textView: TextView, content: String, paragraphSpacing: Int) {
        val text = SpannableStringBuilder()
        // lines() splits on \n, \r\n and \r alike, so every line-ending style breaks into the same
        // paragraphs.
        for (line in content.lines()) {
            val paragraph = line.trim()
            if (paragraph.isEmpty()) continue
            // No gap goes before the first paragraph or after the last, and blank lines in content
            // add none.
            if (text.isNotEmpty()) {
                // Ends the previous paragraph; the newline after it forms the spacer line.
                text.append('\n')
                // An empty line as tall as the gap separates the paragraphs.
                val start = text.length
                text.append('\n')
                // true makes the size dp, e.g. paragraphSpacing 8 sets the spacer line's text size
                // to 8 dp.
                text.setSpan(AbsoluteSizeSpan(paragraphSpacing, true), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            text.append(paragraph)
        }
        textView.text = text
    }
}
