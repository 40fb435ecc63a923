/*
 * Shows the user's book shelf as a three-column grid with a banner strip, an optional recommended
 * book in the first slot and a trailing placeholder tile, and lets the user open, select and
 * delete books. The presenter loads local and server shelf data and calls back into the
 * BookShelfView methods. Those methods merge results into bookList, the list backing the adapter,
 * and into shelfBooks, the server-side set used to spot newly added books. Adapter selection
 * callbacks switch between normal and edit layouts, and clicks route to search, history, reward,
 * store and retry actions. The recommendation slot is rotated from BookShelfCache on resume and on
 * every book open, and an EventBus message of type 1 clears and reloads the whole shelf.
 */
package com.talrenix.fendalin.view.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import b7.BookShelfView
import c0.ApiCallback
import com.fendalin.baselibrary.request.ApiException
import com.fendalin.baselibrary.request.HttpResult
import com.bumptech.glide.request.RequestOptions
import com.github.landerix.database.table.BookInfo
import com.github.landerix.operation.BannerDataBean
import com.github.landerix.operation.BookShelfRecommendBookBean
import com.talrenix.fendalin.R
import com.talrenix.fendalin.databinding.FragmentBookshelfBinding
import com.talrenix.fendalin.view.actvitity.MainActivity
import com.talrenix.fendalin.view.actvitity.RewardActivity
import com.talrenix.fendalin.view.actvitity.SearchActivity
import com.talrenix.fendalin.view.adapter.BookShelfListAdapter
import com.talrenix.fendalin.view.widget.BannerView
import com.talrenix.pv.presenter.BookShelfPresenter
import com.talrenix.pv.presenter.RecommendBookRecordPresenter
import com.talrenix.reader.reading.ReadActivity
import com.talrenix.sensors.SensorsConfig
import com.talrenix.sensors.base.BaseSensorsTrackCustomFragment
import com.talrenix.ui.main.history.ReadHistoryActivity
import com.talrenix.viewmodel.SwitchPageViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tencent.common.util.NetworkUtils
import com.tencent.common.util.ToastUtils
import common.AppUtil
import x7.AutoBuyRepository
import common.RechargeTracker
import dialog.ConfirmDialog
import event.EventMessage
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as s
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget as i
import com.bumptech.glide.request.transition.Transition as d_2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import dialog.DialogManager
import app.promo.BookShelfCache
import shape.ShapeDrawables
import j0.BookDeleter
import user.UserManager
import utils.DensityUtils
import util.ListUtils
import util.NetworkUtils2
import e0.UserSession
import utils.ViewUtils2

/**
 * Acts as the presenter's view, the adapter's selection listener and the click handler for the
 * toolbar and empty-view buttons.
 */
class BookShelf2Fragment : BaseSensorsTrackCustomFragment<FragmentBookshelfBinding, BookShelfPresenter>(), BookShelfView, BookShelfListAdapter.SelectionListener, View.OnClickListener {

    private lateinit var mAdapter: BookShelfListAdapter
    private lateinit var model: SwitchPageViewModel

    /**
     * Rows handed to the adapter: an optional recommended book at index 0, then shelf books, then
     * the placeholder tile appended by addPlaceholderBook.
     */
    private var bookList: MutableList<BookInfo> = ArrayList()
    /**
     * Books reported by the presenter's server calls; each new batch is compared against it in
     * onBooksLoaded, and it is passed back to updateLocalBooks.
     */
    private var shelfBooks: MutableList<BookInfo> = ArrayList()
    /**
     * Ids that were not in shelfBooks when their batch arrived; opening one of these books calls
     * addToLibrary, and the id is dropped once that call succeeds.
     */
    private var newBookIds: MutableList<String> = ArrayList()
    /**
     * Copy of the last non-empty banner data, indexed by the banner view's click position.
     */
    private var banners: MutableList<BannerDataBean> = ArrayList()

    override fun getLayoutId(): Int = 2131558494

    override fun needEventBus(): Boolean = true

    override fun initExtras() {
        super.initExtras()
        binding.recyclerView.setLayoutManager(GridLayoutManager(requireActivity(), 3))
        binding.recyclerView.setHasFixedSize(true)
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mAdapter = BookShelfListAdapter(bookList)
        binding.recyclerView.setAdapter(mAdapter)
        mAdapter.setListener(this)
        binding.closeBannerButton.background = ShapeDrawables.createRoundRect(mContext, 6, 2131099732)
    }

    override fun initData() {
        setLoadingVisible(true)
        presenter.loadBookListFromDB()
        presenter.getBanner()
        // The model is assigned after the presenter calls, so callbacks that arrive earlier must
        // check ::model.isInitialized, as showRecommendBooks does.
        model = ViewModelProvider(mContext as FragmentActivity).get(SwitchPageViewModel::class.java)
    }

    override fun initListener() {
        binding.selectAllButton.setOnClickListener { view -> onSelectAllClick(view) }
        binding.deleteButton.setOnClickListener(this)
        binding.editButton.setOnClickListener(this)
        binding.cancelEditButton.setOnClickListener(this)
        binding.searchButton.setOnClickListener(this)
        binding.goToStoreButton.setOnClickListener(this)
        binding.rewardButton.setOnClickListener(this)
        binding.historyButton.setOnClickListener(this)
        binding.closeBannerButton.setOnClickListener(this)
        binding.emptyView.setOnClickListener(this)
        // The click position indexes banners, which showBanners fills with the same data whose
        // size it passes to setCount.
        binding.bannerView.setOnBannerClickListener(object : BannerView.OnBannerClickListener {
            override fun onBannerClick(position: Int) {
                presenter.onBannerClick(mContext, banners[position])
            }

            override fun onBannerSelected(position: Int) {}
        })
    }

    override fun isStatusBarDark(): Boolean {
        return resources.getBoolean(2131034117)
    }

    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        // Matches on view ids; a null view or an id not listed falls through to the tracking call
        // at the end.
        when (view?.id) {
            R.id.bt_start_read -> if (::mAdapter.isInitialized) {
                mAdapter.enterNormalMode()
            }
            R.id.tv_edit_mode -> if (::mAdapter.isInitialized) {
                mAdapter.enterEditMode(null)
            }
            R.id.delete_btn -> deleteSelectedBooks()
            R.id.mGoToStore -> (mContext as MainActivity).selectDiscoverTab()
            R.id.search_box -> SearchActivity.startWithSource(
                mContext,
                "Library"
            )

            R.id.action_history -> startActivity(Intent(requireActivity(), ReadHistoryActivity::class.java))
                    .also {
                        requireActivity().overridePendingTransition(2130772023, 2130771987)
                    }
            R.id.action_reward -> startActivity(Intent(requireActivity(), RewardActivity::class.java))
                    .also {
                        requireActivity().overridePendingTransition(2130772023, 2130771987)
                    }
            // Retry from the empty view: offline it shows a toast; without a stored token it shows
            // loading and starts auto-login; otherwise it hides the empty view and refetches the
            // shelf from the server.
            R.id.pulse_view -> if (NetworkUtils2.isConnected(mContext)) {
                if (TextUtils.isEmpty(UserSession.getToken())) {
                    setLoadingVisible(true)
                    UserManager.getInstance().autoLogin()
                } else {
                    binding.emptyView.visibility = View.GONE
                    (presenter as BookShelfPresenter).getAllShelfBooks()
                }
            } else {
                showToast(getString(2131820828))
            }
            R.id.rl_close -> binding.rlBanner.visibility = View.GONE
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onRefreshError(e: ApiException?) {
        setLoadingVisible(false)
        // Offline errors only clear the loading state; online, the shelf books already held are
        // passed to updateLocalBooks in place of the failed result.
        if (!NetworkUtils.isConnected()) return
        (presenter as BookShelfPresenter).updateLocalBooks(shelfBooks)
    }

    override fun showRequestError(e: ApiException?) {
        // Only the trailing placeholder (and at most one more item) is present
        if (bookList.size < 2) {
            setLoadingVisible(false)
            // Offline, the empty view is made visible with its tips; online, only its tips change,
            // so it stays hidden unless it was already visible.
            if (!NetworkUtils2.isConnected(mContext)) {
                binding.emptyView.visibility = View.VISIBLE
                binding.emptyView.showTips(2131820698, 2131230910)
            } else {
                binding.emptyView.showTips(2131820695, 2131230908)
            }
        }
    }

    override fun onSpecialBookClicked() {
        if (mContext is MainActivity) {
            (mContext as MainActivity).selectDiscoverTab()
        }
    }

    override fun onBookClicked(b: BookInfo) {
        ReadActivity.start(requireActivity(), b)
        val sensorsConfig = SensorsConfig.instance
        // Recommended books are tracked under the library_recommend label; other books get an
        // empty label here and library as their module.
        sensorsConfig.trackBookClick(b.com_book_id, "library", if (b.isRecommendBook) "library_recommend" else "", "", 0)
        sensorsConfig.setBookModuleContext(if (b.isRecommendBook) "library_recommend" else "library", "", -1, if (!b.isRecommendBook) "library" else "library_recommend")
        // Called on every open, so each opened book advances the recommendation cache and may
        // replace or remove the first tile.
        refreshRecommendBook()
        if (b.isRecommendBook) {
            RecommendBookRecordPresenter().record(b.book_id, 0)
        }
        // A book found in newBookIds is added to the library; its id is removed only in the
        // success callback, so after a failed request the next open of that book calls
        // addToLibrary again.
        if (newBookIds.isNotEmpty()) {
            if (newBookIds.contains(b.book_id)) {
                (presenter as BookShelfPresenter).addToLibrary(b.book_id, object : ApiCallback<Any?>() {
                    override fun onSuccess(result: HttpResult<*>, t: Any?) {
                        if (newBookIds.contains(b.book_id)) {
                            newBookIds.remove(b.book_id)
                        }
                    }
                })
                // Records the book with 1 when it was newly added, while the earlier call records
                // 0 for a recommended book.
                RecommendBookRecordPresenter().record(b.book_id, 1)
            }
        }
        RechargeTracker.getInstance().trackBookRead(b.book_id, b.title)
        // Drops the opened recommendation from BookShelfCache.
        if (b.isRecommendBook) {
            BookShelfCache.removeShelfBook(b.book_id)
        }
    }

    override fun onSelectionCountChanged(selectedCount: Int) {
        // Example: with three rows selected, the button shows the string resource followed by "
        // (3)".
        binding.deleteButton.text = "${getString(2131821035)} ($selectedCount)"
    }

    override fun onEditModeEntered() {
        val params = binding.recyclerView.layoutParams as FrameLayout.LayoutParams
        // Reserves 56dp below the grid while the edit bottom bar is shown; onNormalModeEntered
        // resets the margin to 0.
        params.bottomMargin = AppUtil.dp2px(56f)
        binding.recyclerView.layoutParams = params
        binding.normalTopBar.visibility = View.GONE
        binding.editBottomBar.visibility = View.VISIBLE
        binding.editTopBar.visibility = View.VISIBLE
        if (mContext is MainActivity) {
            (mContext as MainActivity).hideTabBar()
        }
    }

    override fun onNormalModeEntered() {
        val params = binding.recyclerView.layoutParams as FrameLayout.LayoutParams
        params.bottomMargin = AppUtil.dp2px(0f)
        binding.recyclerView.layoutParams = params
        binding.normalTopBar.visibility = View.VISIBLE
        binding.editBottomBar.visibility = View.GONE
        binding.editTopBar.visibility = View.GONE
        if (mContext is MainActivity) {
            (mContext as MainActivity).showTabBar()
        }
    }

    /**
     * Each incoming book whose id is absent from shelfBooks goes into newBookIds before the batch
     * is appended, so on the first load, with shelfBooks empty, every id counts as new. Example:
     * if shelfBooks holds A and B and the batch holds B and C, only C is added.
     */
    override fun onBooksLoaded(list: List<BookInfo>) {
        if (list.isNotEmpty()) {
            for (oldBook in list) {
                var isExist = false
                for (olderBook in shelfBooks) {
                    if (olderBook.book_id == oldBook.book_id) {
                        isExist = true
                        break
                    }
                    isExist = false
                }
                if (!isExist) {
                    newBookIds.add(oldBook.book_id)
                }
            }
            shelfBooks.addAll(list)
            SensorsConfig.instance.reportBookstoreStats(shelfBooks)
        }
        // Runs even for an empty batch, so the local store is always updated from shelfBooks and
        // loading is cleared.
        presenter.updateLocalBooks(shelfBooks)
        setLoadingVisible(false)
    }

    override fun updateShelfBooks(t: List<BookInfo>) {
        // Replaces the contents in place and keeps the same list object.
        shelfBooks.clear()
        shelfBooks.addAll(t)
    }

    override fun onBookListLoaded(books: List<BookInfo>) {
        // On an empty result, loading stays visible, and the empty view is not shown here.
        if (books.isNotEmpty()) {
            setLoadingVisible(false)
        }

        // First fill, when bookList is empty on the first load or after onEvent cleared it: the
        // books plus the placeholder become the adapter data.
        if (bookList.isEmpty()) {
            ViewUtils2.setVisible(binding.emptyView, false)
            bookList.addAll(books)
            addPlaceholderBook()
            mAdapter.setNewData(bookList)
        } else {
            // Keep the recommended book that sits at the top of the shelf
            val recommendBook = bookList[0]
            bookList.clear()
            if (recommendBook.isRecommendBook) {
                bookList.add(recommendBook)
            }
            // Example: rows R, A, placeholder with a new result of A, B become R, A, B and then
            // the placeholder, so a refresh keeps the recommendation.
            bookList.addAll(books)
            mAdapter.setNewData(bookList)
            addPlaceholderBook()
        }
    }

    override fun showBanners(bannerData: MutableList<BannerDataBean>) {
        // The banner strip hides on an empty list, but banners and the banner view keep their
        // previous contents.
        ViewUtils2.setVisible(binding.rlBanner, bannerData.isNotEmpty())
        if (bannerData.isNotEmpty()) {
            banners.clear()
            banners.addAll(bannerData)
            binding.bannerView.setCount(bannerData.size)
            loadBanners(bannerData)
        }
    }

    override fun showRecommendBooks(books: List<BookShelfRecommendBookBean>) {
        if (books.isEmpty()) return
        // Caches the whole list, then takes one book for the first slot; nothing is inserted if
        // the cache yields null.
        BookShelfCache.cacheRecommendBooks(books)
        val recommendBook = BookShelfCache.nextShelfBook()
        recommendBook?.let {
            bookList.add(0, it)
            mAdapter.setNewData(bookList)
        }
        // Exposure is tracked here only after the model exists and only when its current page is
        // 1.
        if (::model.isInitialized) {
            if (model.getCurrentPage().value == 1) {
                SensorsConfig.instance.trackModuleExposure("library", "library_recommend", "")
            }
        }
    }

    private fun loadBanners(list: MutableList<BannerDataBean>) {
        // Each load captures its own index, so bitmaps that arrive out of order still fill the
        // matching banner slot.
        for (index in list.indices) {
            // Glide is bound to the application context, so the request is not tied to this
            // fragment's lifecycle.
            Glide.with(AppUtil.getContext()).asBitmap()
                .load(list[index].img)
                .dontAnimate()
                .placeholder(2131230906)
                .error(2131230906)
                .apply(RequestOptions.bitmapTransform(s(DensityUtils.dp2px(requireActivity(), 8f))))
                .into(object : i<Bitmap?>(AppUtil.dp2px(320f), AppUtil.dp2px(75f)) {
                    override fun onResourceReady(bitmap: Bitmap, transition: d_2<in Bitmap?>?) {
                        // Recycled bitmaps are skipped and leave the slot unchanged.
                        if (!bitmap.isRecycled) {
                            binding.bannerView.setBannerImage(index, bitmap)
                        }
                    }
                })
        }
    }

    /**
     * nextShelfBook is called before the empty check, so the cache advances even when there is
     * nothing to show. A new recommendation replaces a leading one in place, or else goes first.
     * Without one, a leading recommendation is removed so the shelf starts with real books.
     */
    private fun refreshRecommendBook() {
        val bookShelfRecommendBookBean = BookShelfCache.nextShelfBook()
        if (bookList.isEmpty()) return
        if (bookShelfRecommendBookBean != null) {
            if (bookList[0].isRecommendBook) {
                // Replacing in place keeps the row count and the positions of the shelf books
                // unchanged.
                bookList[0] = bookShelfRecommendBookBean
                mAdapter.notifyItemChanged(0)
            } else {
                bookList.add(0, bookShelfRecommendBookBean)
                mAdapter.notifyItemInserted(0)
            }
        } else if (ListUtils.isNotEmpty(bookList) && bookList[0].isRecommendBook) {
            bookList.removeAt(0)
            mAdapter.notifyItemRemoved(0)
        }
    }

    private fun deleteSelectedBooks() {
        if (!::mAdapter.isInitialized) return
        val selectedPositions = mAdapter.getSelectedPositions()
        // The confirmation dialog opens only when at least one row is selected; otherwise a toast
        // is shown.
        if (selectedPositions.isEmpty()) {
            ToastUtils.showShort(getString(2131820941))
            return
        }
        DialogManager.getInstance().showConfirmDialog(
            requireActivity(),
            getString(2131820957),
            getString(2131820956),
            "",
            "",
            object : ConfirmDialog.ConfirmListener {
                override fun onConfirm() {
                    val booksToDelete = ArrayList<BookInfo>()
                    val selectedBookIds = ArrayList<String>()
                    // Selection is read again at confirm time and resolved against adapter data
                    // before edit mode ends and before bookList shrinks, so the positions still
                    // point at the chosen rows.
                    mAdapter.getSelectedPositions().forEach { position ->
                        val book = mAdapter.data[position]
                        booksToDelete.add(book)
                        // Only non-empty ids go to AutoBuyRepository, while every selected book,
                        // including one with an empty id, goes to BookDeleter.
                        if (mAdapter.data.isNotEmpty() && mAdapter.data[position]?.book_id?.isNotEmpty() == true) {
                            selectedBookIds.add(mAdapter.data[position]?.book_id ?: "")
                        }
                    }
                    AutoBuyRepository.removeBooks(selectedBookIds)
                    BookDeleter.getInstance().deleteBooks(booksToDelete, UserManager.getInstance().getUserId())
                    mAdapter.enterNormalMode()
                    // Removes the entries taken from the adapter data, matched by equals, then
                    // resets the adapter with the shortened list.
                    bookList.removeAll(booksToDelete)
                    mAdapter.setNewData(bookList)
                }

                override fun onCancel() {}
            })
    }

    // Appends the trailing placeholder item shown after the shelf books
    private fun addPlaceholderBook() {
        // The placeholder is a blank BookInfo marked only by the adapter's special id.
        val placeholderBook = BookInfo()
        placeholderBook.book_id = BookShelfListAdapter.getSpecialBookId()
        bookList.add(placeholderBook)
    }

    override fun onResume() {
        super.onResume()
        // Refetches from the server only while no shelf books are held.
        if (shelfBooks.isEmpty()) {
            presenter.getAllShelfBooks()
        }
        RechargeTracker.getInstance().setSource("")
        RechargeTracker.getInstance().trackPageView(getString(2131820818), BookShelf2Fragment::class.java.simpleName)
        AutoBuyRepository.setSource("library")
        // If the model's current page differs from its target page, the target page becomes
        // current; a null current page leaves it unchanged.
        model.getCurrentPage().value?.takeIf { it != model.getTargetPage() }?.let {
            model.setCurrentPage(model.getTargetPage())
        }
        // Each resume advances the recommendation cache, and exposure is then tracked without the
        // page check used in showRecommendBooks.
        refreshRecommendBook()
        SensorsConfig.instance.trackModuleExposure("library", "library_recommend", "")
    }

    /**
     * Subscribed on the main thread, so it can update the adapter and views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    @SuppressLint("NotifyDataSetChanged")
    fun onEvent(event: EventMessage<*>?) {
        if (event != null) {
            if (event.type == 1) {
                val data = event.data
                // A true payload clears bookList and the adapter, then requests both the server
                // and the local lists; with bookList empty, onBookListLoaded takes its first-fill
                // branch and re-adds the placeholder. Any other payload only clears loading.
                if (data is Boolean && data) {
                    bookList.clear()
                    if (::mAdapter.isInitialized) {
                        mAdapter.notifyDataSetChanged()
                    }
                    (presenter as BookShelfPresenter).getAllShelfBooks()
                    (presenter as BookShelfPresenter).loadBookListFromDB()
                } else {
                    setLoadingVisible(false)
                }
            }
        }
    }

    @SensorsDataInstrumented
    private fun onSelectAllClick(view: View?) {
        mAdapter.selectAll()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
