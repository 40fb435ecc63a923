package com.talrenix.reader.reading.widget

import android.graphics.Bitmap
import com.github.landerix.database.table.BookChapter
import com.github.landerix.database.table.BookInfo
import com.github.landerix.reader.LineInfo
import com.github.landerix.reader.PageData
import com.talrenix.fendalin.R
import java.io.BufferedReader

/**
 * The pages of the book on a PageView: the chapter list, the current chapter split into pages
 * (by PageTextLayout, with the view size and the view's text settings), the current page, and
 * page turns within and across chapters. A chapter whose text is not cached yet shows one
 * loading page (status 1); laid-out pages have status 2. Subclasses open a chapter's text and
 * say whether it is cached.
 */
abstract class PageLoader(protected val pageView: PageView, collBook: BookInfo) {
    var bookInfo: BookInfo? = collBook
    val book: BookInfo? get() = bookInfo

    var chapters: MutableList<BookChapter> = mutableListOf()
    var chapterIndex = 0
    var pages: MutableList<PageData>? = null
    var currentPage: PageData? = null
    var isLoadFinished = false
    var listener: Listener? = null

    protected val layout = PageTextLayout()

    // The state before the last turn, put back when the turn is cancelled.
    private var lastChapterIndex = 0
    private var lastPages: MutableList<PageData>? = null
    private var lastPage: PageData? = null

    interface Listener {
        fun onLoadFinished(chapters: List<BookChapter>)
        fun onChaptersNeeded(chapters: List<BookChapter>, currentIndex: Int)
    }

    protected abstract fun openChapterReader(chapter: BookChapter): BufferedReader?
    abstract fun isChapterCached(chapter: BookChapter): Boolean

    /** Puts the next chapter's pages in [pages] (chapterIndex not moved yet). */
    abstract fun prepareNextPage()

    fun setChapterList(list: List<BookChapter>) {
        chapters = list.toMutableList()
        finishLoading()
    }

    open fun finishLoading() {
        isLoadFinished = true
        listener?.onLoadFinished(chapters)
    }

    /** The view size changed: lay the current chapter out again. */
    fun setDisplaySize(width: Int, height: Int) {
        layout.viewWidth = width
        layout.viewHeight = height
        if (isLoadFinished) {
            refresh()
        }
    }

    /** Takes the text settings the view draws with (its sizes, spacing, margins and paints). */
    private fun applySettings() {
        layout.textSize = pageView.getTextSize()
        layout.textPaint.set(pageView.getTextPaint())
        layout.titlePaint.set(pageView.getTilePaint())
        layout.lineSpace = pageView.getLineSpace()
        layout.paragraphSpace = pageView.getParagraphSpace()
        layout.titleInterval = pageView.getTitleInterval()
        layout.marginWidth = pageView.getMarginWidth()
        layout.marginHeight = pageView.getMarginHeight()
    }

    fun isPageReady(): Boolean = !pages.isNullOrEmpty() && currentPage != null

    fun isNextChapterAvailable(): Boolean = chapterIndex + 1 < chapters.size

    /** The laid-out pages of the chapter at index, or null when its text is not cached. */
    fun cachedPages(index: Int): MutableList<PageData>? {
        val chapter = chapters.getOrNull(index) ?: return null
        if (!isChapterCached(chapter) || layout.viewWidth <= 0 || layout.viewHeight <= 0) return null
        val reader = openChapterReader(chapter) ?: return null
        val list = layout.layout(chapter, bookInfo?.title, reader, 2)
        if (chapter.index == 1) {
            list.add(0, layout.headPage(bookInfo?.title, pageView.context.getString(R.string.action_send_feedback_title)))
        }
        return list
    }

    /** The one loading page that stands for a chapter whose text is not there yet. */
    fun createPageData(index: Int): PageData {
        val chapter = chapters.getOrNull(index)
        val page = PageData()
        page.bookTitle = bookInfo?.title
        page.bookChapter = chapter
        page.chapterTitle = chapter?.title
        page.status = 1
        page.lines = mutableListOf(LineInfo(chapter?.title ?: "", 0, 0, -1, true, true))
        page.titleLines = 1
        return page
    }

    private fun pagesOf(index: Int): MutableList<PageData> =
        cachedPages(index)?.takeIf { it.isNotEmpty() } ?: mutableListOf(createPageData(index))

    /** Lays out the current chapter and shows its first page. */
    fun prepareCurrentPages() {
        applySettings()
        pages = pagesOf(chapterIndex)
        currentPage = pages!!.first()
        pageView.refreshPage()
    }

    /**
     * Lays the current chapter out again (new settings, size or text), staying on the page that
     * holds the character the current page started with (or on the head page). True when pages
     * are ready.
     */
    open fun refresh(): Boolean {
        if (chapters.isEmpty()) return false
        applySettings()
        val shown = currentPage
        val list = pagesOf(chapterIndex)
        pages = list
        // The head page (or no page yet) stays at the chapter's start.
        currentPage = if (shown == null || PageData.isHeadPage(shown)) list.first()
        else list.lastOrNull { !PageData.isHeadPage(it) && it.startElement <= shown.startElement } ?: list.first()
        pageView.refreshPage()
        return isPageReady()
    }

    private fun saveState() {
        lastChapterIndex = chapterIndex
        lastPages = pages
        lastPage = currentPage
    }

    /** Turns to the next page, into the next chapter at a chapter's end. False at the book's end. */
    fun moveToNextPage(): Boolean {
        val list = pages ?: return false
        saveState()
        val position = list.indexOf(currentPage)
        if (position in 0 until list.size - 1) {
            currentPage = list[position + 1]
        } else if (!moveToNext()) {
            return false
        }
        pageView.refreshHorizonPage()
        return true
    }

    /** Turns to the previous page, into the previous chapter's last page at a chapter's start. */
    fun moveToPrePage(): Boolean {
        val list = pages ?: return false
        saveState()
        val position = list.indexOf(currentPage)
        if (position > 0) {
            currentPage = list[position - 1]
        } else if (!moveToPrevious()) {
            return false
        }
        pageView.refreshHorizonPage()
        return true
    }

    open fun moveToNext(): Boolean {
        if (!isNextChapterAvailable()) return false
        prepareNextPage()
        chapterIndex++
        if (pages.isNullOrEmpty()) {
            pages = mutableListOf(createPageData(chapterIndex))
        }
        currentPage = pages!!.first()
        return true
    }

    open fun moveToPrevious(): Boolean {
        if (chapterIndex <= 0) return false
        chapterIndex--
        pages = pagesOf(chapterIndex)
        currentPage = pages!!.last()
        return true
    }

    /** A turn was dragged back: the page (and chapter) before it comes back. */
    fun cancelPage() {
        chapterIndex = lastChapterIndex
        pages = lastPages
        currentPage = lastPage
    }

    /** Hands the current page to the view, which draws it into the bitmap. */
    fun drawPage(bitmap: Bitmap?, isUpdate: Boolean, isCurrentPage: Boolean, isRecycled: Boolean, isMainThread: Boolean) {
        if (bitmap == null || bitmap.isRecycled) return
        pageView.setPageData(currentPage, 0)
        pageView.setBitmap(bitmap, isRecycled, isMainThread)
    }
}
