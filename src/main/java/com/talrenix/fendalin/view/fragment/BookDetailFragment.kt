/*
 * Shows the detail page for one book. createInstance stores the book id and source in the
 * arguments, and initViews reads them back and asks the presenter for the detail, the
 * recommendations and a view event. The presenter's callbacks (showBookDetail, showBookInfo,
 * showRequestError, showRecommendBooks) fill the page. bookInfo is the shared state here: it is
 * null until showBookInfo stores a result, and the read, download and chapter actions do nothing
 * while it is null. EventBus messages either reload the detail or refresh the favorite icons.
 */
package com.talrenix.fendalin.view.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import common.AppUtil
import common.RechargeTracker
import com.fendalin.baselibrary.base.RecyclerViewBaseAdapter
import com.fendalin.baselibrary.base.fragment.BaseFragment
import com.fendalin.baselibrary.request.ApiException
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.github.landerix.database.table.BookInfo
import com.github.landerix.database.table.ReadingRecord
import com.gyf.immersionbar.ImmersionBar
import com.talrenix.fendalin.databinding.FragmentBookDetailBinding
import com.talrenix.dialog.ChaptersSheetDialogFragment
import com.talrenix.pv.presenter.BookDetailPresenter
import com.talrenix.reader.reading.ReadActivity
import com.talrenix.sensors.SensorsConfig
import com.talrenix.ui.download.DownloadOrPurchaseActivity
import com.talrenix.ui.feedback.SendFeedBackActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.common.util.ConvertUtils
import view.BookDetailView as IBookDetailView
import event.BookShelfEvent
import org.greenrobot.eventbus.Subscribe
import image.ImageLoader2
import kotlin.jvm.internal.Ref
import event.EventMessage
import org.greenrobot.eventbus.ThreadMode
import record.RecordManager
import record.RecordQuery
import j0.BookDeleter
import span.TextSpanHelper
import com.bumptech.glide.request.target.CustomTarget
import transform.RoundedCornersTransform as CornerTransform
import com.bumptech.glide.request.transition.Transition
import util.NetworkUtils2
import e0.UserSession
import utils.ViewUtils2

class BookDetailFragment : BaseFragment<FragmentBookDetailBinding, BookDetailPresenter>(),
    IBookDetailView {
    /**
     * Set once in initViews. Because of the `?: ""` fallback it is never null after that, only
     * possibly empty.
     */
    private var bookId: String? = null
    /**
     * Written only by showBookInfo. Readable from outside but not settable.
     */
    var bookInfo: BookInfo? = null
        private set
    /**
     * Only whether it is empty matters, in the read button handler.
     */
    private var fromSource: String? = null
    override fun getLayoutId(): Int {
        return 2131558490
    }

    override fun initViews() {
        val arguments = arguments
        // Missing arguments or a missing key give "" rather than null, so the `id != null` check
        // below passes even then, and the requests run with an empty id.
        bookId = arguments?.getString(BOOK_ID_KEY) ?: ""
        val argFrom = arguments?.getString("from")
        fromSource = argFrom ?: ""
        val id = bookId
        if (id != null) {
            loadBookDetail()
            presenter.getRecommendBooks(id)
            presenter.uploadViewBookEvent(id)
        }
    }

    override fun bindEvents() {
        binding.bookDetailBack.setOnClickListener { v: View? ->
            activity?.onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        binding.bookDetailCatalog.setOnClickListener { v: View? ->  // 如果已有详情数据，直接展示
            showChapters()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        binding.bookDetailReadButton.setOnClickListener { v: View? ->
            if (bookInfo != null) {
                // 添加来源判断，直接在这里设置 BookModuleContext
                if (!fromSource.isNullOrEmpty()) {
                    // Sets the reading context only when the fragment was opened with a non-empty
                    // "from" value. Otherwise startReading runs with whatever context was set
                    // before.
                    SensorsConfig.setBookModuleContext("book_detail", "", 0, "book_detail")
                }
                startReading()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // The lambda ignores its scroll parameters and reads the current scrollY through
        // scrollOffset.
        binding.bookDetailScroll.setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            //1.滚动过程中，背景透明度逐渐变化
            val offset = scrollOffset
            if (offset >= 0) {
                // The alpha divides by 200dp but this branch only covers offsets up to 50dp, so
                // alpha rises from 0 to at most 0.25. For example, 25dp gives 25/200 = 0.125. Past
                // 50dp it is set straight to 1. At exactly 0 the bar and title are gone.
                if (offset <= ConvertUtils.dp2px(50f)) {
                    //根据滑动的高度与阈值进行透明度比例计算
                    val alpha = offset.toFloat() / ConvertUtils.dp2px(200f)
                    binding.bookDetailTopBar.alpha = alpha
                    if (alpha > 0) {
                        binding.bookDetailTopBar.visibility = View.VISIBLE
                        binding.bookDetailTopTitle.visibility = View.VISIBLE
                    } else {
                        binding.bookDetailTopBar.visibility = View.GONE
                        binding.bookDetailTopTitle.visibility = View.GONE
                    }
                } else {
                    binding.bookDetailTopBar.alpha = 1f
                    binding.bookDetailTopBar.visibility = View.VISIBLE
                    binding.bookDetailTopTitle.visibility = View.VISIBLE
                }
            } else {
                // A negative offset hides only bookDetailTopBar; bookDetailTopTitle keeps whatever
                // visibility it had.
                binding.bookDetailTopBar.visibility = View.GONE
            }
        }
        binding.bookDetailDownload.setOnClickListener { v: View? ->
            if (bookInfo != null) {
                download()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        binding.bookDetailMore.setOnClickListener { v: View? ->
            showMoreMenu(binding.bookDetailMore)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        binding.bookDetailEmptyView.setOnClickListener { v: View? ->
            if (NetworkUtils2.isNetworkAvailable(mContext)) {
                loadBookDetail()
            } else {
                ToastUtils.showShort(getString(2131820828))
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    override fun initExtra() {
        binding.bookDetailCopyright.movementMethod = LinkMovementMethod.getInstance()
        binding.bookDetailCopyright.text = TextSpanHelper.createClickableText { v: View? ->
            SendFeedBackActivity.startForBook(
                activity, 3, bookId
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // Only the layout manager is set here; the tag adapter is attached later in bindBookInfo.
        binding.bookDetailTags.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Binds the detail first, then reports exposure of the recommendation list under the
     * book_details_page / book_detail_recommend module.
     */
    override fun showBookDetail(bookInfo: BookInfo) {
        showBookInfo(bookInfo)
        SensorsConfig.trackViewModuleExposure(
            binding.bookDetailRecommendList, "book_details_page",
            "book_detail_recommend", ""
        )
    }

    /**
     * Read fresh on every access, so each scroll callback sees the current position.
     */
    private val scrollOffset: Int
        //滚动之后获取被遮挡的高度
        get() = binding.bookDetailScroll.scrollY

    /**
     * Prefers com_book_id and falls back to book_id only when com_book_id is null; an empty
     * com_book_id is still passed. The first chapter id and title go along with it.
     */
    private fun download() {
        DownloadOrPurchaseActivity.start(
            activity,
            true,
            if (bookInfo?.com_book_id != null) bookInfo?.com_book_id else bookInfo?.book_id,
            bookInfo?.first_chapter_id,
            bookInfo?.title
        )
    }

    /**
     * 绑定书籍详情数据到视图
     * 将获取的书籍信息展示在页面上，包括封面、标题、简介等信息
     */
    @SuppressLint("SetTextI18n")
    private fun bindBookInfo(bookInfo: BookInfo?) {
        // Reads the field this.bookInfo, not the parameter. showBookInfo assigns the field before
        // calling here, so the two match on that path.
        if (!TextUtils.isEmpty(this.bookInfo?.first_chapter_id)) binding.bookDetailDownload.visibility =
            View.VISIBLE
        else binding.bookDetailDownload.visibility = View.GONE
        //书籍封面图
        ImageLoader2.loadImage(binding.bookDetailHeader.headerCover, bookInfo?.cover)
        //全局背景
        Glide.with(AppUtil.getAppContext())
            .asBitmap()
            .load(bookInfo?.cover)
            .apply(
                RequestOptions.bitmapTransform(CornerTransform(10))
                    .placeholder(2131100118)
            )
            .into(object : CustomTarget<Bitmap>() {
                // Blurs the rounded cover bitmap into both the header background and the top bar.
                // A bitmap that is already recycled is skipped.
                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                    if (!bitmap.isRecycled) {
                        AppUtil.setBlurBackground(bitmap, binding.bookDetailHeader.headerBlurBg, binding.bookDetailTopBar)
                    }
                }

                // This target holds no reference to the bitmap, so there is nothing to release
                // when Glide clears it.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        //收藏主标题
        binding.bookDetailTopTitle.text = bookInfo?.title
        //书籍标题
        binding.bookDetailHeader.headerTitle.setText(bookInfo?.title)
        val authorName: TextView = binding.bookDetailHeader.headerAuthor
        //作者名
        authorName.text = bookInfo?.author_name ?: ""

        //收藏量
        binding.bookDetailHeader.headerAddsCount.text = bookInfo?.adds_count.toString()
        //阅读量
        binding.bookDetailHeader.headerViewsCount.text = bookInfo?.views_count.toString()
        //根据作者显示状态设置视图显示,是否显示作者名
        ViewUtils2.setVisible(authorName, bookInfo != null && bookInfo.show_author_name == 1)
        //scrollView界面作者标题
        val writerImageView: ImageView = binding.bookDetailHeader.headerWriterIcon
        //是否显示作者笔
        ViewUtils2.setVisible(writerImageView, bookInfo != null && bookInfo.show_author_name == 1)
        //简介
        binding.bookDetailIntro.text = bookInfo?.intro

        // ===== 简介收起/展开 =====
        val isNeedCollapseExpand = Ref.BooleanRef()
        binding.bookDetailIntroMore.visibility = View.GONE
        // Runs on every layout pass of the intro. It only ever shows the more label and sets the
        // flag to true, and only when the last visible line is ellipsized.
        binding.bookDetailIntro.viewTreeObserver.addOnGlobalLayoutListener {
            val layout = binding.bookDetailIntro.layout
            //检查最后一行是否有文本因为宽度限制而被截断
            if (layout != null && layout.getEllipsisCount(layout.lineCount - 1) > 0) {
                binding.bookDetailIntroMore.visibility = View.VISIBLE
                isNeedCollapseExpand.element = true
            }
        }

        //手动展开简介
        binding.bookDetailIntro.setOnClickListener { v: View ->
            if (isNeedCollapseExpand.element) {   //需要折叠展开
                isNeedCollapseExpand.element = !isNeedCollapseExpand.element
                binding.bookDetailIntro.maxLines = 100
                binding.bookDetailIntroMore.text = ""
            } else {
                isNeedCollapseExpand.element = !isNeedCollapseExpand.element
                binding.bookDetailIntro.maxLines = 4
                binding.bookDetailIntroMore.text = getString(2131821043)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        //手动折叠简介
        binding.bookDetailIntroMore.setOnClickListener { v: View ->
            if (isNeedCollapseExpand.element) {   //需要折叠展开
                isNeedCollapseExpand.element = !isNeedCollapseExpand.element
                binding.bookDetailIntro.maxLines = 100
                binding.bookDetailIntroMore.text = ""
            } else {
                isNeedCollapseExpand.element = !isNeedCollapseExpand.element
                binding.bookDetailIntro.maxLines = 4
                binding.bookDetailIntroMore.text = getString(2131821043)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        //加入收藏夹数量
        if (bookInfo != null && bookInfo.adds_count == 0L) binding.bookDetailHeader.headerStatus.text =
            "-"
        else binding.bookDetailHeader.headerStatus.text = if (bookInfo != null) AppUtil.formatNumber(bookInfo.adds_count) else null
        //阅读量
        if (bookInfo != null && bookInfo.views_count == 0L) binding.bookDetailHeader.headerRating.text =
            "-"
        else binding.bookDetailHeader.headerRating.text = if (bookInfo != null) AppUtil.formatNumber(bookInfo.views_count) else null
        //评分
        binding.bookDetailHeader.headerWords.text = bookInfo?.rating.toString() + "+"
        //渲染标签数据，过滤掉空标签
        val validTags = bookInfo?.tags?.filterTo(ArrayList()) { !it.isNullOrEmpty() }
        // The tag list is hidden when there are no valid tags, but the adapter is still attached,
        // possibly with a null list.
        ViewUtils2.setVisible(binding.bookDetailTags, !(validTags == null || validTags.isEmpty()))
        binding.bookDetailTags.adapter =
            RecyclerViewBaseAdapter<String?>(2131558520, 2, validTags)
        //章节信息数据
        if (bookInfo != null && bookInfo.finished == BookInfo.STATUS_SERIAL_COMPELETED) binding.bookDetailStatus.setText(
            resources.getString(2131820852)
        )
        else binding.bookDetailStatus.setText(resources.getString(2131820853))
        // chapter_count is the format argument; it is null when bookInfo is null.
        binding.bookDetailChapterCount.text =
            getString(2131820609, if (bookInfo != null) bookInfo.chapter_count else null)

        // The scroll content and bottom bar are made visible only after every field above has been
        // bound.
        binding.bookDetailScroll.visibility = View.VISIBLE
        binding.bookDetailBottomBar.visibility = View.VISIBLE //底部操作栏显示
        //切换收藏状态和图标
        updateFavoriteState()
        // Uses the parameter bookInfo with `!!`, so a tap throws if this bind ran with null. The
        // first branch adds the book, switches to the 2131230834 pair and tracks the add with
        // com_book_id. The second branch removes the book and switches back. Both show a toast and
        // set the icons directly, without calling updateFavoriteState.
        binding.bookDetailFavoriteBg.setOnClickListener { v: View? ->
            if (BookDeleter.getInstance().isOnShelf(bookInfo!!)) {
                BookDeleter.getInstance().addBook(bookInfo, UserSession.getCurrentUser())
                ToastUtils.showShort(getString(2131820958))
                binding.bookDetailFavoriteBg.setBackgroundResource(2131230834)
                binding.bookDetailFavoriteIcon.setBackgroundResource(2131623937)
                SensorsConfig.trackAddLibrary(" book_detail", bookInfo.com_book_id)
            } else {
                BookDeleter.getInstance().removeBook(bookInfo, UserSession.getCurrentUser())
                ToastUtils.showShort(getString(2131820846))
                binding.bookDetailFavoriteBg.setBackgroundResource(2131231167)
                binding.bookDetailFavoriteIcon.setBackgroundResource(2131623936)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    //详情尚未加载时，根据网络状态展示对应的缺省页面
    public override fun showRequestError(e: ApiException) {
        // The error page replaces the content only while no detail has loaded yet. A failed reload
        // after a success keeps the page already shown. The offline case makes bookDetailEmptyView
        // visible explicitly, while the online case only changes its content.
        if (bookInfo == null) {
            // The back icon changes here for the error page, and showBookInfo sets a different one
            // once a detail arrives.
            binding.bookDetailBack.setImageResource(2131230933)
            if (!NetworkUtils2.isNetworkAvailable(mContext)) {
                binding.bookDetailEmptyView.visibility = View.VISIBLE
                binding.bookDetailEmptyView.showEmpty(2131820698, 2131230910)
            } else {
                binding.bookDetailEmptyView.showEmpty(2131820695, 2131230908)
            }
        }
    }

    override fun showRecommendBooks(bookInfos: List<BookInfo>) {
        // The title, list and divider of the recommendation section are shown or hidden together.
        // Only a non-empty list reaches showRecommendations.
        ViewUtils2.setVisible(binding.bookDetailRecommendTitle, !bookInfos.isEmpty())
        ViewUtils2.setVisible(binding.bookDetailRecommendList, !bookInfos.isEmpty())
        ViewUtils2.setVisible(binding.bookDetailRecommendLine, !bookInfos.isEmpty())
        if (!bookInfos.isEmpty()) {
            showRecommendations(bookInfos)
        }
    }

    // region Private Methods --------------------------------------------------------------------
    private fun showMoreMenu(owner: View?) {
        // The popup is anchored to the top-end corner of the window. It sits 10dp in from the
        // right and at the top of the visible frame plus 44dp. For example, if the frame top is
        // 72px and 44dp is 132px, yOffset is 204px.
        val popupView = layoutInflater.inflate(2131558613, null)
        //弹窗高度50dp，纵向偏移为状态栏 + 标题栏高度
        //以右上角为基准定位
        val r: Rect = Rect()
        activity?.window?.decorView?.getWindowVisibleDisplayFrame(r)
        val popupHeight = r.top + AppUtil.dpToPx(44f)//状态栏高度+导航栏高度
        val rightMargin = AppUtil.dpToPx(10f)
        val popupWidth = AppUtil.dpToPx(50f)

        // In this PopupWindow constructor the third argument is the height, so the 50dp value
        // named popupWidth sets the popup's height while its width wraps the content.
        val popupWindow = PopupWindow(
            popupView, ViewGroup.LayoutParams.WRAP_CONTENT, popupWidth, true
        )
        //点击空白处关闭弹窗
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        //弹窗动画
        popupWindow.animationStyle = android.R.style.Animation_Dialog

        //位置信息
        val gravity = Gravity.END or Gravity.TOP
        val xOffset = rightMargin // 距离右边的偏移
        val yOffset = popupHeight  // 距离顶部的偏移
        popupWindow.showAtLocation(owner, gravity, xOffset, yOffset)

        //消失时恢复窗口透明度
        popupWindow.setOnDismissListener {
            // On dismiss the host window's alpha goes back to 1.0. With no activity, the safe
            // calls make this a no-op.
            val attributes = activity?.window?.attributes
            attributes?.alpha = 1.0f
            activity?.window?.attributes = attributes
        }

        // A tap anywhere on the popup opens book feedback with type 3, when an activity is
        // attached, and always dismisses the popup.
        popupView.setOnClickListener { v: View? ->
            val hostActivity = activity
            if (hostActivity != null) {
                SendFeedBackActivity.startForBook(
                    hostActivity, 3, bookId
                )
            }
            popupWindow.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    private fun showChapters() {
        // Does nothing until a detail has been loaded.
        if (bookInfo != null)
            ChaptersSheetDialogFragment.showSheet(childFragmentManager, bookInfo, false, true)
    }

    private fun startReading() {
        val id = bookId
        if (id != null) {
            // Looks up a reading record by bookId and com_book_id, with "" when that is missing.
            // The launch flag is true when a record is found and false when none exists.
            RecordManager.getInstance().loadRecord(
                id,
                bookInfo?.com_book_id ?: "",
                object : RecordQuery.RecordListener {
                    override fun onRecordFound(record: ReadingRecord) {
                        ReadActivity.launch(context, bookInfo, true)
                    }

                    override fun onNoRecord() {
                        ReadActivity.launch(context, bookInfo, false)
                    }
                })
        }
    }

    /**
     * The field is assigned before bindBookInfo because bindBookInfo and updateFavoriteState read
     * this.bookInfo rather than the parameter. After binding, the sale tag, the back icon and the
     * two tracking calls are applied.
     */
    override fun showBookInfo(bookInfo: BookInfo?) {
        ViewUtils2.setVisible(binding.bookDetailEmptyView, false) //缺省页面隐藏
        this.bookInfo = bookInfo
        bindBookInfo(bookInfo) //绑定数据
        // The record check runs with a callback that ignores both of its results.
        BookInfo.hasRecord(
            this.bookInfo?.book_id,
            UserSession.getCurrentUser()
        ) { _, _ ->
        }
        updateSaleTag()
        binding.bookDetailBack.setImageResource(2131230935)
        RechargeTracker.getInstance().trackBookView(bookInfo?.book_id, bookInfo?.title)
        RechargeTracker.getInstance().trackBookExposure(bookInfo?.book_id, bookInfo?.title)
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    /**
     * With POSTING the handler runs on the thread that posted the event. Priority 100 puts it
     * ahead of lower-priority subscribers on that same thread. Type 12 reloads the detail; null
     * messages and all other types are ignored.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.POSTING)
    @Keep
    fun onEvent(eventMessage: EventMessage<out Any?>?) {
        if (eventMessage != null) {
            when (eventMessage.type) {
                12 -> loadBookDetail()
                else -> {}
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initExtra is called here, after super.onViewCreated. The status bar is then made
        // transparent with light text.
        initExtra()
        val hostActivity = activity
        if (hostActivity != null) {
            ImmersionBar.with(hostActivity).transparentStatusBar().statusBarDarkFont(false).init()
        }
    }

    /**
     * Only sends the request. The page changes when the presenter calls one of the view callbacks.
     */
    private fun loadBookDetail() {
        val id = bookId
        if (id != null) {
            presenter.getBookDetail(id)
        }
    }

    private fun updateFavoriteState() {
        val info = bookInfo
        // The two icon pairs are the reverse of each other: isOnShelf is true while the book can
        // be added, and then the 2131231167/2131623936 pair is shown. The click handler in
        // bindBookInfo applies the same pairs.
        if (info != null) if (BookDeleter.getInstance().isOnShelf(info)) {
            binding.bookDetailFavoriteBg.setBackgroundResource(2131231167)
            binding.bookDetailFavoriteIcon.setBackgroundResource(2131623936)
        } else {
            binding.bookDetailFavoriteBg.setBackgroundResource(2131230834)
            binding.bookDetailFavoriteIcon.setBackgroundResource(2131623937)
        }
    }

    /**
     * Shows at most three books in a single three-column row. For example, 5 books give subList(0,
     * 3), a view of the first three entries rather than a copy.
     */
    private fun showRecommendations(bookInfos: List<BookInfo>?) {
        // 只显示前3个推荐
        var displayBooks = (bookInfos ?: ArrayList()) as MutableList<BookInfo>
        if ((bookInfos?.size ?: 0) > 3) {
            displayBooks = bookInfos?.subList(0, 3) as MutableList<BookInfo>
        }

        // 设置GridLayoutManager，每行3个
        binding.bookDetailRecommendList.layoutManager = GridLayoutManager(mContext, 3)
        val mAdapter = RecyclerViewBaseAdapter<BookInfo>(
            2131558519, 1, displayBooks
        )
        //推荐书籍点击事件
        mAdapter.setOnItemClickListener { holder: RecyclerViewBaseAdapter.MyViewHolder?, position: Int, model: BookInfo ->
            ReadActivity.openBook(mContext, model)
            SensorsConfig.trackBookClick(model.com_book_id, "book_details_page", "book_detail_recommend", "", position)
            SensorsConfig.setBookModuleContext("book_detail_recommend", "", -1, "detail_recommend")
        }
        binding.bookDetailRecommendList.adapter = mAdapter
    }

    private fun updateSaleTag() {
        // Only sale_type 3 changes the read button text. Other types leave the current text
        // unchanged, including text set by an earlier load.
        if (this.bookInfo != null && this.bookInfo!!.sale_type == 3) {
            binding.bookDetailReadButton.text = getString(2131820717)
        }
    }

    //处理收藏量变化的消息事件，重新更新书籍收藏状态和图标
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddBookShelfEvent(event: BookShelfEvent) {
        // Runs on the main thread, where view updates must happen. The event's contents are
        // ignored and the shelf state is read again from bookInfo.
        updateFavoriteState()
    }

    companion object {
        /**
         * The same key is used to write the id in createInstance and to read it in initViews.
         */
        val BOOK_ID_KEY = "book_id"
        fun createInstance(bookId: String?, fromSource: String?): BookDetailFragment? {
            // A null or empty id returns null instead of a fragment, so callers must handle null.
            // fromSource is stored as given, even null, and initViews turns null into "".
            if (TextUtils.isEmpty(bookId)) {
                return null
            }
            val bundle = Bundle()
            bundle.putString(BOOK_ID_KEY, bookId)
            bundle.putString("from", fromSource)
            val fragment = BookDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
