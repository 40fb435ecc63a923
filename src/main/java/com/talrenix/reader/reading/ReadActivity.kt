package com.talrenix.reader.reading

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.fendalin.baselibrary.base.BaseActivity
import com.fendalin.baselibrary.request.ApiException
import com.github.landerix.database.table.BookChapter
import com.github.landerix.database.table.BookInfo
import com.github.landerix.database.table.ReadingRecord
import com.github.landerix.enumclz.PageAnimMode
import com.github.landerix.model.BookStore
import com.talrenix.fendalin.R
import com.talrenix.fendalin.databinding.ActivityReadBinding
import com.talrenix.pv.presenter.ReadPresenter
import com.talrenix.ui.read.ReadPayView2
import com.talrenix.fendalin.event.EventDispatcher
import download.ChapterDownloadEvent
import event.UnregisterEvent
import utils.EventBusUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import cache.ChapterCache
import helper.ChapterTextRenderer
import helper.FileUtils
import q.ActivityConfig
import reader.ReadView
import record.RecordManager
import record.RecordQuery
import settings.ReadSettings

/**
 * The reading screen: opens the BookInfo it is given (extra [bookKey]), loads the book's catalog
 * through [ReadPresenter], opens the saved chapter (or the first) and shows its text; the position
 * is saved when the screen leaves the foreground.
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
    private var recommendBooks: List<BookInfo> = ArrayList()
    private var readFlag = 0

    private lateinit var scrollView: ScrollView
    private lateinit var titleView: TextView
    private lateinit var contentView: TextView
    private lateinit var prevView: View
    private lateinit var nextView: View
    private lateinit var payView: ReadPayView2
    // Set when "next" was asked for past the loaded catalog: the next slice opens it.
    private var openNextWhenLoaded = false
    private var positionRestored = false
    private var textShown = false

    override fun getLayoutId(): Int = R.layout.activity_read

    override fun initView() {
        contentBinding.titleBar.visibility = View.GONE
        val root = viewBinding.root
        scrollView = root.findViewById<ScrollView>(R.id.read_scroll)!!
        titleView = root.findViewById<TextView>(R.id.read_chapter_title)!!
        contentView = root.findViewById<TextView>(R.id.read_content)!!
        prevView = root.findViewById<View>(R.id.read_prev)!!
        nextView = root.findViewById<View>(R.id.read_next)!!
        payView = root.findViewById<ReadPayView2>(R.id.read_pay_view)!!
        EventDispatcher.getInstance().register(this)
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ReadSettings.getInstance().getTextSize().toFloat())
    }

    override fun initEvents() {
        prevView.setOnClickListener { openChapterAt(currentIndex - 1) }
        nextView.setOnClickListener {
            if (currentIndex + 1 < chapters.size) {
                openChapterAt(currentIndex + 1)
            } else {
                openNextWhenLoaded = true
                loadMoreChapters()
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        bookInfo = intent?.getParcelableExtra(bookKey)
        autoPage = intent?.getBooleanExtra(autoPageKey, false) ?: false
        val book = bookInfo
        if (book == null || book.book_id.isNullOrEmpty()) {
            finish()
            return
        }
        titleView.text = book.title
        setLoadingVisible(true)
        presenter.loadBookConfig(book.book_id)
        presenter.getBookReadFlag(book.book_id)
        // The saved position is known before the catalog arrives, so the right chapter opens first.
        RecordManager.getInstance().loadRecord(book.book_id, book.com_book_id ?: "",
            object : RecordQuery.RecordListener {
                override fun onRecordFound(record: ReadingRecord) {
                    this@ReadActivity.record = record
                    presenter.loadCatalog(book.book_id)
                }

                override fun onNoRecord() {
                    presenter.loadCatalog(book.book_id)
                }
            })
    }

    fun isAutoPaging(): Boolean = autoPage

    /** Opens the chapter of the list with this chapter id (a chapter unlocked or jumped to). */
    fun searchInChapter(chapterId: String?) {
        val index = chapters.indexOfFirst { it.chapter_id == chapterId }
        if (index >= 0) openChapterAt(index)
    }

    /** Loads the catalog slice after the chapters already known. */
    fun loadMoreChapters() {
        val book = bookInfo ?: return
        if (chapterCount == 0 || chapters.size < chapterCount) {
            presenter.getChapterList(chapters.size, book.book_id, chapters.size / 500 + 1)
        }
    }

    fun loadFreeChapters() {
        bookInfo?.let { presenter.getFreeChapters(it.book_id, true) }
    }

    /** A failed request covers the page with the error view only while no text is shown. */
    override fun showRequestError(e: ApiException?) {
        if (!textShown) super.showRequestError(e)
    }

    fun onLoadError(e: ApiException?) {
        setLoadingVisible(false)
        showRequestError(e)
    }

    private fun openChapterAt(index: Int) {
        val book = bookInfo ?: return
        if (index < 0 || index >= chapters.size) return
        currentIndex = index
        val chapter = chapters[index]
        currentChapter = chapter
        titleView.text = chapter.title
        if (showChapterText(chapter)) return
        setLoadingVisible(true)
        // Page modes check the chapter's pay status first; the scroll mode fetches its content.
        if (ReadSettings.getInstance().getPageAnimMode() == PageAnimMode.SCROLL) {
            presenter.downloadAndOpenChapter(book, chapter)
        } else {
            presenter.loadChapter(book, listOf(chapter), index)
        }
    }

    /** Shows the chapter's cached text; true when there was text to show. */
    private fun showChapterText(chapter: BookChapter): Boolean {
        val file = ChapterCache.getChapterFile(chapter.book_id ?: bookInfo?.book_id, chapter.chapter_id, chapter.update_time)
        var text = if (file.exists()) FileUtils.readText(file) else null
        // A paid chapter shows the content its intro carries (its opening lines while locked).
        if (text.isNullOrEmpty()) text = chapter.introBean?.content
        if (text.isNullOrEmpty()) return false
        titleView.text = chapter.title
        ChapterTextRenderer.render(this, contentView, text, 21)
        // A locked chapter shows its opening lines above the lock page.
        payView.visibility = if (chapter.introBean?.needPay == true) View.VISIBLE else View.GONE
        if (chapter.introBean?.needPay == true) payView.bindChapter(chapter, bookInfo?.title)
        setLoadingVisible(false)
        // The book is really read now: a deep link naming it is done and does not reopen it.
        if (!textShown) app.deeplink.DeepLinkManager.getInstance().setBookReallyHaveRead(bookInfo?.book_id ?: "")
        textShown = true
        prevView.visibility = if (currentIndex > 0) View.VISIBLE else View.INVISIBLE
        nextView.visibility = if (currentIndex + 1 < maxOf(chapters.size, chapterCount)) View.VISIBLE else View.INVISIBLE
        val record = this.record
        if (!positionRestored && record != null && record.chapterPos == currentIndex) {
            // The saved offset applies once, to the chapter the book was left on.
            positionRestored = true
            scrollView.post { scrollView.scrollTo(0, record.topOffset) }
        } else {
            scrollView.scrollTo(0, 0)
        }
        return true
    }

    private fun isCurrent(chapter: BookChapter): Boolean =
        currentChapter != null && currentChapter?.chapter_id == chapter.chapter_id

    override fun onCatalogLoaded(chapters: List<BookChapter>, free: Boolean) {
        this.chapters.clear()
        this.chapters.addAll(chapters)
        if (chapterCount < chapters.size) chapterCount = chapters.size
    }

    override fun onCatalogFirstLoaded(chapters: List<BookChapter>) {
        val saved = record?.chapterPos ?: 0
        openChapterAt(if (saved in chapters.indices) saved else 0)
    }

    override fun onMoreChaptersLoaded(chapters: List<BookChapter>) {
        this.chapters.addAll(chapters)
        if (openNextWhenLoaded && currentIndex + 1 < this.chapters.size) {
            openNextWhenLoaded = false
            openChapterAt(currentIndex + 1)
        }
    }

    override fun onChapterListLoaded(chapters: List<BookChapter>) {
        onCatalogLoaded(chapters, false)
    }

    override fun onChapterCount(count: Int, comBookId: String?) {
        chapterCount = count
        if (!comBookId.isNullOrEmpty() && bookInfo?.com_book_id.isNullOrEmpty()) {
            bookInfo?.com_book_id = comBookId
        }
    }

    override fun onChapterLoaded(chapter: BookChapter) {
        // Presenter callbacks may come from a pool thread.
        runOnUiThread {
            if (isCurrent(chapter) && !showChapterText(chapter)) setLoadingVisible(false)
        }
    }

    override fun onChapterLoadFailed(cid: String?) {
        runOnUiThread { setLoadingVisible(false) }
    }

    override fun openChapter(chapter: BookChapter) {
        runOnUiThread {
            val index = chapters.indexOfFirst { it.chapter_id == chapter.chapter_id }
            if (index >= 0) currentIndex = index
            currentChapter = chapter
            showChapterText(chapter)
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

    override fun onBookReadFlag(result: Int?) {
        readFlag = result ?: 0
    }

    override fun onRecommendBooks(books: List<BookInfo>) {
        recommendBooks = books
    }

    override fun showData(data: Any?) {
        if (data is BookInfo && bookInfo?.book_id == data.book_id) {
            bookInfo = data
        }
    }

    /** A chapter bought on the lock page: its text (now in the cache) replaces the lock page. */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onChapterBought(event: ChapterDownloadEvent) {
        if (isCurrent(event.chapter)) showChapterText(event.chapter)
    }

    override fun onDestroy() {
        EventDispatcher.getInstance().unregister(this)
        EventBusUtils.post(UnregisterEvent())
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        saveProgress()
    }

    /** Saves the position (chapter, scroll offset) locally and reports it to the server. */
    private fun saveProgress() {
        val book = bookInfo ?: return
        val chapter = currentChapter ?: return
        val height = contentView.height - scrollView.height
        val chapterProgress = if (height > 0) scrollView.scrollY.toDouble() / height else 0.0
        presenter.saveReadRecord(record, book, chapter, currentIndex, chapterCount, scrollView.scrollY, chapterProgress)
        val finished = if (chapterCount > 0 && currentIndex >= chapterCount - 1) 1 else 0
        presenter.uploadCurrentReadBookInfo(book.book_id, currentIndex, 0, finished)
    }
}
