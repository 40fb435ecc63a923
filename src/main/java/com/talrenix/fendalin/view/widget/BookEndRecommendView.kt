/*
 * Shows end-of-book recommendations. `bind` picks the header style from a status code, then shows
 * either a single cover with its title or a scrolling cover list; the focused book in that list
 * drives a preview of its first chapter. The shared `position` field is written by the scroll
 * listener and by item clicks, and read by the more button, so the focused book is the one opened
 * and tracked. Chapter text comes from `ChapterCache` when present; otherwise it is downloaded,
 * saved by `FileUtils` on an IO executor and read back through the same cache path, so every
 * preview is shown from a file. Window visibility changes start and stop page-view timing.
 */
package com.talrenix.fendalin.view.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import c0.ApiService
import cache.ChapterCache
import h0.BodyCallback as ResponseCallback
import com.fendalin.baselibrary.base.RecyclerViewBaseAdapter
import com.github.landerix.database.table.BookInfo
import com.talrenix.fendalin.R
import com.talrenix.fendalin.common.FocusaaLayoutManager
import com.talrenix.fendalin.databinding.ItemBookEndRecommendCoverBinding
import com.talrenix.fendalin.databinding.LayoutBookEndRecommendBinding
import com.talrenix.pv.presenter.RecommendBookRecordPresenter
import com.talrenix.reader.reading.ReadActivity
import com.talrenix.sensors.SensorsConfig
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import helper.FileUtils
import image.ImageLoader2
import io.reactivex.android.schedulers.AndroidSchedulers as AndroidSchedulerProvider
import okhttp3.ResponseBody
import app.obvano.FacebookController
import io.reactivex.ObservableEmitter
import io.reactivex.Observable as RxObservable
import retrofit2.Call
import io.reactivex.schedulers.Schedulers as SchedulerProvider
import utils.DensityUtils
import util.ListUtils
import tools.ChapterTextHelper
import e0.AppExecutors as ThreadPoolManager
import java.io.File

/**
 * Only the `(Context, AttributeSet)` constructor exists, so the view is built from XML; the layout
 * is inflated and attached to this view itself.
 */
class BookEndRecommendView(context: Context, attributes: AttributeSet) :
    LinearLayout(context, attributes) {
    private val binding: LayoutBookEndRecommendBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_book_end_recommend,
            this,
            true
        )
    /**
     * Books from the last bind. `bindBooks` replaces the whole list, so async callbacks check
     * indexes against it again before use.
     */
    private var books: List<BookInfo> = ArrayList()
    private var layoutManager: FocusaaLayoutManager? = null
    /**
     * Index into `books` of the focused cover. It starts at 0, changes when a scroll settles or an
     * item is clicked, and is read by the more button's click listener.
     */
    private var position = 0

    init {
        setupRecyclerView()
    }

    /**
     * Loads the first-chapter preview for `books[position]` and ignores out-of-range indexes. The
     * cache check, the cache path and the save all take the same three values: book id, first
     * chapter id and first chapter update time.
     */
    private fun loadChapter(position: Int) {
        if (position >= books.size) return
        val book = books[position]
        if (ChapterCache.isCached(
                book.book_id,
                book.first_chapter_id,
                book.first_chapter_update_time
            )
        ) {
            val cachePath = ChapterCache.getCachePath(
                book.book_id,
                book.first_chapter_id,
                book.first_chapter_update_time
            )
            // `isCached` has just returned true for the same key, so the path is asserted non-null
            // here.
            showChapterContent(position, cachePath!!)
        } else {
            ApiClient.get().create(ApiService::class.java).getChapterFile(book.first_chapter_url)
                .enqueue(object : ResponseCallback<ResponseBody>() {
                    override fun onSuccess(call: Call<ResponseBody>?, response: ResponseBody?) {
                        // Saving the response body is moved onto the IO executor so the file write
                        // and path lookup run off the network callback.
                        ThreadPoolManager.getInstance().getExecutor().getIo().execute {
                            cacheAndShowChapter(book, response, this@BookEndRecommendView, position)
                        }

                    }

                    private fun cacheAndShowChapter(
                        book: BookInfo,
                        response: ResponseBody?,
                        view: BookEndRecommendView,
                        position: Int
                    ) {
                        FileUtils.saveChapter(
                            book.book_id,
                            book.first_chapter_id,
                            book.first_chapter_update_time,
                            response
                        )
                        val cachePath = ChapterCache.getCachePath(
                            book.book_id,
                            book.first_chapter_id,
                            book.first_chapter_update_time
                        )
                        // The download can finish after the screen has closed, so a preview is
                        // only requested while the hosting Activity is neither finishing nor
                        // destroyed. The switch to the main thread happens inside
                        // `showChapterContent`.
                        if (view.context is Activity && !(view.context as Activity).isFinishing && !(view.context as Activity).isDestroyed) {
                            view.showChapterContent(position, cachePath!!)
                        }

                    }
                })
        }
    }

    /**
     * The layout manager is kept in a field so item clicks can call `focusTo` on it; covers are
     * spaced 10dp apart.
     */
    private fun setupRecyclerView() {
        layoutManager = FocusaaLayoutManager.Builder()
            .space(DensityUtils.dip2px(context, 10f)).scale(0f)
            .direction(1).reverse(true)
            .offset(1).build()
        binding.endRecommendList.setLayoutManager(
            layoutManager
        )
        binding.endRecommendList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The focused index is read only once scrolling settles and items exist, falling
                // back to 0 if none is reported. This way a fling loads one chapter instead of one
                // per scroll event.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.childCount > 0) {
                    position =
                        (recyclerView.layoutManager as FocusaaLayoutManager?)?.focusedPosition()
                            ?: 0
                    loadChapter(position)
                }
            }
        })
    }

    @SuppressLint("CheckResult")
    private fun showChapterContent(position: Int, cachePathCache: String) {
        RxObservable.create { emitter: ObservableEmitter<String?> ->
            readChapterFile(
                cachePathCache,
                emitter
            )
        }.subscribeOn(SchedulerProvider.io())
            .observeOn(AndroidSchedulerProvider.mainThread()).subscribe({ content ->
                if (position < books.size) {
                    binding.endRecommendBookTitle.text =
                        books[position].title
                    binding.endRecommendBookIntro.text =
                        books[position].first_chapter_title
                    ChapterTextHelper.showText(context, binding.endRecommendContent, content, 15)
                }
            }, { })
    }

    /**
     * Emits the whole file text as a single item.
     */
    private fun readChapterFile(filePath: String?, emitter: ObservableEmitter<String?>) {
        emitter.onNext(FileUtils.readText(File(filePath)))
    }

    /**
     * An empty list only replaces `books` and leaves both views' visibility as it was. One book
     * shows the large single cover and its title without loading a preview here. Two or more show
     * the carousel, left-align title and intro, and preview the book at index 0.
     */
    private fun bindBooks(infoList: List<BookInfo>) {
        books = infoList
        if (ListUtils.isNotEmpty(infoList)) {
            binding.endRecommendSingle.visibility = if (infoList.size == 1) VISIBLE else GONE
            binding.endRecommendList.visibility =
                if (infoList.size == 1) GONE else VISIBLE
            if (infoList.size == 1) {
                ImageLoader2.loadWithPlaceholder(
                    binding.endRecommendSingle,
                    infoList[0].cover,
                    8
                )
                binding.endRecommendBookTitle.text = infoList[0].title
            } else {
                val params = binding.endRecommendBookTitle.layoutParams as LinearLayout.LayoutParams
                params.gravity = Gravity.START
                binding.endRecommendBookTitle.layoutParams = params
                val params2 = binding.endRecommendBookIntro.layoutParams as LinearLayout.LayoutParams
                params2.gravity = Gravity.START
                binding.endRecommendBookIntro.layoutParams = params2
                setAdapter(infoList)
                loadChapter(0)
            }
        }
    }

    /**
     * Status 0 sets the recommended heading with the purple color; status 1 sets the completed
     * heading with the indigo color and the free label. Any other value leaves texts and color
     * unchanged.
     */
    private fun showStatus(status: Int) {
        when (status) {
            0 -> {
                binding.endRecommendTitle.setText(R.string.text_recommended)
                binding.endRecommendMore.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_673AB7
                    )
                )
                binding.endRecommendMore.setText(R.string.recommended)
            }

            1 -> {
                binding.endRecommendTitle.setText(R.string.text_completed_recommend)
                binding.endRecommendMore.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_7986CB
                    )
                )
                binding.endRecommendMore.setText(R.string.free)
            }
        }
    }

    /**
     * Call with the header status and the books. Each call installs a new click listener that
     * reads `books[position]` at click time, so it follows the current focus. Module exposure is
     * tracked once per call.
     */
    fun bind(status: Int, info: List<BookInfo>) {
        showStatus(status)
        bindBooks(info)
        binding.endRecommendMoreButton.setOnClickListener(View.OnClickListener {
            val sensorsConfig = SensorsConfig
            RecommendBookRecordPresenter().record(
                books[position].book_id,
                2
            )
            // The record, open and tracking calls all use the same index, which is also sent as
            // the tracked position.
            ReadActivity.start(context, books[position])
            sensorsConfig.trackBookClick(
                books[position].com_book_id,
                "book_last_page",
                "read_last_page_recommend",
                "", position
            )
            sensorsConfig.setBookModuleContext(
                "read_last_page_recommend",
                "", position,
                "read_last_page"
            )
        })
        SensorsConfig
            .trackModuleExposure(
                context.getString(R.string.text_recommend_for_you),
                "read_last_page_recommend",
                ""
            )
    }

    private fun setAdapter(infoList: List<BookInfo>) {
        // Cover list is built but not passed on
        val picList = ArrayList<String?>()
        for (info in infoList) {
            picList.add(info.cover)
        }
        // Adapter items are the same list that `bindBooks` stored in `books`, so adapter positions
        // index `books` directly.
        binding.endRecommendList.setAdapter(object :
            RecyclerViewBaseAdapter<BookInfo?>(
                R.layout.item_book_end_recommend_cover,
                context,
                infoList
            ) {
            override fun onBindItem(holder: MyViewHolder, position: Int, info: BookInfo?) {
                super.onBindItem(holder, position, info)
                val itemBinding = holder.binding as ItemBookEndRecommendCoverBinding
                // Cover loading is skipped when the URL is null or empty.
                if (!TextUtils.isEmpty(info?.cover)) {
                    ImageLoader2.load(itemBinding.ivCover, info?.cover)
                }
                // Marketing type and discount decide the badge; null values are passed through
                // unchanged.
                itemBinding.endCoverBookType.setStatus(info?.marketing_type, info?.discount, 1)
            }

            override fun onItemClick(holder: MyViewHolder, position: Int, info: BookInfo?) {
                super.onItemClick(holder, position, info)
                // A tap is ignored when `books` is empty or too short. A valid tap focuses that
                // cover, becomes the shared position and loads its preview, the same result as a
                // settled scroll.
                if (ListUtils.isNotEmpty(books) && position < books.size) {
                    this@BookEndRecommendView.position = position
                    layoutManager?.focusTo(position)
                    loadChapter(position)
                }
            }
        })
    }

    /**
     * Becoming visible starts the `$AppViewScreen` timer and reports a page expose. Any other
     * visibility ends that timer with the `book_end_page` exposure info and reports a page leave.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == VISIBLE) {
            SensorsDataAPI.sharedInstance().trackTimerStart("\$AppViewScreen")
            FacebookController.getInstance().trackPageExpose("book_last", "book_last_page")
        } else {
            SensorsDataAPI.sharedInstance().trackTimerEnd(
                "\$AppViewScreen", SensorsConfig
                    .getPageExposureInfo("book_end_page")
            )
            FacebookController.getInstance().trackPageLeave("book_last", "book_last_page")
        }
    }
}
