package com.talrenix.reader.reading.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import com.github.landerix.database.table.BookChapter
import com.github.landerix.enumclz.PageType
import com.github.landerix.reader.CharElement
import com.github.landerix.reader.LineInfo
import com.github.landerix.reader.PageData
import java.io.BufferedReader
import java.io.IOException
import java.io.StringReader

/**
 * PageLoader's text layout: splits a chapter's text into pages of lines for the view size and
 * the text settings (font size, line and paragraph spacing, title gap, margins), and draws a
 * page on a Canvas. All sizes are pixels.
 *
 * The title is paragraph 0 and each non-blank line of the text a paragraph after it. Lines break
 * at the last space that fits (a word wider than the line is cut); the space at a break is not
 * placed on either line. Character offsets count the characters placed on lines, so each line
 * starts one past the end of the line before it.
 */
class PageTextLayout {
    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    val titlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { typeface = Typeface.DEFAULT_BOLD }
    val tipPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    var viewWidth = 0
    var viewHeight = 0
    var marginWidth = 0
    var marginHeight = 0
    var textSize = 0
        set(value) {
            field = value
            textPaint.textSize = value.toFloat()
            // The title is a quarter larger than the body text, and tips are two thirds of it,
            // both with integer division. For example, textSize 40 gives titleSize 50 and a tip
            // size of 26.
            titleSize = value + value / 4
            titlePaint.textSize = titleSize.toFloat()
            tipPaint.textSize = (value * 2 / 3).toFloat()
        }
    var titleSize = 0
        private set
    var lineSpace = 0
    var paragraphSpace = 0
    var titleInterval = 0
    var textColor = Color.BLACK
    var backgroundColor = Color.WHITE

    /**
     * Margins count on both sides. For example, viewWidth 1080 with marginWidth 40 leaves 1000.
     */
    val contentWidth: Int get() = viewWidth - marginWidth * 2
    val contentHeight: Int get() = viewHeight - marginHeight * 2

    /**
     * A head page (the book's cover page inside the reader) goes before chapter index 1: the book's
     * title, then the feedback link.
     */
    fun headPage(bookTitle: String?, feedback: String): PageData {
        // Only the first page is kept. The title or the feedback must have at least one non-blank
        // line, because first() throws on an empty list.
        val page = layout(BookChapter().apply { title = bookTitle }, bookTitle, BufferedReader(StringReader(feedback)), 0).first()
        page.pageType = PageType.HEAD_PAGE
        return page
    }

    /**
     * Pages of the chapter read from reader, with the given status. A chapter that needs paying
     * keeps only its first page. The reader is closed.
     */
    fun layout(chapter: BookChapter, bookTitle: String?, reader: BufferedReader, status: Int): MutableList<PageData> {
        val pages = mutableListOf<PageData>()
        val lines = mutableListOf<LineInfo>()
        var remaining = contentHeight
        var titleLines = 0
        var pageStart = 0
        var charIndex = 0
        var paragraph = 0
        var text: String? = chapter.title ?: ""
        var isTitle = true
        // A paid chapter stops after its first page is closed.
        val paid = chapter.introBean != null && chapter.introBean.needPay

        fun closePage(): PageData {
            val page = PageData()
            page.bookIndex = pages.size
            page.bookTitle = bookTitle
            page.chapterTitle = chapter.title
            page.bookChapter = chapter
            page.lines = ArrayList(lines)
            page.titleLines = titleLines
            page.status = status
            page.startElement = pageStart
            page.endElement = charIndex
            if (lines.isNotEmpty()) {
                page.startParaId = lines.first().paragphId
                page.endParaId = lines.last().paragphId
            }
            pages.add(page)
            lines.clear()
            titleLines = 0
            pageStart = charIndex
            remaining = contentHeight
            return page
        }

        try {
            while (text != null) {
                // Lines are trimmed, so a blank line adds no paragraph and uses up no paragraph
                // number.
                var line = text.trim()
                if (line.isNotEmpty()) {
                    if (!isTitle) {
                        remaining -= paragraphSpace
                    }
                    val paint = if (isTitle) titlePaint else textPaint
                    val lineHeight = if (isTitle) titleSize else textSize
                    var newParagraph = true
                    while (line.isNotEmpty()) {
                        // A line that does not fit closes the page (a page always takes one line).
                        if (remaining - lineHeight < 0 && lines.isNotEmpty()) {
                            closePage()
                            // Returning here still runs the finally block, so the reader is
                            // closed.
                            if (paid) return pages
                            // This retries the same remaining text on the fresh page.
                            continue
                        }
                        var count = fittingCount(paint, line)
                        // The line only moves back to a space when the cut falls inside a word.
                        // For example, if "hello world" fits 8 characters, the space at 5 gives
                        // "hello" and then "world". Lines are trimmed, so no space sits at index
                        // 0, and -1 means the word is cut at count.
                        if (count < line.length && line[count] != ' ' && line[count - 1] != ' ') {
                            val space = line.lastIndexOf(' ', count - 1)
                            if (space > 0) count = space
                        }
                        val part = line.substring(0, count).trimEnd()
                        line = line.substring(count).trimStart()
                        // endIndex is inclusive. A 5-character part starting at charIndex 10 spans
                        // 10 to 14.
                        lines.add(LineInfo(part, paragraph, charIndex, charIndex + part.length - 1, newParagraph, line.isEmpty()))
                        if (isTitle) titleLines++
                        remaining -= lineHeight + if (isTitle) titleInterval else lineSpace
                        newParagraph = false
                        // Only placed characters count, so spaces dropped at breaks and between
                        // paragraphs take no offset.
                        charIndex += part.length
                    }
                    paragraph++
                }
                isTitle = false
                text = reader.readLine()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                reader.close()
            } catch (ignored: IOException) {
            }
        }
        // The last, partly filled page.
        if (lines.isNotEmpty()) {
            closePage()
        }
        return pages
    }

    /** How many leading characters of text fit in the content width (at least one). */
    private fun fittingCount(paint: Paint, text: String): Int {
        // Binary search for the longest prefix that fits. It never returns less than 1, so a
        // character wider than the line still makes progress. Callers pass non-empty text.
        var low = 1
        var high = text.length
        while (low < high) {
            // Rounding up makes low = mid always move, so the loop ends.
            val mid = (low + high + 1) / 2
            if (paint.measureText(text, 0, mid) <= contentWidth) low = mid else high = mid - 1
        }
        return low
    }

    /**
     * Draws the page on the canvas (background, then its lines from the top margin down) and
     * records where each line and character landed, for taps and selections.
     */
    fun draw(canvas: Canvas, page: PageData?) {
        canvas.drawColor(backgroundColor)
        if (page == null || page.lines == null) return
        textPaint.color = textColor
        titlePaint.color = textColor
        var top = marginHeight
        for ((i, line) in page.lines.withIndex()) {
            // The first titleLines lines are the title, as counted by layout.
            val isTitle = i < page.titleLines
            val paint = if (isTitle) titlePaint else textPaint
            val lineHeight = if (isTitle) titleSize else textSize
            if (line.isNewParagraph && !isTitle) top += paragraphSpace
            // ascent is negative, so the glyph tops sit at top.
            val baseline = top - paint.fontMetrics.ascent
            canvas.drawText(line.lineStr, marginWidth.toFloat(), baseline, paint)
            // Character positions are rebuilt on every draw, so they follow the current paint and
            // margins.
            line.content.clear()
            var x = marginWidth.toFloat()
            for ((j, c) in line.lineStr.withIndex()) {
                val w = paint.measureText(c.toString())
                line.content.add(CharElement().apply {
                    chardata = c
                    startEle = line.startIndex + j
                    xStart = x.toInt()
                    xEnd = (x + w).toInt()
                    yStart = top
                    yEnd = top + lineHeight
                })
                x += w
            }
            line.areaRect.set(marginWidth, top, x.toInt(), top + lineHeight)
            // Keep this the same as the step in layout.
            top += lineHeight + if (isTitle) titleInterval else lineSpace
        }
    }
}
