package com.talrenix.reader.reading

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.fendalin.baselibrary.base.BaseActivity
import com.fendalin.baselibrary.request.ApiException
import com.github.landerix.database.table.BookChapter
import com.github.landerix.database.table.BookInfo
import com.github.landerix.database.table.ReadTimeRecord
import com.github.landerix.database.table.ReadingRecord
import com.github.landerix.enumclz.PageAnimMode
import com.github.landerix.model.BookStore
import com.github.landerix.reader.PageData
import com.talrenix.fendalin.R
import com.talrenix.fendalin.databinding.ActivityReadBinding
import com.talrenix.fendalin.view.actvitity.ReadLastUiActivity
import com.talrenix.pv.presenter.BookDetailPresenter
import com.talrenix.pv.presenter.ReadPresenter
import com.talrenix.reader.adapter.ReadContentAdapter
import c0.ApiCallback
import com.fendalin.baselibrary.request.HttpResult
import com.talrenix.dialog.ChapterTitleAdapter
import com.talrenix.fendalin.event.EventDispatcher
import download.ChapterDownloadEvent
import event.UnregisterEvent
import payevent.UnRegisterEvent
import readevent.BookChapterEvent
import cache.ChapterCacheManager
import utils.EventBusUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.talrenix.reader.reading.widget.PageLoader
import com.talrenix.reader.reading.widget.PageView
import q.ActivityConfig
import reader.ReadView
import cache.ChapterCache
import record.RecordManager
import record.RecordQuery
import settings.ReadSettings
import style.PageStyle

/**
 * The reading screen: opens the BookInfo it is given (extra [bookKey]), loads the book's catalog
 * through [ReadPresenter], opens the saved chapter (or the first) and shows its text: split into
 * pages on a [PageView] (turned by taps and swipes, across chapters) in the page-turn modes, as
 * one list of chapters ([ReadContentAdapter]: head page, chapters, recommend page) in the scroll
 * mode. A tap in the middle of a page (or on the list) opens the menu: contents (jump to a chapter),
 * font size, line spacing, theme and page-turn mode, each applied (and the pages split again) at once. A chapter that fails to load shows a retry link. The position (chapter and page)
 * is saved when the screen leaves the foreground and restored on the next opening.
 */
@Route(path = "/app/read/ReadActivity")
@ActivityConfig(needPaddingTop = false)
class ReadActivity : BaseActivity<ActivityReadBinding, ReadPresenter>(), ReadView {

    companion object COMPANION {
        const val bookKey = "bookKey"
        const val autoPageKey = "autoPageKey"

        @JvmStatic
        fun start(context: Context?, bookInfo: BookInfo?) {
            launch(context, bookInfo, false)
        }

        /** Opens a book of the store (list item of a book module). */
        @JvmStatic
        fun start(context: Context?, book: BookStore.DataBean?) {
            launchFromStore(context, book)
        }

        /** Opens a book recommended from the book [fromBookId]. */
        @JvmStatic
        fun start(context: Context?, bookInfo: BookInfo?, fromBookId: String?) {
            if (context == null || bookInfo == null) return
            // The reader opens the recommended book itself; fromBookId only names where it came from.
            context.startActivity(intentOf(context, bookInfo, false))
        }

        @JvmStatic
        fun launch(context: Context?, bookInfo: BookInfo?) {
            launch(context, bookInfo, false)
        }

        /** [autoPage] opens the saved page without asking (the book has a reading record). */
        @JvmStatic
        fun launch(context: Context?, bookInfo: BookInfo?, autoPage: Boolean) {
            if (context == null || bookInfo == null) return
            context.startActivity(intentOf(context, bookInfo, autoPage))
        }

        @JvmStatic
        fun open(context: Context?, bookInfo: BookInfo?) {
            launch(context, bookInfo, false)
        }

        @JvmStatic
        fun openBook(context: Context?, bookInfo: BookInfo?) {
            launch(context, bookInfo, false)
        }

        @JvmStatic
        fun launchFromStore(context: Context?, book: BookStore.DataBean?) {
            if (book == null) return
            val bookInfo = BookInfo().apply {
                book_id = book.book_id
                com_book_id = book.com_book_id
                title = book.title
                cover = book.cover
                intro = book.intro
            }
            launch(context, bookInfo, false)
        }

        /** Opens a book known only by its id (deep links), at its saved page. */
        @JvmStatic
        fun launchByIdAutoPage(activity: Activity?, bookId: String?) {
            if (bookId.isNullOrEmpty()) return
            launch(activity, BookInfo().apply { book_id = bookId }, true)
        }

        private fun intentOf(context: Context, bookInfo: BookInfo, autoPage: Boolean): Intent {
            val intent = Intent(context, ReadActivity::class.java)
            intent.putExtra(bookKey, bookInfo)
            intent.putExtra(autoPageKey, autoPage)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
    }

    private var bookInfo: BookInfo? = null
    private var autoPage = false
    private val chapters = ArrayList<BookChapter>()
    private var chapterCount = 0
    private var currentIndex = 0
    private var currentChapter: BookChapter? = null
    private var record: ReadingRecord? = null

    private lateinit var scrollList: RecyclerView
    // The scroll mode's list; it loads (pay check, download, lock page) and saves each chapter itself.
    private var scrollAdapter: ReadContentAdapter? = null
    // Set while the next catalog slice is asked for from the scroll list's end.
    private var loadingMore = false
    // Set when a turn past the loaded catalog was asked for: the next slice opens it.
    private var openNextWhenLoaded = false
    private var positionRestored = false
    private var textShown = false
    // When reading in the page modes started (the screen came to the front); saved as read time on leaving.
    private var pageReadStart = 0L

    private lateinit var pageView: PageView
    private lateinit var retryView: View
    private lateinit var menuView: View
    private lateinit var catalogView: RecyclerView
    private var pageLoader: PageLoader? = null
    // Chapters asked of the presenter and not answered yet (by chapter id).
    private val requested = HashSet<String>()
    private val catalogAdapter = ChapterTitleAdapter(chapters, ::jumpToChapter)

    override fun getLayoutId(): Int = R.layout.activity_read

    override fun initView() {
        contentBinding.titleBar.visibility = View.GONE
        val root = viewBinding.root
        scrollList = root.findViewById<RecyclerView>(R.id.read_scroll_list)!!
        scrollList.layoutManager = LinearLayoutManager(this)
        EventDispatcher.getInstance().register(this)
        EventBusUtils.register(this)
        pageView = root.findViewById<PageView>(R.id.read_page_view)!!
        retryView = root.findViewById<View>(R.id.read_retry)!!
        menuView = root.findViewById<View>(R.id.read_menu)!!
        catalogView = root.findViewById<RecyclerView>(R.id.read_catalog)!!
        catalogView.layoutManager = LinearLayoutManager(this)
        catalogView.adapter = catalogAdapter
        pageView.setPageStyle(ReadSettings.getInstance().getPageStyle())
        pageView.setTouchListener(PageTouchListener())
        pageView.setBookNoteClickListener(SelectionHandler())
        // The page-turn animation needs the view's size: it is (re)made once the size is known.
        pageView.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (right - left > 0 && bottom - top > 0 && (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop)) {
                pageView.setPageMode(ReadSettings.getInstance().getPageAnimMode())
                pageView.refreshPage()
            }
        }
        showModeViews()
    }

    private fun isPageMode(): Boolean = ReadSettings.getInstance().getPageAnimMode() != PageAnimMode.SCROLL

    private fun showModeViews() {
        pageView.visibility = if (isPageMode()) View.VISIBLE else View.GONE
        scrollList.visibility = if (isPageMode()) View.GONE else View.VISIBLE
    }

    override fun initEvents() {
        retryView.setOnClickListener { retryChapter() }
        root(R.id.read_menu_catalog).setOnClickListener { showCatalog() }
        root(R.id.read_font_smaller).setOnClickListener { changeTextSize(-2) }
        root(R.id.read_font_larger).setOnClickListener { changeTextSize(2) }
        root(R.id.read_line_space).setOnClickListener { changeLineSpace() }
        root(R.id.read_theme).setOnClickListener { changeStyle() }
        root(R.id.read_page_mode).setOnClickListener { changePageMode() }
        // At the end of the scroll list: the next catalog slice, or after the last chapter the
        // recommend page.
        scrollList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val adapter = scrollAdapter ?: return
                val last = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // Nothing happens until the list holds more than the head page and its last item
                // is visible.
                if (isPageMode() || adapter.itemCount <= 1 || last < adapter.itemCount - 1) return
                if (chapters.size < chapterCount) {
                    if (!loadingMore) {
                        // The flag blocks repeated requests from every scroll event at the end. It
                        // is cleared when the slice arrives.
                        loadingMore = true
                        loadMoreChapters()
                    }
                } else {
                    adapter.addRecommendPage()
                }
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        bookInfo = intent?.getParcelableExtra(bookKey)
        autoPage = intent?.getBooleanExtra(autoPageKey, false) ?: false
        val book = bookInfo
        // Without a book id nothing can load, so the screen closes before any request is made.
        if (book == null || book.book_id.isNullOrEmpty()) {
            finish()
            return
        }
        pageView.bookInfo = book
        scrollAdapter = ReadContentAdapter(this, null).also {
            it.setBookInfo(book)
            it.setContentTouchListener(ScrollTouchListener())
            it.setChapterChangeListener { it.trackReadProgress(false) }
            scrollList.adapter = it
        }
        // The head page is asked for only in scroll mode; changePageMode asks for it later if
        // needed.
        if (!isPageMode()) loadHeadPage(book.book_id)
        pageLoader = pageView.getOrCreatePageProvider(book).also {
            it.listener = object : PageLoader.Listener {
                override fun onLoadFinished(chapters: List<BookChapter>) {
                    catalogAdapter.notifyDataSetChanged()
                }

                override fun onChaptersNeeded(chapters: List<BookChapter>, currentIndex: Int) {
                    requestChapters(chapters)
                }
            }
        }
        setLoadingVisible(true)
        presenter.loadBookConfig(book.book_id)
        presenter.getBookReadFlag(book.book_id)
        // The saved position is known before the catalog arrives, so the right chapter opens first.
        RecordManager.getInstance().loadRecord(book.book_id, book.com_book_id ?: "",
            object : RecordQuery.RecordListener {
                override fun onRecordFound(record: ReadingRecord) {
                    this@ReadActivity.record = record
                    scrollAdapter?.setReadingRecord(record)
                    presenter.loadCatalog(book.book_id)
                }

                override fun onNoRecord() {
                    // A book opened for the first time starts at its first chapter, past the head page.
                    scrollAdapter?.setReadFromStart(true)
                    presenter.loadCatalog(book.book_id)
                }
            })
    }

    fun isAutoPaging(): Boolean = autoPage

    /** The scroll list's current chapter (its id, cid and one-based index), kept for saving and the contents. */
    fun setCurrentChapter(chapterId: String?, cid: String?, index: Int) {
        // A chapter id that is not in the loaded catalog leaves the current chapter as it is.
        val position = chapters.indexOfFirst { it.chapter_id == chapterId }
        if (position < 0) return
        currentIndex = position
        currentChapter = chapters[position]
        // Only a chapter whose text is in the cache counts as shown.
        if (!textShown && ChapterCache.isChapterCached(chapters[position])) {
            // The book is really read now: a deep link naming it is done and does not reopen it.
            app.deeplink.DeepLinkManager.getInstance().setBookReallyHaveRead(bookInfo?.book_id ?: "")
            textShown = true
        }
    }

    /** Opens the chapter of the list with this chapter id (a chapter unlocked or jumped to). */
    fun searchInChapter(chapterId: String?) {
        val index = chapters.indexOfFirst { it.chapter_id == chapterId }
        if (index >= 0 && isPageMode()) openPagesAt(index) else if (index >= 0) scrollAdapter?.scrollToChapterId(chapterId)
    }

    /** Loads the catalog slice after the chapters already known. */
    fun loadMoreChapters() {
        val book = bookInfo ?: return
        if (chapterCount == 0 || chapters.size < chapterCount) {
            // The page number assumes slices of 500 chapters, so with 1000 chapters known the
            // slice asked for is page 3, starting at offset 1000. A chapterCount of 0 means the
            // total is not known yet, so a slice is still asked for.
            presenter.getChapterList(chapters.size, book.book_id, chapters.size / 500 + 1)
        }
    }

    fun loadFreeChapters() {
        bookInfo?.let { presenter.getFreeChapters(it.book_id, true) }
    }

    /** A failed request covers the page with the error view only while no text is shown. */
    override fun showRequestError(e: ApiException?) {
        // Once text is shown, a failed request leaves the text in place.
        if (!textShown) super.showRequestError(e)
    }

    fun onLoadError(e: ApiException?) {
        setLoadingVisible(false)
        showRequestError(e)
    }

    /**
     * The scroll list's head page: the book's details (BOOK_DETAIL), or its error state; a tap on
     * the error asks again.
     */
    private fun loadHeadPage(bookId: String) {
        BookDetailPresenter().getBookDetail(bookId, 1, object : ApiCallback<BookInfo>() {
            override fun onSuccess(result: HttpResult<*>?, info: BookInfo?) {
                // The answer may arrive after the screen has closed; it is then dropped.
                if (!isFinishing && !isDestroyed && info != null) scrollAdapter?.setHeadPageInfo(info)
            }

            override fun onFail(e: ApiException?) {
                if (!isFinishing && !isDestroyed) scrollAdapter?.setHeadPageError()
            }
        })
    }

    /** Fills the scroll list with the catalog (once), at the saved chapter or the first. */
    private fun fillScrollList() {
        val adapter = scrollAdapter ?: return
        if (chapters.isEmpty()) return
        // The list gets a copy, so later changes to chapters reach it only through
        // refreshChapterList or addChapterList.
        adapter.refreshChapterList(ArrayList(chapters), true)
        setLoadingVisible(false)
    }

    override fun onCatalogLoaded(chapters: List<BookChapter>, free: Boolean) {
        this.chapters.clear()
        this.chapters.addAll(chapters)
        // chapterCount never falls below the number of chapters loaded, even when the server's
        // count has not arrived yet.
        if (chapterCount < chapters.size) chapterCount = chapters.size
        // A newer catalog replaces the scroll list's chapters once it holds some.
        val adapter = scrollAdapter
        // itemCount > 1 means the list already holds chapters. An unfilled list gets them from
        // fillScrollList on first load instead.
        if (!isPageMode() && adapter != null && adapter.itemCount > 1) adapter.refreshChapterList(ArrayList(chapters), false)
    }

    override fun onCatalogFirstLoaded(chapters: List<BookChapter>) {
        val saved = record?.chapterPos ?: 0
        // A saved index outside the catalog falls back to the first chapter.
        val index = if (saved in chapters.indices) saved else 0
        if (isPageMode()) openPagesAt(index) else fillScrollList()
    }

    override fun onMoreChaptersLoaded(chapters: List<BookChapter>) {
        this.chapters.addAll(chapters)
        // The loader gets the grown list, so turns can reach the new chapters.
        pageLoader?.setChapterList(this.chapters)
        loadingMore = false
        val adapter = scrollAdapter
        if (!isPageMode() && adapter != null && adapter.itemCount > 1) adapter.addChapterList(chapters)
        // The flag stays set if the new slice does not reach past the current chapter, so a later
        // slice can still open it.
        if (openNextWhenLoaded && currentIndex + 1 < this.chapters.size) {
            openNextWhenLoaded = false
            if (isPageMode()) {
                pageLoader?.moveToNextPage()
                afterTurn()
            }
        }
    }

    override fun onChapterListLoaded(chapters: List<BookChapter>) {
        onCatalogLoaded(chapters, false)
    }

    override fun onChapterCount(count: Int, comBookId: String?) {
        chapterCount = count
        if (!comBookId.isNullOrEmpty() && bookInfo?.com_book_id.isNullOrEmpty()) {
            // A com_book_id already known is kept; only a missing one is filled in.
            bookInfo?.com_book_id = comBookId
        }
    }

    override fun onChapterLoaded(chapter: BookChapter) {
        // Presenter callbacks may come from a pool thread.
        runOnUiThread {
            // Removing the id lets the chapter be asked for again later.
            requested.remove(chapter.chapter_id)
            if (isPageMode()) {
                if (isPageChapter(chapter.cid)) {
                    pageLoader?.refresh()
                    showPageState()
                }
            } else {
                // The chapter's text is in the cache now: its item shows it.
                scrollAdapter?.refreshChapter(chapter.chapter_id)
                setLoadingVisible(false)
            }
        }
    }

    override fun onChapterLoadFailed(cid: String?) {
        runOnUiThread {
            // A failure names only a cid, while the set holds chapter ids. Every id of a chapter
            // with that cid is dropped, so a retry can ask for it again.
            requested.removeAll { id -> chapters.any { it.chapter_id == id && it.cid == cid } }
            val page = pageLoader?.currentPage
            // A page that already reached status 2 keeps its text; only a page still waiting turns
            // into the retry state.
            if (isPageMode() && isPageChapter(cid) && page != null && page.status != 2) {
                // The chapter's page turns into the retry state.
                page.status = 3
                showPageState()
            }
            setLoadingVisible(false)
        }
    }

    override fun openChapter(chapter: BookChapter) {
        runOnUiThread {
            val index = chapters.indexOfFirst { it.chapter_id == chapter.chapter_id }
            if (index >= 0) currentIndex = index
            currentChapter = chapter
            if (!isPageMode()) scrollAdapter?.scrollToChapterId(chapter.chapter_id)
        }
    }

    override fun refreshChapter(chapter: BookChapter) {
        onChapterLoaded(chapter)
    }

    override fun onFreeChaptersFinished() {
        setLoadingVisible(false)
    }

    override fun onFreeChaptersFailed() {
        setLoadingVisible(false)
    }

    // The presenter itself sends the read flag of a book not read before.
    override fun onBookReadFlag(result: Int?) = Unit

    override fun onRecommendBooks(books: List<BookInfo>) {
        // The scroll list's last item once its end is reached after the book's last chapter.
        scrollAdapter?.setRecommendBooks(books)
    }

    override fun showData(data: Any?) {
        // Only details of the same book replace bookInfo.
        if (data is BookInfo && bookInfo?.book_id == data.book_id) {
            bookInfo = data
        }
    }

    /** A chapter bought on the lock page: its text (now in the cache) replaces the lock page. */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onChapterBought(event: ChapterDownloadEvent) {
        if (!isPageMode()) scrollAdapter?.refreshChapter(event.chapter.chapter_id)
    }

    /** A chapter bought on the page view's lock page: its text is cached and its pages replace the lock page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPageChapterBought(event: BookChapterEvent) {
        ChapterCacheManager.getInstance().cacheChapter(event.chapter)
        // The other lock pages hold the old balance and auto-buy state: they are checked again when opened.
        chapters.forEach { if (it.introBean?.needPay == true) it.introBean = null }
        onChapterLoaded(event.chapter)
    }

    override fun onDestroy() {
        EventDispatcher.getInstance().unregister(this)
        EventBusUtils.unregister(this)
        EventBusUtils.post(UnregisterEvent())
        EventBusUtils.post(UnRegisterEvent())
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        scrollAdapter?.resetReadStartTime()
        pageReadStart = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        saveProgress()
    }

    /** Saves the position (chapter, page or scroll offset) locally and reports it to the server. */
    private fun saveProgress() {
        val book = bookInfo ?: return
        if (isPageMode()) {
            savePageProgress(book)
            // As the scroll list does: the read time is saved (and uploaded) after 8 s of reading.
            if (System.currentTimeMillis() - pageReadStart >= 8000L) with(ReadTimeRecord.Companion) { saveReadTimeRecord(book.book_id, pageReadStart) }
            return
        }
        val adapter = scrollAdapter ?: return
        // With no current chapter nothing was read, so nothing is saved or reported.
        if (currentChapter == null) return
        // The list saves its current chapter and offset; the read time is reported after 8 s of reading.
        adapter.uploadReadTime(0, true)
        adapter.saveReadRecord(book)
        // Same rule as in the page modes. Offset 0 is sent because the list keeps its own
        // position.
        val finished = if (chapterCount > 0 && currentIndex >= chapterCount - 1) 1 else 0
        presenter.uploadCurrentReadBookInfo(book.book_id, currentIndex, 0, finished)
    }

    private fun root(id: Int): View = viewBinding.root.findViewById(id)!!

    // ---- pages

    /**
     * Opens the chapter at index on the page view (its text once loaded) and asks for it when missing;
     * [keepPage] stays on the page shown when it is that chapter's.
     */
    private fun openPagesAt(index: Int, keepPage: Boolean = false) {
        val loader = pageLoader ?: return
        if (index < 0 || index >= chapters.size) return
        // With keepPage the current page survives only if the same chapter stays open. Otherwise
        // it is cleared, so the loader starts the chapter afresh.
        if (!keepPage || loader.chapterIndex != index) loader.currentPage = null
        loader.chapterIndex = index
        // The loader gets the catalog before refresh, so the new index points into the current
        // list.
        loader.setChapterList(chapters)
        loader.refresh()
        showPageState()
    }

    private fun isPageChapter(cid: String?): Boolean {
        val loader = pageLoader ?: return false
        return cid != null && loader.chapters.getOrNull(loader.chapterIndex)?.cid == cid
    }

    private fun requestChapters(list: List<BookChapter>) {
        val book = bookInfo ?: return
        // A locked chapter is answered with its lock page, not asked for again.
        val needed = list.filter { it.introBean?.needPay != true && requested.add(it.chapter_id) }
        if (needed.isNotEmpty()) presenter.loadChapter(book, needed, pageLoader?.chapterIndex ?: 0)
    }

    /** Follows the page view's chapter, restores the saved page once, and shows loading or retry. */
    private fun showPageState() {
        val loader = pageLoader ?: return
        val page = loader.currentPage
        currentIndex = loader.chapterIndex
        currentChapter = loader.chapters.getOrNull(currentIndex)
        val record = this.record
        val laidOut = loader.pages?.any { it.status == 2 } == true
        // The restore waits until the chapter has laid-out pages; before that there is no page to
        // match the saved element against.
        if (!positionRestored && record != null && record.chapterPos == currentIndex && laidOut) {
            // The saved page applies once, to the chapter the book was left on.
            positionRestored = true
            // This picks the last page starting at or before the saved element. For pages starting
            // at 0, 120 and 240 and a saved start of 200, it picks the page that starts at 120.
            // Head pages are skipped, and if no page qualifies the current page stays.
            loader.pages?.lastOrNull { !PageData.isHeadPage(it) && it.startElement <= record.startElement }?.let {
                loader.currentPage = it
                pageView.refreshPage()
            }
        }
        if (laidOut && !textShown) {
            // The book is really read now: a deep link naming it is done and does not reopen it.
            app.deeplink.DeepLinkManager.getInstance().setBookReallyHaveRead(bookInfo?.book_id ?: "")
            textShown = true
        }
        // Status 3 is the state set on a failed load; only that state shows the retry link.
        retryView.visibility = if (page?.status == 3) View.VISIBLE else View.GONE
        // A locked chapter shows the pay view instead of the loading state, even while its page is
        // still waiting.
        val locked = currentChapter?.introBean?.needPay == true
        setLoadingVisible(page?.status == 1 && !locked)
        if (locked) pageView.showPayView(true) else pageView.dismissPayView()
    }

    /** After a turn: the new chapter is asked for when it is not there yet. */
    private fun afterTurn() {
        val loader = pageLoader ?: return
        val chapter = loader.chapters.getOrNull(loader.chapterIndex)
        // A chapter is asked for only when its page is still waiting and its text is not in the
        // cache.
        if (chapter != null && loader.currentPage?.status == 1 && !loader.isChapterCached(chapter)) {
            requestChapters(listOf(chapter))
        }
        showPageState()
    }

    private fun retryChapter() {
        val loader = pageLoader ?: return
        val chapter = loader.chapters.getOrNull(loader.chapterIndex) ?: return
        // The page is put back to waiting before showPageState, so the retry link hides and
        // loading shows while the request runs.
        loader.currentPage?.status = 1
        showPageState()
        requestChapters(listOf(chapter))
    }

    /**
     * At the last page of the loaded chapters: the next slice of the catalog is loaded first; at
     * the last page of the book, the book's end page opens (recommendations).
     */
    private fun onTurnForward() {
        val loader = pageLoader ?: return
        // This is an identity check, so it only holds when the current page is the very object at
        // the end of the chapter's page list.
        val atChapterEnd = loader.pages?.lastOrNull() === loader.currentPage
        if (atChapterEnd && !loader.isNextChapterAvailable()) {
            if (chapters.size < chapterCount) {
                openNextWhenLoaded = true
                loadMoreChapters()
            } else {
                bookInfo?.let { ReadLastUiActivity.launch(this, it) }
            }
        }
    }

    private fun savePageProgress(book: BookInfo) {
        val loader = pageLoader ?: return
        val chapter = loader.chapters.getOrNull(loader.chapterIndex) ?: return
        val page = loader.currentPage ?: return
        val pages = loader.pages ?: return
        // A book without a record gets a new one, which is kept for the next save.
        val rec = record ?: ReadingRecord()
        rec.startElement = page.startElement
        rec.endElement = page.endElement
        record = rec
        // The fraction runs from the first page to the last. With 5 pages, page index 2 gives 2 /
        // 4 = 0.5. A single page gives 0.0 instead of dividing by zero.
        val chapterProgress = if (pages.size > 1) pages.indexOf(page).toDouble() / (pages.size - 1) else 0.0
        presenter.saveReadRecord(rec, book, chapter, loader.chapterIndex, chapterCount, 0, chapterProgress)
        // The book counts as finished on its last chapter. While chapterCount is 0 it never counts
        // as finished.
        val finished = if (chapterCount > 0 && loader.chapterIndex >= chapterCount - 1) 1 else 0
        presenter.uploadCurrentReadBookInfo(book.book_id, loader.chapterIndex, pages.indexOf(page), finished)
    }

    // ---- menu: contents and settings

    private fun toggleMenu() {
        menuView.visibility = if (menuView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    private fun showCatalog() {
        menuView.visibility = View.GONE
        catalogAdapter.notifyDataSetChanged()
        catalogView.visibility = View.VISIBLE
        catalogView.scrollToPosition(currentIndex)
    }

    private fun jumpToChapter(index: Int) {
        catalogView.visibility = View.GONE
        if (isPageMode()) openPagesAt(index) else chapters.getOrNull(index)?.let { scrollAdapter?.scrollToChapterId(it.chapter_id) }
    }

    /** Font size in sp, between 12 and 40; the pages are split again. */
    private fun changeTextSize(step: Int) {
        val settings = ReadSettings.getInstance()
        // The size stays within 12 to 40 sp, so a larger step at 40 leaves it at 40.
        settings.setTextSize((settings.getTextSize() + step).coerceIn(12, 40))
        applyTextSettings()
    }

    /** Line spacing steps through 1.0, 1.5 and 2.0 times the font size; the pages are split again. */
    private fun changeLineSpace() {
        val settings = ReadSettings.getInstance()
        // Any spacing of 2.0 or above wraps to 1.0, so the cycle runs 1.0, 1.5, 2.0, 1.0.
        settings.setLineSpace(if (settings.getLineSpace() >= 2.0f) 1.0f else settings.getLineSpace() + 0.5f)
        applyTextSettings()
    }

    private fun applyTextSettings() {
        val settings = ReadSettings.getInstance()
        scrollAdapter?.setTextSize()
        // The page view takes pixels: 18 sp at a scaled density of 2 gives 36 px, with the
        // fraction cut off.
        pageView.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
            settings.getTextSize().toFloat(), resources.displayMetrics).toInt())
        pageView.setLineSpace(settings.getLineSpace())
        if (isPageMode()) {
            pageLoader?.refresh()
            showPageState()
        }
    }

    /** The page style steps through the day styles. */
    private fun changeStyle() {
        val settings = ReadSettings.getInstance()
        val styles = listOf(PageStyle.yellow(), PageStyle.green(), PageStyle.blue(), PageStyle.purple())
        // A style that is not in the list gives indexOf -1, so (-1 + 1) % 4 = 0 and the cycle
        // restarts at yellow.
        val next = styles[(styles.indexOf(settings.getDefaultStyle()) + 1) % styles.size]
        settings.setNightMode(false)
        pageView.setNightMode(false)
        settings.setDefaultStyle(next)
        settings.saveStyle(next)
        pageView.setPageStyle(next)
        scrollList.setBackgroundColor(next.getBgColor())
        scrollAdapter?.setTextColor()
        pageView.refreshPage()
    }

    /** The page-turn mode steps through slide, cover, curl, none and scroll. */
    private fun changePageMode() {
        val settings = ReadSettings.getInstance()
        val modes = listOf(PageAnimMode.SLIDE, PageAnimMode.COVER, PageAnimMode.SIMULATION, PageAnimMode.NONE, PageAnimMode.SCROLL)
        // As with the styles, an unknown mode restarts the cycle at SLIDE. The last mode, SCROLL,
        // wraps back to SLIDE.
        val next = modes[(modes.indexOf(settings.getPageAnimMode()) + 1) % modes.size]
        // The index is kept before the switch, because openPagesAt replaces currentIndex through
        // showPageState.
        val index = currentIndex
        settings.setPageAnimMode(next)
        menuView.visibility = View.GONE
        showModeViews()
        if (next == PageAnimMode.SCROLL) {
            val adapter = scrollAdapter
            // A book opened in a page mode never filled the list or asked for its head page, so
            // both happen on the first switch to scroll.
            if (adapter != null && adapter.itemCount <= 1) {
                bookInfo?.let { loadHeadPage(it.book_id) }
                fillScrollList()
            }
            chapters.getOrNull(index)?.let { adapter?.scrollToChapterId(it.chapter_id) }
        } else {
            pageView.setPageMode(next)
            // keepPage keeps the reader on the same page when only the turn animation changes.
            openPagesAt(index, true)
        }
    }

    /**
     * The scroll list's touches: a tap opens or closes the menu (the list's own taps on the head,
     * loading and recommend pages come without an event); the list keeps scrolling either way.
     */
    private inner class ScrollTouchListener : View.OnTouchListener {
        private val taps = GestureDetector(this@ReadActivity, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                onScrollTap()
                // Returning false here, and from onTouch below, leaves the event to the list, so
                // it keeps scrolling.
                return false
            }
        })

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // A null event stands for a tap the list reports on its own.
            if (event == null) onScrollTap() else taps.onTouchEvent(event)
            return false
        }
    }

    private fun onScrollTap() {
        if (catalogView.visibility == View.VISIBLE) catalogView.visibility = View.GONE else toggleMenu()
    }

    /** The page view's touches: the middle opens the menu, turns follow the chapter. */
    private inner class PageTouchListener : PageView.TouchListener {
        /** A touch while the menu or contents are open only closes them. */
        override fun onPressCheck(x: Int, y: Int): Boolean {
            if (menuView.visibility == View.VISIBLE || catalogView.visibility == View.VISIBLE) {
                menuView.visibility = View.GONE
                catalogView.visibility = View.GONE
                // While the menu or contents are open, a touch only closes them and turns no page.
                return false
            }
            return true
        }

        override fun onLongPressAt(x: Int, y: Int) = toggleMenu()
        override fun onPageChangeStart() {
            // A turn started on the last loaded page may need the next catalog slice, or the end
            // page, before it can go on.
            onTurnForward()
            // afterTurn is queued on the view, so it reads the loader after this callback has
            // returned.
            pageView.post { afterTurn() }
        }
        override fun onPageChangeEnd() {
            pageView.post { afterTurn() }
        }
        override fun cancel() {
            pageView.post { afterTurn() }
        }
        override fun onDismiss() {
            catalogView.visibility = View.GONE
        }
        override fun onTapAt(x: Int, y: Int) {
            retryView.visibility = if (pageLoader?.currentPage?.status == 3) View.VISIBLE else View.GONE
        }
        // Text selection is not offered on the page: these gestures need nothing here.
        override fun onPressStart(x: Int, y: Int) = Unit
        override fun onRelease(x: Int, y: Int) = Unit
        override fun onSelectDrag(x: Int, y: Int) = Unit
        override fun onCursorMove(x: Int, y: Int) = Unit
        override fun onMove(x: Int, y: Int) = Unit
        override fun onTouchEnd() = Unit
    }
}
