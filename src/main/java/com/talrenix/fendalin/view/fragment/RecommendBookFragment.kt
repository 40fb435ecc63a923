/*
 * Shows a bottom-sheet dialog of recommended books. initData reads the newInstance arguments
 * (popup id, description, book list) and then builds one of two layouts: a single cover, or, for
 * two or more books, a focused cover list with dot indicators. Either way it adds a ViewPager of
 * per-book detail pages. The cover list and the pager drive each other, and isUserScrolling
 * records whether a page change began with a touch on the covers. currentIndex follows the
 * selected page and decides which book the read button opens. The companion headerVisible flag is
 * rewritten from the AppBar offset and read by RecommendBookInfoFragment when a page resumes.
 */
package com.talrenix.fendalin.view.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.fendalin.baselibrary.base.RecyclerViewBaseAdapter
import com.fendalin.baselibrary.base.fragment.BaseDialogCustomFragment
import com.fendalin.baselibrary.fragment.CustomFragmentActivity
import com.fendalin.baselibrary.request.EmptyPresenter
import com.github.landerix.database.table.BookInfo
import com.github.landerix.operation.ActivityDataBean.ActivityBookBean
import com.google.android.material.appbar.AppBarLayout
import com.talrenix.fendalin.R
import com.talrenix.fendalin.common.FocusaaLayoutManager
import com.talrenix.fendalin.databinding.FragmentRecommendBookBinding
import com.talrenix.fendalin.databinding.ItemRecommendBookCoverBinding
import com.talrenix.fendalin.view.adapter.RecommendBookDotAdapter
import com.talrenix.fendalin.view.adapter.RecommendBookInfoAdapter
import com.talrenix.reader.reading.ReadActivity
import com.talrenix.sensors.SensorsConfig
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import image.ImageLoader2
import utils.DensityUtils
import utils.dpToPx
import utils.visible
import kotlin.math.abs

class RecommendBookFragment(activity: CustomFragmentActivity) :
    BaseDialogCustomFragment<FragmentRecommendBookBinding, EmptyPresenter>(activity) {

    companion object {
        // 记录 Dialog 内部 AppBar 是否显示头部区域
        private var headerVisible = true

        /**
         * Nothing is read here; initData unpacks these arguments later, so the list must be
         * supplied now for any layout to be built.
         */
        fun newInstance(
            activity: CustomFragmentActivity,
            id: String,
            desc: String?,
            list: ArrayList<ActivityBookBean>
        ): RecommendBookFragment {
            val fragment = RecommendBookFragment(activity)
            val bundle = Bundle().apply {
                putString("id", id)
                putString("desc", desc)
                putParcelableArrayList("list", list)
            }
            fragment.apply {
                arguments = bundle
            }
            return fragment
        }

        fun isHeaderVisible(): Boolean {
            return headerVisible
        }

    }

    /**
     * Receives the popup id given to newInstance, not a book id.
     */
    fun interface RecommendBookDismissListener {
        fun onDismiss(bookId: String)
    }

    private var books: List<ActivityBookBean>? = null
    private var dotAdapter: RecommendBookDotAdapter? = null
    /**
     * Set on a touch of the cover list and cleared by every onPageSelected. While true, the pager
     * does not scroll the covers and the covers' idle event may move the pager.
     */
    private var isUserScrolling = false
    /**
     * Index into books of the selected page; starts at 0 and is only changed by onPageSelected.
     */
    private var currentIndex = 0
    private var dismissListener: RecommendBookDismissListener? = null
    /**
     * Holds the "id" argument, the popup id; an empty value suppresses the dismiss callback.
     */
    private var bookId = ""
    private var description = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_recommend_book
    }

    override fun initView() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置布局参数
        windowAnimations(R.style.BottomDialogAnimation)
        gravity(Gravity.BOTTOM)

        // 计算最大高度：屏幕高度减去状态栏高度和 60dp
        val screenHeight = DensityUtils.getScreenHeight(mActivity)
        // Example: a 2400 px screen with an 80 px status bar at density 3 (60dp = 180 px) gives
        // 2400 - 80 - 180 = 2140 px.
        val maxHeight =
            screenHeight - DensityUtils.getStatusBarHeight(mActivity) - DensityUtils.dp2px(mActivity, 60f)

        height(maxHeight)

        // 添加 dismiss 监听
        onDismiss {
            onDialogDismiss(it)
        }
    }

    override fun initData() {
        // Without arguments every field keeps its default, so books stays null and initListeners
        // shows the single-cover layout with nothing loaded.
        arguments?.let { bundle ->
            bookId = bundle.getString("id") ?: ""
            description = bundle.getString("desc") ?: ""
            books = bundle.getParcelableArrayList("list")
        }
        // Must run after the arguments are read, because it builds every adapter from books and
        // the title from description.
        initListeners()
    }

    override fun initListener() {
        binding.ivClose.setOnClickListener { onDismissClick(it) }
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            onAppBarOffsetChanged(appBarLayout, verticalOffset)
        })
        binding.rvBook.setOnRecyclerViewTouchListener {
            onRecyclerTouch()
        }
        binding.rvBook.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the idle state is handled, so the pager moves once when a fling settles
                // rather than on each intermediate position.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.childCount > 0) {
                    // This cast relies on initListeners installing a FocusaaLayoutManager; another
                    // layout manager would make it fail.
                    val layoutManager = recyclerView.layoutManager as FocusaaLayoutManager
                    val centerItemPosition = layoutManager.getFocusedPosition()
                    val adapter = binding.rvBook.adapter
                    // 用户滑动封面停止后，同步切换书籍内容页
                    if (adapter?.itemCount!! > centerItemPosition && isUserScrolling) {
                        binding.viewPager.setCurrentItem(centerItemPosition, false)
                    }
                }
            }
        })
        binding.tvRead.setOnClickListener { onReadButtonClick(it) }
    }

    // 根据 AppBar 偏移记录头部区域是否可见
    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Example: with rvDot.bottom at 300 px, an offset of -250 keeps the header marked visible,
        // while -350 marks it hidden.
        headerVisible = abs(verticalOffset) <= binding.rvDot.bottom
    }

    /**
     * 触摸封面列表时，标记为用户滑动
     */
    private fun onRecyclerTouch() {
        isUserScrolling = true
    }

    /**
     * 点击关闭按钮，关闭对话框
     */
    @SensorsDataInstrumented
    private fun onDismissClick(view: View) {
        dismissDialog()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 对话框关闭时回调监听
     */
    private fun onDialogDismiss(dialog: DialogInterface) {
        // A missing or empty id means no callback fires at all.
        if (bookId.isNotEmpty()) {
            dismissListener?.onDismiss(bookId)
        }
    }

    /**
     * 点击阅读按钮，阅读当前选中的书籍
     */
    @SensorsDataInstrumented
    private fun onReadButtonClick(view: View) {
        // Every lookup below uses currentIndex, so the opened and tracked book is the page the
        // pager last selected.
        if (books.isNullOrEmpty().not()) {
            val book = BookInfo().apply {
                book_id = books?.get(currentIndex)?.bookId
                title = books?.get(currentIndex)?.bookTitle
                cover = books?.get(currentIndex)?.bookCover
            }
            // The popup id is passed to the reader together with the chosen book.
            ReadActivity.start(mActivity, book, bookId)

            dismissDialog()

            val localConfig = SensorsConfig
            // The click is recorded with the book's comBookId and its index in the list.
            localConfig.trackBookClick(
                books?.get(currentIndex)?.comBookId,
                localConfig.getPageSource(),
                "recommended_books",
                bookId,
                currentIndex
            )

            localConfig.trackModuleClick(
                "recommended_books",
                "",
                -1,
                "discover_recommend"
            )
        }
        // Recorded on every tap, including when the list is empty and nothing opens.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 更新指示器
     */
    private fun updateDots(position: Int) {
        // Rebinds every dot, since only the newly selected position is known here.
        dotAdapter?.setSelectedPosition(position)
        dotAdapter?.notifyDataSetChanged()
    }

    private fun initListeners() {
        binding.tvTitle.text = description

        // Two or more books select the cover list and dots, and exactly one uses the single cover
        // and name. Zero books also shows the single layout, but leaves it empty.
        var isMultiple = false
        val bookSize = books?.size ?: 0
        if (bookSize > 1) {
            isMultiple = true
        }

        // 根据书籍数量，控制多首书籍还是单本书籍的布局显示
        binding.rvBook.visible = isMultiple
        binding.rvDot.visible = isMultiple
        binding.ivCover.visible = !isMultiple
        binding.tvBookName.visible = !isMultiple

        // 单本书籍的情况下
        if (books?.size == 1) {
            ImageLoader2.loadRoundImage(binding.ivCover, books?.get(0)?.bookCover, 8)
            binding.tvBookName.text = books?.get(0)?.bookTitle.orEmpty()
        }

        // 控制中间高亮 RecyclerView 的滑动间距
        val rvCoverSpace = dpToPx(10)
        val horizonSpace = dpToPx(0)

        // 使用自定义的焦点 LayoutManager
        val layoutManager = FocusaaLayoutManager.Builder()
            .layerPadding(rvCoverSpace)
            .normalViewGap(horizonSpace)
            .maxLayerCount(1)
            .autoSelect(true)
            .focusOrientation(1)
            .build()
        binding.rvBook.layoutManager = layoutManager

        // 生成所有中间高亮、指示器的 url
        val images = mutableListOf<String>()
        if (books.isNullOrEmpty().not()) {
            for (book in books!!) {
                images.add(book.bookCover)
            }
            // 多首书籍的状况下
            if (isMultiple) {
                // 中间高亮封面
                binding.rvBook.run {
                    adapter =
                        object : RecyclerViewBaseAdapter<ActivityBookBean>(
                            R.layout.item_recommend_book_cover,
                            mActivity,
                            books
                        ) {
                            override fun onBindItem(
                                holder: RecyclerViewBaseAdapter.MyViewHolder,
                                p: Int,
                                m: ActivityBookBean?
                            ) {
                                super.onBindItem(holder, p, m)
                                val itemBinding = holder.binding as ItemRecommendBookCoverBinding
                                if (m?.bookCover.isNullOrEmpty().not()) {
                                    ImageLoader2.loadImage(itemBinding.ivCover, m?.bookCover)
                                }

                                itemBinding.bookTypeView.setStatus(m?.marketingType, m?.discount)
                            }

                            // A tapped cover is focused and its page shown at once, without
                            // waiting for the scroll-idle sync.
                            override fun onItemClick(v: RecyclerViewBaseAdapter.MyViewHolder?, p: Int, m: ActivityBookBean?) {
                                super.onItemClick(v, p, m)
                                layoutManager.setFocusPosition(p)
                                binding.viewPager.setCurrentItem(p, false)
                            }
                        }
                }
            }
        }

        // 初始化书籍内容 ViewPager
        val pagerAdapter = RecommendBookInfoAdapter(mActivity.getFragmentHelper(), this)
        pagerAdapter.setData(books)
        pagerAdapter.setListener(object : RecommendBookInfoFragment.RecommendBookInfoListener {
            /**
             * 根据滚动位置，切换标题的内容
             */
            override fun onScroll(reach: Boolean, bookName: String) {
                // Pages kept alive beside the current one also report scrolls; matching against
                // the current book's title ignores them. Example: with page 2 selected, a scroll
                // from page 1 with a different title leaves the header untouched.
                val bookInfo = this@RecommendBookFragment.books?.get(this@RecommendBookFragment.currentIndex)
                if (bookInfo?.bookTitle == bookName) {
                    // The header shows the book name only once the page has scrolled past its
                    // threshold and the name is non-empty; otherwise it falls back to the
                    // description.
                    binding.tvTitle.text = if (reach && bookName.isNotEmpty()) {
                        bookName
                    } else {
                        description
                    }
                }
            }

            /**
             * 关闭按钮监听事件
             */
            override fun onClose() {
                dismissDialog()
            }
        })

        binding.viewPager.run {
            adapter = pagerAdapter
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

                /**
                 * 页面切换
                 */
                override fun onPageSelected(position: Int) {
                    // Resets the header so a book name set by the previous page's scroll does not
                    // stay on screen.
                    binding.tvTitle.text = description
                    currentIndex = position

                    // 更新下方点的位置
                    updateDots(position)

                    // 滑动中间高亮封面 recyclerview
                    if (images.size > position && !isUserScrolling) {
                        binding.rvBook.layoutManager?.scrollToPosition(position)
                    }
                    isUserScrolling = false
                }

                override fun onPageScrollStateChanged(state: Int) { }
            })
        }

        // 设置指示器 recyclerview
        binding.rvDot.run {
            this.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
            // Until this line dotAdapter is null, so any earlier updateDots call does nothing.
            dotAdapter = RecommendBookDotAdapter(R.layout.item_recommend_book_dot, mActivity, images)
            adapter = dotAdapter
        }
    }

    /** The main screen's listener: told the popup's id when the popup is closed. */
    fun interface OnRecommendListener {
        fun onClose(id: String)
    }

    /**
     * Shares the single dismissListener field with setDismissListener, so whichever is called last
     * wins.
     */
    fun setOnRecommendListener(listener: OnRecommendListener) {
        setDismissListener { listener.onClose(it) }
    }

    fun setDismissListener(listener: RecommendBookDismissListener) {
        this.dismissListener = listener
    }
}
