/*
 * A FrameLayout that shows a book's pages and turns them with a swappable PageAnimation. It routes
 * touches into page turns, dragging of text-selection cursors, taps on saved notes, and the intro
 * and feedback buttons of the head page. Text style, margins, the laid-out lines and the note
 * areas live in a BookViewDelegate; this view forwards its setters to it and reads its rectangles
 * for hit tests. A page turn runs from a touch or scrollNextPage/scrollPrePage into the animation,
 * which calls back through pageAnimListener to move the PageLoader. A known size must come before
 * setPageMode, and a page mode must be set before any touch or page turn, because the animation is
 * dereferenced with !!.
 */
package com.talrenix.reader.reading.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import com.github.landerix.enumclz.PageAnimMode
import com.github.landerix.enumclz.PageType
import com.github.landerix.database.table.BookInfo
import com.github.landerix.reader.CharElement
import com.github.landerix.reader.LineInfo
import com.github.landerix.reader.PageData
import com.github.landerix.reader.UserNote
import com.talrenix.fendalin.view.fragment.BookIntroFragment
import com.talrenix.reader.reading.animation.CoverPageAnim
import com.talrenix.reader.reading.animation.HorizonPageAnim
import com.talrenix.reader.reading.animation.NonePageAnim
import com.talrenix.reader.reading.animation.PageAnimation
import com.talrenix.reader.reading.animation.ScrollPageAnim
import com.talrenix.reader.reading.animation.SimulationPageAnim
import com.talrenix.reader.reading.animation.SlidePageAnim
import com.talrenix.ui.feedback.SendFeedBackActivity
import com.talrenix.ui.read.ReadPayView
import com.tencent.common.util.ConvertUtils
import util.FastClickGuard
import popup.NotePopup
import style.PageStyle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Custom view for pagination display and animation effect processing
 */
class PageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // FrameLayout skips onDraw by default; without this, onDraw would not run and the page
        // animation would never paint the pages.
        setWillNotDraw(false)
    }

    /**
     * Holds paints, margins, current and next lines, note areas and button rectangles; every
     * text-style setter below forwards to it.
     */
    private val delegate = BookViewDelegate(this)

    /**
     * Becomes true in onSizeChanged or through setPrepare. refreshPage and refreshHorizonPage do
     * nothing while it is false, and isLayoutReady also needs it.
     */
    private var isPrepared = false
    /**
     * When set, dispatchDraw draws child views such as the pay view into this bitmap instead of
     * the screen canvas.
     */
    var mBitmap: Bitmap? = null
    var bookInfo: BookInfo? = null
        set(value) {
            field = value
            delegate.setBookInfo(value)
        }

    /**
     * Created lazily by getOrCreatePageProvider and dropped on detach. tryNextPage, tryPrePage and
     * cancelPage use !! on it, so it must exist before any page turn.
     */
    private var pageProvider: PageLoader? = null
    /**
     * The page last bound by setPageData; pay view decisions and note-on-page checks read its
     * chapter.
     */
    private var pageData: PageData? = null
    var adHeight = 660

    // Size information (internal)
    private var viewWidth = 0
    /**
     * Zero until onSizeChanged runs or isLayoutReady reads the laid-out size; setPageMode returns
     * early while either side is zero.
     */
    private var viewHeight = 0

    // Page animation processing
    private var pageAnimation: PageAnimation? = null
    /**
     * Recorded by setPageMode and passed along in setBitmap so the delegate knows the active mode.
     */
    var pageAnimMode: PageAnimMode = PageAnimMode.NONE

    // Touch logic processing
    private var touchListener: TouchListener? = null
    private var bookNoteClickListener: BookNoteClickListener? = null
    private var shareLongImgClickListener: ShareLongImgClickListener? = null

    private var payView: ReadPayView? = null
    /**
     * True only between showPayView adding the overlay and dismissPayView removing it.
     */
    private var isPayViewShown = false
    private var notePopup: NotePopup? = null

    /**
     * Given to every animation built in setPageMode. The animation asks hasNext/hasPrePage to
     * actually move the loader, and calls onAnimationCancel to roll the move back.
     */
    private val pageAnimListener = object : PageAnimation.Listener {
        // The overlay is removed if it is not shown, if the chapter is free, if it has no intro,
        // or if its intro does not need payment. Example: a chapter that is not free, with needPay
        // true and isPayViewShown true, keeps its overlay. Every removal goes through
        // dismissPayView, which also resets the flag.
        override fun onPageChanged() {
            if (!isPayViewShown) {
                clearPayView()
            }
            if (pageData?.bookChapter?.isFree == true) {
                isPayViewShown = false
                clearPayView()
            }
            if (pageData?.bookChapter?.introBean == null) {
                isPayViewShown = false
                clearPayView()
            } else if (pageData?.bookChapter?.introBean?.needPay == false) {
                isPayViewShown = false
                clearPayView()
            }
        }

        override fun onTouchPoint(x: Float, y: Float) {
        }

        override fun onAnimationCancel() {
            // Tells the listener first, then has the loader undo the page it moved to.
            cancelPage()
        }

        override fun hasNext(): Boolean {
            // Not a plain query: a true result means the loader has already moved to the next
            // page.
            return this@PageView.tryNextPage()
        }

        override fun hasPrePage(): Boolean {
            return this@PageView.tryPrePage()
        }
    }

    /**
     * The bitmap the animation will show next. It is null until setPageMode builds an animation;
     * the refresh methods draw into it.
     */
    private val nextBitmap: Bitmap?
        get() = pageAnimation?.nextBitmap()


    /**
     * Notifies onPageChangeEnd (tryNextPage notifies onPageChangeStart) and then returns whatever
     * the loader's move back reports.
     */
    private fun tryPrePage(): Boolean {
        touchListener?.onPageChangeEnd()
        return pageProvider!!.moveToPrePage()
    }

    /**
     * A view with no parent makes the ViewGroup cast throw; the exception is caught and printed,
     * so the call then does nothing.
     */
    private fun removeFromParent(view: View?) {
        if (view == null) {
            return
        }
        try {
            (view.parent as ViewGroup).removeView(view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showBookIntro() {
        // Repeated taps within 1000 ms are ignored, so one burst of taps opens a single dialog.
        if (FastClickGuard.isFastClick(1000)) {
            return
        }
        if (bookInfo == null) {
            return
        }

        bookInfo?.let {
            // A missing intro text is passed as an empty string.
            val bookIntro = BookIntroFragment.Factory.newInstance(it.intro ?: "")
            if (bookIntro.isAdded) {
                bookIntro.dismiss()
            }
            bookIntro.show(context, "PageView_BookIntroFragment")
        }
    }

    /**
     * Places the note popup below the tapped note when there is room, otherwise above it. It is
     * centred horizontally as a 312 dp wide box and shifted down 50 px from finalY.
     */
    private fun showNotePopup(
        startY: Int,
        endY: Int,
        notes: List<com.github.landerix.reader.UserNote>
    ) {
        notePopup?.dismiss()

        val popupHeight = endY + 100

        // Calculate final Y based on available space
        val finalY: Int
        val aboveTop: Boolean

        // Available space below the selection
        val spaceBelow = viewHeight - popupHeight

        // Example: viewHeight 2000 and endY 1200 give popupHeight 1300 and spaceBelow 700. If
        // dp2px(310) is 930, 700 < 930, so the popup goes dp2px(80) above startY and aboveTop is
        // false. aboveTop is true only in the below branch.
        if (spaceBelow < ConvertUtils.dp2px(310.0f)) {
            // Not enough space below, place above
            finalY = startY - ConvertUtils.dp2px(80.0f)
            aboveTop = false
        } else {
            // Enough space below, place below
            finalY = if (popupHeight < noteMinOffset) {
                endY + noteMinOffset
            } else {
                popupHeight
            }
            aboveTop = true
        }


        // Dismiss existing popup
        notePopup?.dismiss()

        // Create new NotePopup
        notePopup = NotePopup.create(
            this,
            (viewWidth - ConvertUtils.dp2px(312.0f)) / 2,
            finalY + 50,
            notes,
            aboveTop
        )
    }

    /**
     * Next page, previous page animation handling
     */
    private fun startPageAnimation(direction: PageAnimation.Direction) {
        // Any running animation is finished first; abortAnimation uses !! on pageAnimation, so a
        // page mode must be set before this is called.
        abortAnimation()
        pageAnimation?.let { anim ->
            if (direction == PageAnimation.Direction.NEXT) {
                // A forward turn starts at the bottom-right corner and a backward turn at the
                // bottom-left (x = 0), both at the bottom edge.
                val x = viewWidth.toFloat()
                val y = viewHeight.toFloat()
                anim.setStartPoint(x, y)
                anim.setTouchPoint(x, y)
                // The animation starts before the page provider moves, going forward and back, so
                // the shown page is kept; when there is no page in that direction, the scroll is
                // not started.
                anim.startAnimation(direction)
                if (!tryNextPage()) return
            } else {
                val x = 0.0f
                val y = viewHeight.toFloat()
                anim.setStartPoint(x, y)
                anim.setTouchPoint(x, y)
                anim.startAnimation(direction)
                if (!tryPrePage()) return
            }

            // startScroll starts the scroller, and postInvalidate makes computeScroll and onDraw
            // run the frames.
            anim.startScroll()
            postInvalidate()
        }
    }

    /**
     * Update cursor positions based on current selection.
     */
    private fun updateCursors(first: Rect, last: Rect) {
        // Left -> Right cursor
        leftCursor.topRect.apply {
            // The top rect is a hit box 2 * cursorOffset wide, centred on the selection edge and
            // reaching cursorOffset / 2 beyond it. Example: first = (100, 200, 140, 250) gives
            // (40, 170, 160, 280). ACTION_DOWN tests these boxes to start a drag.
            left = first.left + cursorOffset * -1
            top = first.top + (cursorOffset / 2) * -1
            right = left + cursorOffset * 2
            bottom = first.bottom + (cursorOffset / 2)
        }

        // Right -> Left cursor
        rightCursor.topRect.apply {
            left = last.right + cursorOffset * -1
            top = last.top + (cursorOffset / 2) * -1
            right = left + cursorOffset * 2
            bottom = last.bottom + (cursorOffset / 2)
        }

        // Left -> Right cursor
        leftCursor.bottomRect.bottom = first.bottom
        // The left handle spans from first.bottom up to 1.462 line heights, and its width is 0.31
        // of its own height, centred on first.left. Example: with first (100, 200, 140, 250), top
        // = 176, height 74, rectW ≈ 22.9, right = 111, left = 88.
        leftCursor.bottomRect.top = (first.top - first.height() * 0.462f).toInt()
        val rectW = leftCursor.bottomRect.height() * 0.31
        leftCursor.bottomRect.right = (first.left + rectW / 2).toInt()
        leftCursor.bottomRect.left = (leftCursor.bottomRect.right - rectW).toInt()
        val rectH = leftCursor.bottomRect.height()

        // Right cursor
        rightCursor.bottomRect.left = (last.right - rectW / 2).toInt()
        rightCursor.bottomRect.top = last.top
        rightCursor.bottomRect.bottom = (rightCursor.bottomRect.top + rectH)
        rightCursor.bottomRect.right = (rightCursor.bottomRect.left + rectW).toInt()

    }

    // --- Interface Definitions ---

    interface BookNoteClickListener {
        fun onNoteClick(
            selectArea: SelectArea?,
            clickType: Int
        )

    }

    /**
     * The host's callbacks for gestures and page turns. onPressCheck, which runs on ACTION_DOWN,
     * decides whether the rest of the gesture is handled at all.
     */
    interface TouchListener {

        /**
         * Called from cancelPage when an animation is cancelled.
         */
        fun cancel()

        /**
         * Called, just before onLongPressAt, when a tap lands in the centre third of the page.
         */
        fun onDismiss()

        /**
         * press down.
         */
        fun onPressCheck(x: Int, y: Int): Boolean

        /**
         * Reached through notifyPress on ACTION_UP while isSelectingText is set.
         */
        fun onPressStart(x: Int, y: Int)

        /**
         * Called on ACTION_UP while isLongPress is set.
         */
        fun onRelease(x: Int, y: Int)

        /**
         * The only call shown is for a plain tap in the centre third, made by handleNoteTap.
         */
        fun onLongPressAt(x: Int, y: Int)

        /**
         * Called at the start of every handleNoteTap, before any note checks.
         */
        fun onTapAt(x: Int, y: Int)

        /**
         * Receives each move while text is being selected, instead of onCursorMove or onMove.
         */
        fun onSelectDrag(x: Int, y: Int)

        /**
         * Receives the original down point on moves while a tap is still pending.
         */
        fun onCursorMove(x: Int, y: Int)

        /**
         * Receives the current point once the gesture is no longer a pending tap.
         */
        fun onMove(x: Int, y: Int)

        /**
         * Called only on ACTION_CANCEL.
         */
        fun onTouchEnd()

        /**
         * Called from tryNextPage before the loader moves forward.
         */
        fun onPageChangeStart()

        /**
         * Called from tryPrePage before the loader moves back.
         */
        fun onPageChangeEnd()
    }

    /**
     * One selection range: its character indices, the rects used for highlighting and hit tests,
     * and its text.
     */
    class SelectArea {
        private var startIndex = 0
        var endIndex = 0
        private var endParagraphIndex = 0
        val startParagraphId: Int = 0
        /**
         * Iterators of a CopyOnWriteArrayList work on a snapshot, so the forEach loops here are
         * not disturbed by a clear() that happens during them.
         */
        val selectRects = CopyOnWriteArrayList<Rect>()
        private var selectText: String = ""

        /**
         * After a reset, isEmpty2 is true, so hasSelection reports false.
         */
        fun reset() {
            startIndex = 0
            endIndex = 0
            selectRects.clear()
            selectText = ""
            endParagraphIndex = 0
        }

        fun getStartIndex2(): Int {
            return startIndex
        }

        fun setStartIndex(startIndex: Int) {
            this.startIndex = startIndex
        }

        fun setEndParagraphIndex(endParagraphIndex: Int) {
            this.endParagraphIndex = endParagraphIndex
        }

        /**
         * Looks only at the rects, not at the indices.
         */
        val isEmpty2: Boolean
            get() = selectRects.isEmpty()

        fun setSelectText(text: String) {
            this.selectText = text
        }

        companion object
    }

    @Volatile
    private var isPendingTap = false
    @Volatile
    private var isLongPress = false
    /**
     * The down point. It is compared against the touch slop, and handleNoteTap uses it for the
     * centre-third check.
     */
    private var downX = 0
    private var downY = 0
    /**
     * Latched per gesture: once true, move events go to the page animation.
     */
    private var isMoved = false

    /**
     * press down result; when false, events other than down are ignored
     */
    private var isTouchEnabled: Boolean = true

    // 是否是当前页
    private var isCurrentPage = true

    /**
     * topRect is the touch box for dragging, bottomRect is the narrow handle box set by
     * updateCursors, and index is the character index at the cursor.
     */
    class PageCursor {
        val topRect: Rect = Rect()
        val bottomRect: Rect = Rect()
        var index: Int = 0

        fun clear() {
            topRect.setEmpty()
            bottomRect.setEmpty()
            index = 0
        }
    }

    /**
     * The left and right objects can trade places during a drag. activeCursor and otherCursor hold
     * the objects themselves, so a swap does not change which one is being dragged.
     */
    var leftCursor = PageCursor()
    var rightCursor = PageCursor()
    private var activeCursor = leftCursor
    private var otherCursor = rightCursor
    /**
     * Built once, on the first tap that reaches the centre check, from the size at that moment.
     */
    private var centerArea: RectF? = null

    // Selection variables
    @Volatile
    private var isSelectingText = false
    private var selectArea = SelectArea()

    // Offset to add around the calculated cursor points for tap detection
    private val cursorOffset = 60 // pixels

    /**
     * True from a down on a cursor box until ACTION_UP.
     */
    private var isDraggingCursor = false
    private val isSelectionEnabled = true // Flag to enable/disable text selection specifically

    /**
     * Smallest gap kept between a note's bottom edge and a popup placed below it.
     */
    private val noteMinOffset = ConvertUtils.dp2px(76f)

    private fun findLineAt(point: Point, list: List<LineInfo>): LineInfo? {
        var candidate: LineInfo? = null

        for (line in list) {
            if (line.areaRect.bottom >= point.y && line.areaRect.top <= point.y) {
                candidate = line
            }
        }
        return candidate
    }

    /**
     * Walks the pages in order and collects lines whose paragphId equals start. It returns at the
     * first different line after a match, so only the first contiguous run is kept. The list is
     * empty with no loader or no match.
     */
    private fun getLinesByParagraph(start: Int): List<LineInfo> {
        val result = mutableListOf<LineInfo>()
        val page = pageProvider?.pages
        page?.forEach { chapterContent ->
            chapterContent.lines.forEach { line ->
                if (line.paragphId == start) {
                    result.add(line)
                } else if (result.isNotEmpty()) {
                    return result
                }
            }
        }

        return result
    }

    private fun findCharAt(x: Float, y: Float): CharElement? {
        // isCurrentPage picks whether hits are tested on the current or the next page's lines.
        val lines = if (isCurrentPage) delegate.currentLines else delegate.nextLines
        var char: CharElement?

        var line = findLineAt(Point(x.toInt(), y.toInt()), lines)
        if (line?.content?.isNotEmpty() == true) {
            val firstCharacter = line.content.first()
            val last = line.content.last()

            // Inside the first character's vertical band, a point left of the first character or
            // right of the last one snaps to that end character.
            if (y.toInt() in firstCharacter.yStart..firstCharacter.yEnd) {
                if (firstCharacter.xStart > x) {
                    return firstCharacter
                }
                if (last.xEnd < x) {
                    return last
                }
            }

        }
        line?.content?.forEach {
            // Rect.contains excludes the right and bottom edges, so a point on a shared edge
            // belongs to the next character; gaps return null.
            if (Rect(
                    it.xStart,
                    it.yStart,
                    it.xEnd,
                    it.yEnd
                ).contains(x.toInt(), y.toInt())
            ) {
                char = it
                return char
            }
        }
        return null
    }

    /**
     * Checks, in order: saved selection areas in the page range, note areas drawn on the page, the
     * current selection, and the centre third. It returns true when the tap was consumed, which
     * then stops the page animation from seeing the ACTION_UP.
     */
    private fun handleNoteTap(x: Int, y: Int): Boolean {

        touchListener?.onTapAt(x, y)

        val notes = delegate.selectAreas
        for (i in 0 until notes.size()) {
            val selectArea = notes.valueAt(i)
            if (delegate.isInPageRange(pageData, selectArea.getStartIndex2(), selectArea.endIndex)) {
                selectArea.selectRects.forEach { rect ->
                    if (rect.contains(x.toInt(), y.toInt())) {
                        // Before calling the listener, the area's start index and text are rebuilt
                        // from the lines of its paragraph; with no lines it is skipped.
                        val lines = getLinesByParagraph(selectArea.startParagraphId)
                        if (lines.isNotEmpty()) {
                            selectArea.setStartIndex(lines.first().startIndex)
                            val selectText = lines.map { it.lineStr }.joinToString(separator = "")
                            selectArea.setSelectText(selectText)
                            bookNoteClickListener?.onNoteClick(selectArea, 10102)
                            return true
                        }
                    }
                }
            }
        }

        // A hit on a note area consumes the tap even when no note covers the character under it;
        // the popup is shown only if some note does.
        val drawAreas = delegate.userNotes
        for (i in drawAreas) {
            if (delegate.isNoteOnPage(pageData, i)) {
                i.areas.forEach { rect ->
                    if (rect.contains(x, y)) {
                        val char: CharElement? = findCharAt(x.toFloat(), y.toFloat())
                        val selectedNotes = mutableListOf<UserNote?>()
                        char?.let {
                            for (userNote in delegate.userNotes) {
                                // Uses endElement as an exclusive end. Example: a note from 10 to
                                // 15 matches character 14 (15 <= 15) but not character 15 (16 >
                                // 15).
                                if (it.startEle >= userNote.startElement && it.startEle + 1 <= userNote.endElement) {
                                    selectedNotes.add(userNote)
                                }
                            }
                        }
                        if (selectedNotes.isNotEmpty()) {
                            showNotePopup(
                                i.areas.first().top,
                                i.areas.last().bottom,
                                selectedNotes as List<UserNote>
                            )
                        }
                        return true
                    }
                }
            }

        }

        // The selection is cleared and the tap consumed as soon as one of its rects does not
        // contain the point; with no selection this loop does nothing.
        selectArea.selectRects.forEach { rect ->
            if (rect.contains(x, y).not()) {
                clearSelection()
                return true
            }
        }

        // Example: width 1080 gives x from 360 to 720 over the full height.
        if (centerArea == null) {
            centerArea =
                RectF(
                    (viewWidth / 3).toFloat(),
                    0f,
                    (viewWidth / 3 * 2).toFloat(),
                    viewHeight.toFloat()
                )
        }

        // Tests the down point, not the up point.
        if (centerArea!!.contains(downX.toFloat(), downY.toFloat())) {
            touchListener?.onDismiss()
            touchListener?.onLongPressAt(x, y)
            return true
        }

        return false
    }

    // --- Public Interface and Getters for BookView Delegate Proxy ---

    fun isAnimationRunning(): Boolean = pageAnimation?.isRunning() ?: false


    /**
     * Fills in a missing size from the laid-out width and height and passes it to the loader; it
     * reports ready only when isPrepared is also set.
     */
    fun isLayoutReady(): Boolean {
        if (viewWidth <= 0 || viewHeight <= 0) {
            viewWidth = width
            viewHeight = height
            if (viewWidth > 0 && viewHeight > 0) {
                pageProvider?.setDisplaySize(viewWidth, viewHeight)
            }
        }
        return isPrepared && viewWidth > 0 && viewHeight > 0
    }


    private fun tryNextPage(): Boolean {
        touchListener?.onPageChangeStart()
        // A true result tells the animation that a next page exists and that the loader is now on
        // it.
        return pageProvider!!.moveToNextPage()
    }

    private fun cancelPage() {
        touchListener?.cancel()
        pageProvider!!.cancelPage()

    }

    /**
     * dismiss pay view.
     */
    fun dismissPayView() {

        // Removes the overlay, forgets it and clears the flag; calling this with no overlay does
        // nothing.
        removeFromParent(payView)
        payView = null

        isPayViewShown = false
    }

    /**
     * reset scroll animation.
     */
    fun resetScroll() {
        // Only a ScrollPageAnim has scroll state to reset; other modes ignore the call.
        if (pageAnimation != null &&
            pageAnimation is ScrollPageAnim
        ) {
            (pageAnimation as ScrollPageAnim).reset()
        }
    }

    fun setPageData(data: PageData?, drawIndex: Int) {
        pageData = data
        // The delegate gets the same page, together with the draw index.
        delegate.setPageData(data, drawIndex)
    }

    override fun computeScroll() {
        // The animation advances its scroller on each frame before the FrameLayout's own scroll
        // handling.
        pageAnimation?.computeScroll()
        super.computeScroll()
    }


    override fun dispatchDraw(canvas: Canvas) {

        try {
            // Children draw into mBitmap when one is set, otherwise to the screen.
            val canvas1 = if (mBitmap != null) Canvas(mBitmap!!) else canvas
            // Children are not drawn at all until the loader has a current page; any drawing
            // exception is printed and swallowed.
            if (pageProvider != null && pageProvider?.currentPage != null) {
                super.dispatchDraw(canvas1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the lock overlay only when the page has a chapter with an intro that needs payment at
     * a non-zero price; in every other case it removes the overlay.
     */
    fun showPayView(isShow: Boolean) {
        val data = pageData
        if (data == null) {
            dismissPayView()
            return
        }
        val chapter = data.bookChapter
        if (chapter == null) {
            dismissPayView()
            return
        }
        val intro = chapter.introBean
        if (intro == null) {
            dismissPayView()
            return
        }
        if (!intro.needPay) {
            dismissPayView()
            return
        }
        if (intro.price == 0) {
            dismissPayView()
            return
        }

        dismissPayView()
        // Any earlier overlay is removed first, so at most one is attached. Example for the
        // padding below: marginTop 40, two title lines, title size 60 and interval 20 give 40 + 2
        // * 80 = 200 px.
        payView = ReadPayView(context, null)
        payView!!.bindChapter( chapter, intro, data.bookTitle,
            object : ReadPayView.PayViewListener{
                override fun onTouchEvent(event: MotionEvent) {
                    // Touches on the overlay are fed back into this view's touch handling, so
                    // gestures on it still reach the page animation.
                    this@PageView.onTouchEvent(event)
                }

                override fun onContentChanged() {
                    // Asks for a redraw when the overlay's content changes.
                    postInvalidate()
                }
            })
        // The lock page starts below the chapter's title, which the page draws at its top.
        payView!!.setPadding(0, delegate.getMarginTop() + data.titleLines * (delegate.getTitleSize() + delegate.getTitleInterval()), 0, 0)
        this.addView(payView)
        isPayViewShown = true
    }

    fun clearSelection() {
        // Clears the selection, dismisses the popup and empties both cursors, then redraws the
        // current page.
        selectArea.reset()
        val notePopup = notePopup
        notePopup?.dismiss()
        leftCursor.clear()
        rightCursor.clear()

        refreshCurrentPage(false)
    }

    fun refreshPage() {
        if (!isPrepared) {
            return
        }
        // Draws only after a size is known, into the animation's next bitmap.
        pageProvider?.drawPage(nextBitmap, true, isCurrentPage, false, true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops and releases the animation, drops the listener, loader and animation, and recycles
        // the shared bitmap buffer; a later getOrCreatePageProvider builds a new loader.
        pageAnimation?.abort()
        pageAnimation?.release()
        touchListener = null
        pageProvider = null
        pageAnimation = null
        PageBitmapBuffer.recycleInstance()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The animation keeps the size it was built with until setPageMode runs again.
        viewWidth = w
        viewHeight = h
        isPrepared = true
        pageProvider?.setDisplaySize(viewWidth, viewHeight)
    }

    /**
     * Always returns true, so this view keeps receiving the whole gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {

        // When the down's press check returned false, all later events of that gesture are
        // swallowed.
        if (!isTouchEnabled && event.action != MotionEvent.ACTION_DOWN) {
            removeCallbacks(null)
            return true
        }
        // Any touch closes an open note popup.
        notePopup?.dismiss()
        val x = event.x.toInt()
        val y = event.y.toInt()

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = x
                downY = y
                isMoved = false
                // Requires a touch listener; its answer decides whether this gesture is handled.
                isTouchEnabled = touchListener?.onPressCheck(x, y)!!

                // A down on a cursor box starts a drag; in that case the animation is not told
                // about the down.
                if (leftCursor.topRect.contains(x, y)) {
                    isPendingTap = false
                    isDraggingCursor = true
                    activeCursor = leftCursor
                    otherCursor = rightCursor

                } else if (rightCursor.topRect.contains(x, y)) {
                    isPendingTap = false
                    isDraggingCursor = true
                    activeCursor = rightCursor
                    otherCursor = leftCursor
                } else {
                    // Pass down event to pageAnimation to track touch start point
                    pageAnimation!!.onTouch(event)

                    isPendingTap = true
                    isDraggingCursor = false
                    isSelectingText = false
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // Used twice in this branch: for the tap and long-press checks, and for the
                // isMoved latch.
                val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
                val moved = (Math.abs(downX - x) > touchSlop || Math.abs(downY - y) > touchSlop)
                if (moved) {
                    isLongPress = false
                }
                // Move events go to selection dragging, to onCursorMove while a tap is pending, or
                // to onMove once it no longer is.
                if (isSelectingText) {
                    touchListener?.onSelectDrag(x,y)
                } else {
                    if (isPendingTap) {
                        if (moved) {
                            isPendingTap = false
                        }
                        touchListener?.onCursorMove(downX, downY)
                    }

                    if (!isPendingTap) {
                        touchListener?.onMove(x, y)
                    }
                }
                // While dragging, the active cursor takes the index of the character under the
                // finger.
                if (isDraggingCursor) {

                    findCharAt(event.x, event.y)?.let {
                        activeCursor.index = it.startEle

                        // If both cursors land on one index, the other cursor steps back one, so
                        // the range never collapses.
                        if (activeCursor.index == otherCursor.index) {
                            otherCursor.index -= 1
                        }
                        // Example: left at 10, right at 20; dragging left to 25 makes left.index
                        // 25 > 20, so the names swap while activeCursor stays the same object.
                        if (leftCursor.index > rightCursor.index) {
                            val tempCursor = leftCursor
                            leftCursor = rightCursor
                            rightCursor = tempCursor
                        }
                        val lines = if (isCurrentPage) delegate.currentLines else delegate.nextLines
                        if (isSelectionEnabled) {
                            // The selection is rebuilt from the two indices; returning here keeps
                            // the drag from reaching the page animation.
                            selectArea = delegate.createSelectArea(
                                activeCursor.index,
                                otherCursor.index,
                                lines,
                            )
                            if (selectArea.selectRects.isNotEmpty()) {
                                val first = selectArea.selectRects.first()
                                val last = selectArea.selectRects.last()
                                updateCursors(first, last)
                                refreshCurrentPage(false)
                                return true
                            }
                        }
                    }
                }
                // Example: with a slop of 24 px, a move of 30 px sets isMoved, and it stays set
                // until the next down.
                if (!isMoved) {
                    val deltaX = Math.abs(downX - event.x)
                    val deltaY = Math.abs(downY - event.y)
                    isMoved = (deltaX > touchSlop || deltaY > touchSlop)
                }

                // Only moves past the slop reach the animation, so small jitter does not start a
                // page turn.
                if (isMoved) {
                    pageAnimation!!.onTouch(event)
                }
            }

            // On ACTION_UP the checks run in order: long press, text selection, intro icon,
            // feedback icon, then a plain tap.
            MotionEvent.ACTION_UP -> {
                isDraggingCursor = false
                if (isLongPress) {
                    touchListener?.onRelease(x,y)
                }
                else if (isSelectingText) {
                    notifyPress(x, y)
                }
                // Check if the tap was on the intro icon first
                else if (delegate.introRect != null && delegate.introRect!!.contains(x, y)) {
                    // The icons react only on the head page; elsewhere the event falls through to
                    // the animation.
                    if (pageProvider?.currentPage?.pageType == PageType.HEAD_PAGE) {
                        showBookIntro()
                        return true // Consume the event
                    }
                }
                else if (delegate.feedbackRect != null && delegate.feedbackRect!!.contains(
                        x,
                        y
                    )
                ) {
                    if (pageProvider?.currentPage?.pageType == PageType.HEAD_PAGE) {
                        //start feedback
                        SendFeedBackActivity.startForBook(
                            context,
                            1,
                            pageProvider?.book?.book_id)
                        return true // Consume the event
                    }
                }
                else {
                    resetTouchState()
                    if (isPendingTap) {
                        // A consumed tap returns before the animation sees ACTION_UP, so no page
                        // turn follows it.
                        val handled = handleNoteTap(x, y)
                        if (handled) {
                            return true
                        }
                    }
                }

                // Gesture flags are cleared before the animation finishes or cancels the turn.
                isLongPress = false
                isPendingTap = false
                resetTouchState()
                // Pass up event to pageAnimation to trigger page turn or cancel
                pageAnimation!!.onTouch(event)
            }

            MotionEvent.ACTION_CANCEL -> {

                // The animation is not told about the cancel; only the flags are reset and the
                // listener is notified.
                isLongPress = false
                isPendingTap = false
                isSelectingText = false
                resetTouchState()

                touchListener?.onTouchEnd()
            }
        }
        return true
    }

    fun setBitmap(bitmap: Bitmap, isRecycled: Boolean, isMainThread: Boolean) {
        // The delegate draws into the bitmap for the current mode, and the bitmap also becomes the
        // target of dispatchDraw.
        delegate.setBitmap(bitmap, isRecycled, isMainThread, pageAnimMode)
        this.mBitmap = bitmap
    }

    fun refreshHorizonPage() {
        if (!isPrepared) {
            return
        }
        if (pageAnimation is HorizonPageAnim) {
            (pageAnimation as HorizonPageAnim).refresh()
        }
        // Forces drawing to the current page after the horizontal animation refreshes.
        isCurrentPage = true
        pageProvider?.drawPage(nextBitmap, false, isCurrentPage, true, false)

    }

    fun refreshCurrentPage(isRecycled: Boolean) {
        if (isAttachedToWindow()) {
            // On the current page it draws into nextBitmap, otherwise into the animation's current
            // bitmap, which needs a page mode to be set.
            val bitmap = if (isCurrentPage) nextBitmap else pageAnimation!!.currentBitmap()
            pageProvider?.drawPage(bitmap, false, isCurrentPage, isRecycled, true)
        }
    }

    /**
     * Init page mode.
     */
    fun setPageMode(mode: PageAnimMode) {
        // View not ready
        if (viewWidth == 0 || viewHeight == 0) {
            // The mode is not recorded while the size is unknown, so this must be called again
            // once the size is known.
            return
        }

        pageAnimMode = mode

        // Every call builds a new animation with the current size and the shared listener; any
        // mode not listed falls back to the simulation animation.
        pageAnimation = when (mode) {
            PageAnimMode.SIMULATION -> SimulationPageAnim(
                viewWidth,
                viewHeight,
                this,
                pageAnimListener
            )
            PageAnimMode.COVER -> CoverPageAnim(viewWidth, viewHeight, this, pageAnimListener)
            PageAnimMode.SLIDE -> SlidePageAnim(viewWidth, viewHeight, this, pageAnimListener)
            PageAnimMode.NONE -> NonePageAnim(viewWidth, viewHeight, this, pageAnimListener)
            PageAnimMode.SCROLL -> ScrollPageAnim(viewWidth, viewHeight, 0, 0, this, pageAnimListener)
            else -> SimulationPageAnim(viewWidth, viewHeight, this, pageAnimListener)
        }
    }

    /**
     * notify press.
     */
    private fun notifyPress(x: Int, y: Int) {
        touchListener?.onPressStart(x, y)
    }

    private fun resetTouchState() {
    }

    fun getOrCreatePageProvider(book: BookInfo): PageLoader {
        // An existing loader is returned even when book is a different book.
        if (this.pageProvider != null) {
            return pageProvider!!
        }

        pageProvider = ChapterPageLoader(this, book)


        // The size is passed on when either side is non-zero.
        if (viewWidth != 0 || viewHeight != 0) {
            pageProvider!!.setDisplaySize(viewWidth, viewHeight)
        }

        return pageProvider as PageLoader
    }

    fun hasSelection(): Boolean {
        // Based on the selection rects only.
        return selectArea.isEmpty2.not()
    }

    fun setDisplaySize(width: Int, height: Int) {
        delegate.setDisplaySize(width, height)
    }

    fun abortAnimation() {
        // Throws if no page mode has been set.
        pageAnimation!!.abort()
    }

    fun getBgBitmap(): Bitmap? {
        return pageAnimation?.backgroundBitmap()
    }

    fun getLineSpace(): Int {
        return delegate.getLineSpace()
    }


    fun getMarginTop(): Int = delegate.getMarginTop()
    fun getSelectDrawArea(): List<Rect> = selectArea.selectRects

    fun getTextSize(): Int {
        return delegate.textSize
    }


    fun scrollPrePage(): Boolean {
        // Returns true even when no previous page exists.
        startPageAnimation(PageAnimation.Direction.PRE)
        return true
    }

    fun scrollNextPage(): Boolean {
        // Returns true even when no next page exists.
        startPageAnimation(PageAnimation.Direction.NEXT)
        return true
    }

    /**
     * clear pay view.
     */
    fun clearPayView() {
        dismissPayView()
    }

    fun setBitmapBackground(
        bitmap: Bitmap,
        isRecycled: Boolean,
        drawIndex: Int
    ) {
        delegate.setBitmapBackground(bitmap, isRecycled, drawIndex)

    }

    override fun onDraw(canvas: Canvas) {
        // All page content comes from the animation, so nothing is drawn before setPageMode.
        pageAnimation?.draw(canvas)
    }

    fun refreshPageAnimation() {
        // Like refreshPage, but it runs without the isPrepared check.
        pageProvider?.drawPage(nextBitmap, false, isCurrentPage, true, true)
    }

    fun setBookNoteClickListener(listener: BookNoteClickListener) {
        this.bookNoteClickListener = listener
    }

    fun setLetterSpace(value: Float) {
        delegate.setLetterSpace(value)
    }


    fun setLineSpace(lineSpace: Float) {
        delegate.setLineSpace(lineSpace)
    }

    fun setNightMode(isNightMode: Boolean) {
        delegate.setNightMode(isNightMode)
    }

    fun setPageStyle(style: PageStyle?) {
        // A null style is ignored and the delegate keeps its current style.
        if (style != null) {
            delegate.setPageStyle(style)
        }
    }

    fun setPrepare(isPrepare: Boolean) {
        // Overrides the flag that onSizeChanged sets, which gates refreshPage and isLayoutReady.
        this.isPrepared = isPrepare
    }

    fun setShareLongImgClickListener(listener: ShareLongImgClickListener) {
        this.shareLongImgClickListener = listener
    }


    fun setTextSize(size: Int) {
        delegate.setTextSize(size)
    }

    fun setTipTextSize(size: Int) {
        delegate.setTipTextSize(size)
    }

    fun setTouchListener(listener: TouchListener) {
        touchListener = listener
    }

    fun setTypeface(typeface: Typeface) {
        delegate.setTypeface(typeface)
    }

    fun setViewStatus(state: Int) {
    }

    fun getParagraphSpace(): Int {
        return delegate.getParagraphSpace()
    }

    fun getTextPaint(): Paint {
        return delegate.getTextPaint()
    }

    fun getTilePaint(): Paint {
        return delegate.getTilePaint()
    }

    fun getTitleInterval(): Int {
        return delegate.getTitleInterval()
    }

    fun getTitleSize(): Int {
        return delegate.getTitleSize()
    }

    fun getTopTipPaint(): Paint {
        return delegate.getTopTipPaint()
    }

    fun getMarginHeight(): Int {
        return delegate.getMarginHeight()
    }

    fun getMarginWidth(): Int {
        return delegate.getMarginWidth()
    }

    fun getMarginBottom(): Int {
        return delegate.getMarginBottom()
    }

    interface ShareLongImgClickListener

    companion object
}
