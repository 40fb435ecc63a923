/*
 * Holds the text settings of a reading view and draws its pages into bitmaps. Every size, paint
 * and colour lives in one PageTextLayout: ReadSettings fills it at construction, and the setters
 * change it afterwards. setPageData chooses the page. setBitmap draws that page through
 * PageTextLayout.draw, then lays saved selections and notes over it. The note rectangles come from
 * the character positions that draw has just recorded. createSelectArea reads those same
 * positions, so the lines must have been drawn at least once before a selection can be built.
 */
package com.talrenix.reader.reading.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import com.github.landerix.database.table.BookInfo
import com.github.landerix.enumclz.PageAnimMode
import com.github.landerix.reader.LineInfo
import com.github.landerix.reader.PageData
import com.github.landerix.reader.UserNote
import settings.ReadSettings
import style.PageStyle

/**
 * PageView's text settings and drawing: the paints, sizes and colours (started from ReadSettings),
 * the page data of the current and next page, drawing a page into a bitmap with its selections
 * and notes, and the selections and notes themselves.
 */
class BookViewDelegate(private val view: View) {
    /**
     * The getters below read straight from this one layout, so a change made through a setter
     * shows up in them at once.
     */
    private val layout = PageTextLayout()
    /**
     * Translucent fill drawn over selected text.
     */
    private val selectPaint = Paint().apply { color = Color.argb(70, 0x40, 0x80, 0xFF) }
    /**
     * Notes are shown as a 3px line along the bottom of each of their rectangles.
     */
    private val notePaint = Paint().apply {
        color = Color.argb(160, 0xFF, 0x98, 0x00)
        strokeWidth = 3f
    }
    private var bookInfo: BookInfo? = null
    private var pageData: PageData? = null
    private var nightMode = false
    private var pageStyle: PageStyle? = null

    var currentLines: List<LineInfo> = emptyList()
        private set
    var nextLines: List<LineInfo> = emptyList()
        private set
    /** Hit areas of the head page's intro and feedback links, once drawn there. */
    var introRect: Rect? = null
    var feedbackRect: Rect? = null
    /** Saved highlights, by paragraph id. */
    val selectAreas = SparseArray<PageView.SelectArea>()
    val userNotes = mutableListOf<UserNote>()

    /**
     * setLineSpace reads the text size, so the size must be set first. With a scaled density of 2
     * and 18sp text, this gives 36px text, 18px paragraph space, a 36px title gap and margins of
     * 40px and 60px.
     */
    init {
        val settings = ReadSettings.getInstance()
        val metrics = view.resources.displayMetrics
        setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, settings.textSize.toFloat(), metrics).toInt())
        layout.marginWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, metrics).toInt()
        layout.marginHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, metrics).toInt()
        setLineSpace(settings.lineSpace)
        setNightMode(settings.isNightMode)
    }

    val textSize: Int get() = layout.textSize

    fun setBookInfo(bookInfo: BookInfo?) {
        this.bookInfo = bookInfo
    }

    fun setDisplaySize(width: Int, height: Int) {
        layout.viewWidth = width
        layout.viewHeight = height
    }

    /**
     * Paragraph space and title gap follow the size, but line space does not: it keeps the value
     * from the last setLineSpace. The layout's setter also resets the tip size to two thirds of
     * this size.
     */
    fun setTextSize(size: Int) {
        layout.textSize = size
        layout.paragraphSpace = size / 2
        layout.titleInterval = size
    }

    /**
     * Overrides the tip size that setTextSize derives; a later setTextSize replaces it.
     */
    fun setTipTextSize(size: Int) {
        layout.tipPaint.textSize = size.toFloat()
    }

    /** Line spacing as a multiple of half the font size. */
    fun setLineSpace(lineSpace: Float) {
        // With 36px text and a factor of 1.5, the space is 27px.
        layout.lineSpace = (layout.textSize * lineSpace / 2).toInt()
    }

    fun setLetterSpace(value: Float) {
        layout.textPaint.letterSpacing = value
        layout.titlePaint.letterSpacing = value
    }

    fun setTypeface(typeface: Typeface) {
        layout.textPaint.typeface = typeface
    }

    fun setNightMode(isNightMode: Boolean) {
        nightMode = isNightMode
        applyColors()
    }

    fun setPageStyle(style: PageStyle) {
        pageStyle = style
        applyColors()
    }

    /**
     * A page style colours the background only by day; at night, or with no style, the theme's
     * background is used. Text and tip colours always come from the theme.
     */
    private fun applyColors() {
        val theme = ReadSettings.getInstance().theme
        layout.backgroundColor = if (!nightMode && pageStyle != null) pageStyle!!.getBgColor() else theme.backgroundColor
        layout.textColor = theme.textColor
        layout.tipPaint.color = theme.textColor
    }

    fun getLineSpace(): Int = layout.lineSpace
    fun getParagraphSpace(): Int = layout.paragraphSpace
    fun getTitleInterval(): Int = layout.titleInterval
    fun getTitleSize(): Int = layout.titleSize
    fun getTextPaint(): Paint = layout.textPaint
    fun getTilePaint(): Paint = layout.titlePaint
    fun getTopTipPaint(): Paint = layout.tipPaint
    fun getMarginWidth(): Int = layout.marginWidth
    fun getMarginHeight(): Int = layout.marginHeight
    /**
     * Top and bottom margins are both the one vertical margin.
     */
    fun getMarginTop(): Int = layout.marginHeight
    fun getMarginBottom(): Int = layout.marginHeight

    /** The page shown (drawIndex 0) or the one being turned to (any other). */
    fun setPageData(data: PageData?, drawIndex: Int) {
        // pageData is replaced whatever drawIndex is, so setBitmap draws the page that was set
        // last.
        pageData = data
        val lines = data?.lines ?: emptyList()
        if (drawIndex == 0) currentLines = lines else nextLines = lines
    }

    fun setBitmapBackground(bitmap: Bitmap, isRecycled: Boolean, drawIndex: Int) {
        if (bitmap.isRecycled) return
        // Fills the whole bitmap with the current background colour.
        Canvas(bitmap).drawColor(layout.backgroundColor)
    }

    /** Draws the page data last set into the bitmap, then its highlights and notes. */
    fun setBitmap(bitmap: Bitmap, isRecycled: Boolean, isMainThread: Boolean, mode: PageAnimMode) {
        if (bitmap.isRecycled) return
        val canvas = Canvas(bitmap)
        // Drawing first refreshes each line's character positions and area; the feedback hit area
        // and the note rectangles below read them.
        layout.draw(canvas, pageData)
        // On the head page, the feedback link (the line after the title) is tapped where it was drawn.
        feedbackRect = pageData?.takeIf { PageData.isHeadPage(it) }?.let { it.lines.getOrNull(it.titleLines)?.areaRect }
        // Selections are drawn with the rectangles stored when they were created, not recomputed
        // for this page.
        for (i in 0 until selectAreas.size()) {
            val area = selectAreas.valueAt(i)
            if (isInPageRange(pageData, area.getStartIndex2(), area.endIndex)) {
                area.selectRects.forEach { canvas.drawRect(it, selectPaint) }
            }
        }
        for (note in userNotes) {
            if (isNoteOnPage(pageData, note)) {
                // A note's rectangles are rebuilt from the positions just recorded each time a
                // page it overlaps is drawn; its endElement is taken as one past its last
                // character.
                note.areas.clear()
                note.areas.addAll(rectsOf(note.startElement, note.endElement - 1, pageData?.lines ?: emptyList()))
                note.areas.forEach { canvas.drawLine(it.left.toFloat(), it.bottom.toFloat(), it.right.toFloat(), it.bottom.toFloat(), notePaint) }
            }
        }
        // postInvalidate is used when this runs off the UI thread.
        if (isMainThread) view.invalidate() else view.postInvalidate()
    }

    /**
     * Overlap test with both ends inclusive: for a page spanning 100 to 250, a range of 240 to 300
     * counts, and so does 250 to 260.
     */
    fun isInPageRange(page: PageData?, start: Int, end: Int): Boolean =
        page != null && start <= page.endElement && end >= page.startElement

    fun isNoteOnPage(page: PageData?, note: UserNote): Boolean = isInPageRange(page, note.startElement, note.endElement)

    /** One rectangle per line over the characters from first to last (chapter offsets, inclusive). */
    private fun rectsOf(first: Int, last: Int, lines: List<LineInfo>): List<Rect> {
        val rects = mutableListOf<Rect>()
        for (line in lines) {
            // content is filled by PageTextLayout.draw, so lines not yet drawn give no rectangles.
            val chars = line.content.filter { it.startEle in first..last }
            if (chars.isNotEmpty()) {
                rects.add(Rect(chars.first().xStart, chars.first().yStart, chars.last().xEnd, chars.last().yEnd))
            }
        }
        return rects
    }

    /** The selection between two cursor positions (either order) on the given lines. */
    fun createSelectArea(index: Int, otherIndex: Int, lines: List<LineInfo>): PageView.SelectArea {
        // Ordering the two indexes lets the drag go either way: 40 and 12 select characters 12 to
        // 40, both included.
        val first = minOf(index, otherIndex)
        val last = maxOf(index, otherIndex)
        val area = PageView.SelectArea()
        area.setStartIndex(first)
        area.endIndex = last
        area.selectRects.addAll(rectsOf(first, last, lines))
        val text = StringBuilder()
        for (line in lines) {
            for (c in line.content) {
                if (c.startEle in first..last) text.append(c.chardata)
            }
            // Each line touched overwrites the end paragraph, so the paragraph of the last such
            // line is kept.
            if (line.content.any { it.startEle in first..last }) {
                area.setEndParagraphIndex(line.paragphId)
            }
        }
        area.setSelectText(text.toString())
        return area
    }
}
