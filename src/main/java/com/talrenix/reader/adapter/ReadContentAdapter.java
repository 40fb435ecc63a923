/*
 * Shows one book as a vertically scrolling list of pages in a RecyclerView. The first item is a
 * head page holding book info, chapters follow, and a recommendation page can be appended at the
 * end. Binding a chapter reads it from ChapterCache when a non-empty file exists. Otherwise it
 * downloads the chapter file from its url, or asks ReadPresenter whether payment is needed, which
 * leads to a download, a single-chapter text fetch or a paid intro shown in ReadPayView2. A
 * finished download or save ends in notifyItemChanged at the chapter's index, so the next bind
 * finds the text in the cache. A scroll listener added in onAttachedToRecyclerView keeps
 * currentPosition, lastPosition, topOffset and per-position read start times up to date, and these
 * drive read-time uploads, analytics and the activity's current chapter; the public methods change
 * the shared chapters list and then notify only the positions they touched.
 */
package com.talrenix.reader.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import user.UserManager;

import c0.ApiCallback;
import api.ResponseCallback;

import cache.ChapterCache;

import com.fendalin.baselibrary.request.ApiException;
import com.fendalin.baselibrary.request.HttpResult;
import com.fendalin.bean.model.api.APIError;
import com.github.landerix.database.table.BookChapter;
import com.github.landerix.database.table.BookInfo;
import com.github.landerix.database.table.ReadTimeRecord;
import com.github.landerix.database.table.ReadingRecord;
import com.github.landerix.model.ChapterIntroBean;
import com.github.landerix.zhifu.AutoPayResultBean;
import com.talrenix.fendalin.view.widget.BookEndRecommendView;
import com.talrenix.fendalin.view.widget.HeadPageView;
import com.talrenix.pv.presenter.BookDetailPresenter;
import com.talrenix.pv.presenter.ReadPresenter;
import com.talrenix.reader.reading.ReadActivity;
import com.talrenix.sensors.SensorsConfig;
import com.talrenix.ui.read.ReadPayView2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import download.DownloadListener;
import d7.DownloadManager;
import download.DownloadTask;

import event.ChapterLoadEvent;

import x7.AutoBuyRepository;
import helper.ChapterTextRenderer;
import helper.FileUtils;
import common.RechargeTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import log.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;

import h0.BodyCallback;

import okhttp3.ResponseBody;

import g7.PayGlobals;

import retrofit2.Call;
import retrofit2.Response;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import settings.ReadSettings;

import tracker.RecommendTracker;

import utils.DensityUtils;
import util.EventBus;
import util.FastClickGuard;
import util.ListUtils;
import util.NetworkUtils2;
import e0.StatusBarUtils;
import y7.ThreadPools;
import util.ToastUtils2;
import e0.UserSession;

/**
 * View types are 0 for the head page, 2 for the recommendation page and 1 for chapters; 1 is also
 * returned for positions past the end of the list, which onBindViewHolder then skips.
 */
public class ReadContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives chapter item clicks, together with the holder's binding position, from
     * onChapterItemClick.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Set through setContentTouchListener and attached to every chapter item view; the head page,
     * recommendation and loading-text clicks also call it directly with a null MotionEvent, so it
     * has to accept null.
     */
    private View.OnTouchListener onTouchListener;
    /**
     * Chosen by initTypeface from the font setting and applied to four text views on each chapter
     * bind.
     */
    private Typeface typeface;
    /**
     * Taken from the parent group passed to the first onCreateViewHolder call and kept from then
     * on.
     */
    private RecyclerView parentRecyclerView;
    /**
     * Set in onAttachedToRecyclerView; until then it is null, so every scroll helper checks it
     * before use.
     */
    private RecyclerView recyclerView;
    /**
     * Text view of the chapter last rendered or found at scroll idle; the idle handler checks
     * whether it has text before reporting that chapter 1 loaded.
     */
    private TextView currentContentView;
    private BookInfo bookInfo;
    /**
     * Handed to ReadPresenter.saveReadRecord unchanged; it is set only through setReadingRecord.
     */
    private ReadingRecord readingRecord;
    /**
     * Adapter position of the page being read, updated from the last visible item while scrolling;
     * several methods clamp it into 0..size-1 before indexing chapters.
     */
    private int currentPosition;
    /**
     * Position whose reading timer is running in readStartTimes; it moves to currentPosition only
     * when a scroll settles on a different page.
     */
    private int lastPosition;
    /**
     * Pixel top of the current item at scroll idle, or the value from the reading record; used as
     * the scroll offset when restoring a cached chapter and saved into the read record.
     */
    private int topOffset;
    /**
     * Synthetic page built by setRecommendBooks and appended by addRecommendPage; it stays null
     * when no recommendations were given.
     */
    private BookChapter recommendChapter;
    /**
     * When true, the first list load scrolls to position 1 instead of the saved record, and cached
     * chapter binds trigger browse tracking.
     */
    private boolean readFromStart;
    private ChapterChangeListener chapterChangeListener;
    /**
     * Chapter position from the reading record, with -1 meaning none; restoring scrolls to
     * recordChapterPos + 1 because the head page occupies position 0.
     */
    private int recordChapterPos = -1;
    /**
     * Maps an adapter position to the millisecond time its reading started; uploadReadTime and
     * saveReadTime read it to measure reading duration.
     */
    private final Map<Integer, Long> readStartTimes = new HashMap<>();
    /**
     * Auto-buy state captured on the first list load; a later shorter list rebinds all chapters
     * when the state has changed, unless the captured value is "-1".
     */
    private String autoBuyState = "";
    // Message 100 shows the load error layout of the chapter view holder carried in msg.obj
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so any thread can send message 100 and the view changes still
        // happen on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                Object object = msg.obj;
                if (object instanceof ChapterViewHolder) {
                    ChapterViewHolder viewHolder = (ChapterViewHolder) object;
                    ReadContentAdapter.this.showLoadError(viewHolder.payLayout, viewHolder.loadTextView, viewHolder.loadIconView);
                    // Hides the loading and pay views so only the error layout set by
                    // showLoadError remains visible.
                    viewHolder.bookLoadingLayout.setVisibility(View.GONE);
                    viewHolder.readPayView.setVisibility(View.GONE);
                }
            }
        }
    };
    private final Context context;
    private final LayoutInflater inflater;
    private final ReadSettings readSettings;
    /**
     * Stored as given, not copied, and returned by getChapters, so changes made through either
     * reference alter what the adapter shows without any notification.
     */
    private final List<BookChapter> chapters;
    private final ReadPresenter readPresenter;
    /**
     * PagerSnapHelper that setPagerSnapEnabled attaches or detaches on every scroll callback.
     */
    private final SnapHelper snapHelper;

    /**
     * With null chapters a one-item list holding a head page is built, so position 0 exists for
     * head page binding before any chapter arrives.
     */
    public ReadContentAdapter(Context context, List<BookChapter> chapters) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.readSettings = ReadSettings.getInstance();
        if (chapters != null) {
            this.chapters = chapters;
        } else {
            List<BookChapter> list = new ArrayList<>();
            this.chapters = list;
            BookChapter bookChapter = new BookChapter();
            bookChapter.isHeadPage = true;
            list.add(bookChapter);
        }
        // Must run after the context field is set, because the asset fonts are loaded through
        // this.context.
        initTypeface();
        this.readPresenter = new ReadPresenter();
        this.snapHelper = new PagerSnapHelper();
    }

    /**
     * A chapter with a url is downloaded directly; without one, getChapterContent first asks the
     * server whether payment is needed and gets the download url from that answer.
     */
    private void loadFromNetwork(BookChapter bookChapter, ChapterViewHolder viewHolder) {
        if (!TextUtils.isEmpty(bookChapter.getUrl())) {
            downloadChapterTxt(bookChapter, viewHolder);
        } else {
            getChapterContent(bookChapter, viewHolder);
        }
    }

    /**
     * Rebinds the given position and its two neighbours so setting changes reach the pages that
     * are on or next to the screen. A position of -1 means currentPosition, and positions past the
     * end are clamped: with 5 items and position 7 it becomes 4, items 4 and 3 are notified, and 5
     * is skipped as out of range.
     */
    private void refreshAround(int position) {
        if (position == -1) {
            position = this.currentPosition;
        }
        if (ListUtils.isEmpty(this.chapters)) {
            return;
        }
        if (position >= this.chapters.size()) {
            position = this.chapters.size() - 1;
        }
        notifyItemChanged(position);
        if (position > 0) {
            notifyItemChanged(position - 1);
        }
        if (ListUtils.isNotEmpty(this.chapters)) {
            position++;
            if (position < this.chapters.size()) {
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Load errors go to ReadActivity only; with any other context they are dropped.
     */
    private void onLoadError(ApiException apiException) {
        Context context = this.context;
        if (context instanceof ReadActivity) {
            ((ReadActivity) context).onLoadError(apiException);
        }
    }

    /**
     * Fetches the book detail for the head page while the activity shows its loading indicator.
     * When FastClickGuard.check reports a repeated call, the request is skipped. Both callbacks
     * touch the activity only while it is neither finishing nor destroyed.
     */
    private void loadHeadPageInfo(String bookId) {
        if (FastClickGuard.check()) {
            return;
        }
        if (this.context instanceof ReadActivity) {
            ((ReadActivity) this.context).setLoadingVisible(true);
        }
        new BookDetailPresenter().getBookDetail(bookId, 1, new ApiCallback<BookInfo>() {
            @Override
            public void onFail(ApiException apiException) {
                super.onFail(apiException);
                if (ReadContentAdapter.this.context instanceof ReadActivity
                        && !((ReadActivity) ReadContentAdapter.this.context).isFinishing()
                        && !((ReadActivity) ReadContentAdapter.this.context).isDestroyed()) {
                    ((ReadActivity) ReadContentAdapter.this.context).setLoadingVisible(false);
                }
            }

            @Override
            public void onSuccess(HttpResult httpResult, BookInfo info) {
                if (ReadContentAdapter.this.context instanceof ReadActivity
                        && !((ReadActivity) ReadContentAdapter.this.context).isFinishing()
                        && !((ReadActivity) ReadContentAdapter.this.context).isDestroyed()) {
                    ((ReadActivity) ReadContentAdapter.this.context).setLoadingVisible(false);
                    ReadContentAdapter.this.setHeadPageInfo(info);
                    // A list with fewer than two items holds only the head page, so the activity
                    // is asked to load the free chapters once the book info is known.
                    if (ReadContentAdapter.this.chapters.size() < 2) {
                        ((ReadActivity) ReadContentAdapter.this.context).loadFreeChapters();
                    }
                }
            }
        });
    }

    /**
     * Writes the response body to the chapter cache on an io thread and then, on the main thread,
     * rebinds the chapter so loadChapter reads the new file. An error is ignored by the empty
     * error consumer, so no rebind happens in that case.
     */
    @SuppressLint("CheckResult")
    private void saveChapterTxt(final BookChapter bookChapter, ResponseBody body) {
        Observable.<Boolean>create(emitter -> writeChapterTxt(bookChapter, body, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saved -> onChapterTxtSaved(bookChapter, saved), throwable -> {
                });
    }

    /**
     * Saves the start time of the page in lastPosition; a missing or zero start time is skipped.
     * bookInfo must be set by then.
     */
    private void saveReadTime() {
        Long startTime = this.readStartTimes.get(this.lastPosition);
        if (startTime != null && startTime.longValue() != 0L) {
            ReadTimeRecord.Companion.saveReadTimeRecord(this.bookInfo.getBook_id(), startTime);
        }
    }

    /**
     * Scrolls only when a LinearLayoutManager is attached and the position is inside the list;
     * offset 0 puts the item's top at the top of the list.
     */
    private void scrollToPosition(int position) {
        RecyclerView view = this.recyclerView;
        if (view != null && view.getLayoutManager() instanceof LinearLayoutManager
                && this.chapters.size() > position) {
            ((LinearLayoutManager) this.recyclerView.getLayoutManager())
                    .scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Font type 0 uses the system default and types 1 and 2 load fonts from assets. Any other
     * value keeps the previous typeface, which is still null if no value has matched yet.
     */
    private void initTypeface() {
        int fontType = ReadSettings.getInstance().getFontType();
        if (fontType == 0) {
            this.typeface = Typeface.DEFAULT;
        } else if (fontType == 1) {
            this.typeface = Typeface.createFromAsset(this.context.getAssets(), "font/font_type_1.ttf");
        } else if (fontType == 2) {
            this.typeface = Typeface.createFromAsset(this.context.getAssets(), "font/font_type_2.ttf");
        }
    }

    /**
     * Full-height layouts are used for loading, error and pay states so one page fills the screen,
     * while real chapter text uses wrap content so the item grows with the text. The view must
     * already have layout params from inflation, and the top padding equals the status bar height.
     */
    private void setContentLayoutParams(View view, boolean matchParent) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = matchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setPadding(0, StatusBarUtils.getStatusBarHeight(this.context), 0, 0);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Snapping is switched on and off while scrolling. SnapHelper returns early when attached
     * again to the view it already holds, so repeated calls with the same flag do little work; any
     * exception is printed and ignored.
     */
    private void setPagerSnapEnabled(boolean snap) {
        try {
            if (snap) {
                RecyclerView view = this.recyclerView;
                if (view != null && view.getLayoutManager() != null) {
                    this.snapHelper.attachToRecyclerView(this.recyclerView);
                }
            } else {
                this.snapHelper.attachToRecyclerView(null);
            }
        } catch (Exception e10) {
            e10.printStackTrace();
        }
    }

    /**
     * Resets a chapter holder to its loading state with the current reading settings, wires its
     * listeners and then starts loadChapter. Bind happens for neighbours as well as the visible
     * page, so each of these steps also runs for pages not yet on screen.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindChapterHolder(final int position, final ChapterViewHolder viewHolder) {
        if (position >= this.chapters.size()) {
            return;
        }
        BookChapter bookChapter = getChapter(position);
        // Cleared on every bind; the load steps below set it again while a request is pending.
        bookChapter.isLoading = false;
        viewHolder.chapterIndex = bookChapter.getIndex();
        viewHolder.tvContent.setTypeface(this.typeface);
        viewHolder.tvTitle.setTypeface(this.typeface);
        viewHolder.bookLoadText.setTypeface(this.typeface);
        viewHolder.bottomTitle.setTypeface(this.typeface);
        // Offline shows the retry layout and hides the loading layout; online does the reverse, so
        // an offline bind shows the retry layout and starts no spinner.
        viewHolder.payLayout.setVisibility(NetworkUtils2.isNetworkAvailable(this.context) ? View.GONE : View.VISIBLE);
        viewHolder.bookLoadingLayout.setVisibility(!NetworkUtils2.isNetworkAvailable(this.context) ?
                View.GONE : View.VISIBLE);
        viewHolder.readPayView.setVisibility(View.GONE);
        setContentLayoutParams(viewHolder.rlContent, true);
        viewHolder.tvContent.setText("");
        viewHolder.tvTitle.getPaint().setFakeBoldText(true);
        viewHolder.bottomTitle.getPaint().setFakeBoldText(true);
        viewHolder.tvTitle.setText(bookChapter.getTitle());
        viewHolder.bottomTitle.setText(bookChapter.getTitle());
        viewHolder.bookLoadText.setText(this.context.getString(2131820742));
        viewHolder.tvTitle.setTextColor(this.readSettings.getTheme().getTextColor());
        viewHolder.tvContent.setTextColor(this.readSettings.getTheme().getTextColor());
        viewHolder.bookLoadText.setTextColor(this.readSettings.getTheme().getTextColor());
        viewHolder.bottomTitle.setTextColor(this.readSettings.getTheme().getTextColor());
        viewHolder.bookLoadingLayout.setBackgroundColor(this.readSettings.getTheme().getBackgroundColor());
        // Titles are 6 sp larger than the body, so with a text size of 18 the titles use 24 and
        // the body 18.
        viewHolder.tvTitle.setTextSize(this.readSettings.getTextSize() + 6);
        viewHolder.tvContent.setTextSize(this.readSettings.getTextSize());
        viewHolder.bookLoadText.setTextSize(this.readSettings.getTextSize());
        viewHolder.bottomTitle.setTextSize(this.readSettings.getTextSize() + 6);
        // Extra line spacing is the lineSpace setting times the value DensityUtils.dp gives for 9
        // dp; a setting of 2 adds twice that amount between lines.
        viewHolder.tvContent.setLineSpacing(
                this.readSettings.getLineSpace() * DensityUtils.dp(this.context, 9.0F),
                1.0f);
        // Neighbour binds also call this, so the activity's current chapter can briefly point at a
        // prefetched page until the scroll idle handler sets the visible one.
        if ((this.context instanceof ReadActivity) && !TextUtils.isEmpty(bookChapter.getChapter_id())) {
            ((ReadActivity) this.context).setCurrentChapter(
                    bookChapter.getChapter_id(),
                    bookChapter.getCid(),
                    bookChapter.getIndex()
            );
        }
        // The listeners are created again on each bind because they capture this bind's position
        // and holder.
        viewHolder.payLayout.setOnClickListener(view -> ReadContentAdapter.this.onRetryClick(position, viewHolder, view));
        viewHolder.bookLoadText.setOnClickListener(view -> ReadContentAdapter.this.onLoadTextClick(view));
        viewHolder.readPayView.setOnAutoPayCheckChangeListener(chapterIndex -> ReadContentAdapter.this.onAutoPayCheckChanged(chapterIndex));
        // Runs last, after the placeholders are set, so a cached chapter replaces them right away
        // within this bind.
        loadChapter(bookChapter, viewHolder);
    }

    /**
     * Uses the chapter index as an adapter position, which matches while the head page is at 0 and
     * chapters follow in index order.
     */
    private void onChapterUnavailable(int position) {
        ToastUtils2.show(this.context.getString(2131820607));
        if (position < this.chapters.size()) {
            scrollToPosition(position);
        }
    }

    private boolean isActivityAlive() {
        Context context = this.context;
        return context instanceof ReadActivity &&
                !((ReadActivity) context).isFinishing() &&
                !((ReadActivity) this.context).isDestroyed();
    }

    /**
     * Rebinds the current page once when it is not cached and either carries needRefresh or, with
     * PayGlobals.autoPay on, has an intro that needs payment and whose notEnough flag is false.
     * Callers must keep currentPosition inside the list, and bookInfo must be set.
     */
    private void refreshCurrentIfNeeded() {
        BookChapter current = this.chapters.get(this.currentPosition);
        if (!ChapterCache.isCached(this.bookInfo.getBook_id(), current.getChapter_id(), current.getUpdate_time())
                && (current.needRefresh
                || PayGlobals.autoPay && current.introBean != null && current.introBean.needPay
                && !current.introBean.notEnough)) {
            // The flag is cleared first so that later scroll settles on the same page do not
            // rebind it again.
            this.chapters.get(this.currentPosition).needRefresh = false;
            notifyItemChanged(this.currentPosition);
        }
    }

    /**
     * Downloads the chapter file through DownloadManager and shows it once the task reports status
     * 4. Offline it goes straight to the error layout and posts a failed load event.
     */
    private void downloadChapterTxt(final BookChapter bookChapter, final ChapterViewHolder viewHolder) {
        bookChapter.isLoading = true;
        // isLoading stays true on this early return; the next bind resets it.
        if (!NetworkUtils2.isNetworkAvailable(this.context)) {
            Logger.debug("ReadContentAdapter",
                    "downloadChapterTxt-->netAvailable, " + bookChapter.getCom_book_id()
                            + "-bookId: " + bookChapter.getBook_id()
                            + ", chapterIndex: " + bookChapter.getIndex());
            this.handler.sendMessage(this.handler.obtainMessage(100, viewHolder));
            postChapterLoadEvent(bookChapter, false);
            return;
        }
        // viewHolder may be null; the download still runs, but its callbacks then change no views.
        if (viewHolder != null) {
            viewHolder.bookLoadingLayout.setVisibility(View.VISIBLE);
        }
        Logger.debug("ReadContentAdapter",
                "downloadChapterTxt--> " + bookChapter.getCom_book_id()
                        + "-bookId: " + bookChapter.getBook_id()
                        + ", chapterIndex: " + bookChapter.getIndex());
        // The task carries the same book id, chapter id and update time that ChapterCache uses as
        // the file key, so the finished file can be found again below.
        DownloadTask downloadTask = new DownloadTask(
                bookChapter.getIndex(),
                bookChapter.getUrl(),
                bookChapter.getBook_id(),
                bookChapter.getChapter_id(),
                bookChapter.getUpdate_time()
        );
        DownloadManager.getInstance().enqueue(downloadTask, new DownloadListener() {

            @Override
            public void onStatusChange(DownloadTask task) {
                Logger.debug("ReadContentAdapter", "downloadChapterTxt-->onDownloadStatusChange, chapterIndex"
                        + bookChapter.getIndex() + ", Status: " + task.getStatusName());
                // Status updates other than 4, or updates arriving after the activity is finishing
                // or destroyed, are only logged.
                if (ReadContentAdapter.this.isActivityAlive() && task.getStatus() == 4) {
                    if (viewHolder != null) {
                        bookChapter.isLoading = false;
                        viewHolder.bookLoadingLayout.setVisibility(View.GONE);
                        ReadContentAdapter.this.readChapterFile(viewHolder, bookChapter, ChapterCache.getFilePath(
                                bookChapter.book_id, bookChapter.getChapter_id(), bookChapter.getUpdate_time()));
                    }
                }
            }

            @Override
            public void onError(DownloadTask task, ApiException ex) {
                Logger.debug("ReadContentAdapter", "downloadChapterTxt, onDownloadError: " + bookChapter.getIndex() + ", msg: " + ex.getMessage());
                if (ReadContentAdapter.this.isActivityAlive()) {
                    // When ApiException.isDownloadUrlError accepts the code, the text is fetched
                    // through getSingleChapterTxt instead; any other error shows the error layout,
                    // and code 20021 also triggers onChapterUnavailable.
                    if (ApiException.isDownloadUrlError(ex.getCode())) {
                        ReadContentAdapter.this.getSingleChapterTxt(bookChapter, viewHolder);
                    } else {
                        if (viewHolder != null) {
                            bookChapter.isLoading = false;
                            ReadContentAdapter.this.handler.sendMessage(ReadContentAdapter.this.handler.obtainMessage(100, viewHolder));
                            ReadContentAdapter.this.postChapterLoadEvent(bookChapter, false);
                        }
                        if (ex.getCode() == 20021) {
                            ReadContentAdapter.this.onChapterUnavailable(bookChapter.getIndex());
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets the error text and icon, choosing the night-mode or day variant of each from the
     * current theme.
     */
    private void showLoadError(LinearLayout linearLayout, TextView textView, ImageView imageView) {
        linearLayout.setVisibility(View.VISIBLE);
        textView.setText(this.context.getString(this.readSettings.isNightMode() ? 2131820741 : 2131820698));
        imageView.setImageResource(this.readSettings.isNightMode() ? 2131230908 : 2131230910);
    }

    /**
     * Shows an already known paid intro at once, or a loading placeholder, and then asks the
     * server through checkNeedPay whether this chapter must be paid for. A free answer with a
     * download url leads to downloadChapterTxt; a paid answer leads to getChapterIntroContent.
     */
    private void getChapterContent(final BookChapter bookChapter, final ChapterViewHolder viewHolder) {
        Logger.debug("ReadContentAdapter", "getChapterContent-->bookId: " + bookChapter.getBook_id() + ", chapterIndex: " + bookChapter.getIndex());
        if (viewHolder != null) {
            // An intro stored by an earlier call is shown immediately, so a locked page does not
            // flash the loading layout while checkNeedPay runs again.
            if (bookChapter.introBean != null) {
                setContentLayoutParams(viewHolder.rlContent, true);
                viewHolder.tvTitle.setText(bookChapter.introBean.title);
                viewHolder.tvContent.setText(bookChapter.introBean.content);
                viewHolder.readPayView.setVisibility(View.VISIBLE);
                viewHolder.payLayout.setVisibility(View.GONE);
                viewHolder.bookLoadingLayout.setVisibility(View.GONE);
                viewHolder.readPayView.bindChapter(bookChapter, this.bookInfo.getTitle());
            } else {
                setContentLayoutParams(viewHolder.rlContent, true);
                viewHolder.payLayout.setVisibility(View.GONE);
                viewHolder.readPayView.setVisibility(View.GONE);
                viewHolder.bookLoadingLayout.setVisibility(View.VISIBLE);
                viewHolder.bookLoadText.setText(this.context.getString(2131820742));
                if (!TextUtils.isEmpty(bookChapter.getTitle())) {
                    viewHolder.bottomTitle.setText(bookChapter.getTitle());
                }
            }
        }
        bookChapter.isLoading = true;
        Logger.debug("ReadContentAdapter", "getChapterContent-->checkNeedPay(), bookId: "
                + bookChapter.book_id + "chapterIndex: " + bookChapter.getIndex());
        // On failure, code 20021 goes to onChapterUnavailable and any other code to the activity's
        // onLoadError, in both cases only while the activity is alive.
        this.readPresenter.checkNeedPay(bookChapter, bookChapter.book_id, new ApiCallback<AutoPayResultBean>() {
            @Override
            public void onFail(ApiException apiException) {
                Logger.debug("ReadContentAdapter", "getChapterContent-->onFail, chapterIndex: " + bookChapter.getIndex());
                super.onFail(apiException);
                bookChapter.isLoading = false;
                if (ReadContentAdapter.this.isActivityAlive()) {
                    if (viewHolder != null) {
                        ReadContentAdapter.this.handler.sendMessage(ReadContentAdapter.this.handler.obtainMessage(100, viewHolder));
                        ReadContentAdapter.this.postChapterLoadEvent(bookChapter, false);
                    }
                    if (apiException.getCode() == 20021) {
                        ReadContentAdapter.this.onChapterUnavailable(bookChapter.getIndex());
                    } else {
                        ReadContentAdapter.this.onLoadError(apiException);
                    }
                }
            }

            @Override
            public void onSuccess(HttpResult httpResult, AutoPayResultBean autoPayResultEntity) {
                Logger.debug("ReadContentAdapter", "getChapterContent-->onSuccess, chapterIndex: "
                        + bookChapter.getIndex() + ", needPay: " + autoPayResultEntity.needPay);
                bookChapter.isLoading = false;
                // A free chapter drops any old intro; when the answer has no download url nothing
                // more is requested, and the page keeps its loading layout.
                if (!autoPayResultEntity.needPay) {
                    bookChapter.introBean = null;
                    if (!TextUtils.isEmpty(autoPayResultEntity.downloadUrl)) {
                        bookChapter.setUrl(autoPayResultEntity.downloadUrl);
                        ReadContentAdapter.this.downloadChapterTxt(bookChapter, viewHolder);
                    }
                } else {
                    // Payment is needed, so only the intro text is loaded and the pay view is
                    // shown in place of the chapter.
                    ReadContentAdapter.this.getChapterIntroContent(bookChapter, viewHolder);
                }
            }
        });
    }

    /**
     * Reads the cached file on an io thread and hands the text to onChapterFileRead on the main
     * thread; a read error is ignored.
     */
    @SuppressLint("CheckResult")
    private void readChapterFile(ChapterViewHolder chapterViewHolder, final BookChapter bookChapter, String filePath) {
        Observable.<String>create(emitter -> readChapterFileContent(filePath, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(content -> onChapterFileRead(bookChapter, chapterViewHolder, content), throwable -> {
                });
    }

    /**
     * Reports a lock page only for chapters that carry an intro, and only once bookInfo is set.
     */
    private void trackLockPage(int position) {
        if (this.bookInfo != null && this.chapters.size() > position && this.chapters.get(position) != null
                && this.chapters.get(position).introBean != null) {
            // The first argument is true when the chapter's need_pay is 1 and its intro has
            // notEnough set; the book id is com_book_id when that is non-empty, otherwise book_id.
            SensorsConfig.INSTANCE.trackLockPage(
                    this.chapters.get(position).getNeed_pay() == 1 && this.chapters.get(position).introBean.notEnough,
                    TextUtils.isEmpty(this.bookInfo.getCom_book_id()) ? this.bookInfo.getBook_id() : this.bookInfo.getCom_book_id(),
                    this.chapters.get(position).getIndex()
            );
        }
    }

    /**
     * Fallback used when a download url is rejected: fetches the chapter text by book id and
     * chapter index and saves it to the cache.
     */
    private void getSingleChapterTxt(final BookChapter bookChapter, final ChapterViewHolder viewHolder) {
        if (bookChapter == null) {
            return;
        }
        Logger.debug("ReadContentAdapter", "getSingleChapterTxt, chapterIndex: " + bookChapter.getIndex());
        // The error path mirrors the download error path: error layout and failed event when a
        // holder exists, and onChapterUnavailable for code 20021.
        this.readPresenter.getChapterTxt(bookChapter.book_id, Integer.valueOf(bookChapter.getIndex()), new BodyCallback<ResponseBody>() {
            @Override
            protected void onError(Call<ResponseBody> call, APIError aPIError) {
                super.onError(call, aPIError);
                Logger.debug("ReadContentAdapter", "getSingleChapterTxt-->onSuccess, chapterIndex: "
                        + bookChapter.getIndex() + ", msg: "
                        + aPIError.getMessage());
                if (ReadContentAdapter.this.isActivityAlive()) {
                    if (viewHolder != null) {
                        bookChapter.isLoading = false;
                        ReadContentAdapter.this.handler.sendMessage(ReadContentAdapter.this.handler.obtainMessage(100,
                                viewHolder));
                        ReadContentAdapter.this.postChapterLoadEvent(bookChapter, false);
                    }
                    if (aPIError.errorCode == 20021) {
                        ReadContentAdapter.this.onChapterUnavailable(bookChapter.getIndex());
                    }
                }
            }

            @Override
            protected void onSuccess(Call<ResponseBody> call, ResponseBody data) {
                Logger.debug("ReadContentAdapter", "getSingleChapterTxt-->onSuccess, chapterIndex: " + bookChapter.getIndex());
                if (ReadContentAdapter.this.isActivityAlive()) {
                    bookChapter.isLoading = false;
                    // Saving ends in a rebind of the chapter's index, and that rebind reads the
                    // new file from the cache.
                    ReadContentAdapter.this.saveChapterTxt(bookChapter, data);
                }
            }
        });
    }

    /**
     * Retry on a chapter page: logged-in users get the page and its neighbours rebound, others are
     * logged in as guests first, and offline users only see a toast.
     */
    @SensorsDataInstrumented
    private void onRetryClick(int position, ChapterViewHolder chapterViewHolder, View view) {
        if (NetworkUtils2.isNetworkAvailable(this.context)) {
            if (UserSession.isLoggedIn()) {
                refreshAround(position);
            } else {
                loginAndRefresh(chapterViewHolder.getBindingAdapterPosition());
            }
        } else {
            ToastUtils2.show(this.context.getString(2131820828));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Posts a ChapterLoadEvent only when the chapter has index 1 and currentPosition is also 1,
     * that is, while the first chapter is the page being read. For example, loading chapter 1 in
     * the background while reading position 3 posts nothing.
     */
    private void postChapterLoadEvent(BookChapter bookChapter, boolean success) {
        if (bookChapter != null) {
            int position = this.currentPosition;
            if (position >= 0 && position < this.chapters.size() && bookChapter.getIndex() == 1 && this.currentPosition == 1) {
                EventBus.post(new ChapterLoadEvent(success, bookChapter));
            }
        }
    }

    /**
     * Passes the click on as a touch with a null event, the same way head page and recommendation
     * clicks are handled.
     */
    @SensorsDataInstrumented
    private void onLoadTextClick(View view) {
        View.OnTouchListener touchListener = this.onTouchListener;
        if (touchListener != null) {
            touchListener.onTouch(view, null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // Clears the intro of the chapters right before and after the given index so they reload
    private void onAutoPayCheckChanged(int chapterIndex) {
        boolean nextFound = false;
        boolean previousFound = false;
        // Stops as soon as both neighbours are found; with chapterIndex 5 the chapters with index
        // 4 and 6 lose their intro. Nothing is notified here, and refreshCurrentIfNeeded or a
        // later bind picks up the needRefresh flag.
        for (int i = 0; i < this.chapters.size(); i++) {
            if (this.chapters.get(i).getIndex() == chapterIndex - 1) {
                this.chapters.get(i).introBean = null;
                this.chapters.get(i).needRefresh = true;
                if (nextFound) {
                    return;
                }
                previousFound = true;
            }
            if (this.chapters.get(i).getIndex() == chapterIndex + 1) {
                this.chapters.get(i).introBean = null;
                this.chapters.get(i).needRefresh = true;
                if (previousFound) {
                    return;
                }
                nextFound = true;
            }
        }
    }

    /**
     * Forwards the head page click to the content touch listener with a null event.
     */
    @SensorsDataInstrumented
    private void onHeadPageClick(View view) {
        View.OnTouchListener touchListener = this.onTouchListener;
        if (touchListener != null) {
            touchListener.onTouch(view, null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Retries the head page by fetching the book detail again; this needs a known book id and a
     * network, otherwise it only shows a toast.
     */
    @SensorsDataInstrumented
    private void onHeadRetryClick(View view) {
        if (NetworkUtils2.isNetworkAvailable(this.context)) {
            BookInfo info = this.bookInfo;
            if (info != null && !TextUtils.isEmpty(info.getBook_id())) {
                loadHeadPageInfo(this.bookInfo.getBook_id());
            }
        } else {
            ToastUtils2.show(this.context.getString(2131820828));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Forwards a click on the recommendation page to the content touch listener with a null event.
     */
    @SensorsDataInstrumented
    private void onRecommendClick(View view) {
        View.OnTouchListener touchListener = this.onTouchListener;
        if (touchListener != null) {
            touchListener.onTouch(view, null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Reports the click with the holder's current binding position, which may differ from the
     * position the holder was bound at.
     */
    @SensorsDataInstrumented
    private void onChapterItemClick(ChapterViewHolder viewHolder, View view) {
        OnItemClickListener listener = this.onItemClickListener;
        if (listener != null) {
            listener.onItemClick(viewHolder.itemView, viewHolder.getBindingAdapterPosition());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Stores the body under the book id, chapter id and update time key; an exception from
     * FileUtils.save ends the Observable with an error instead of emitting true.
     */
    private static void writeChapterTxt(BookChapter bookChapter, ResponseBody body, ObservableEmitter<Boolean> emitter) throws Exception {
        FileUtils.save(bookChapter.book_id, bookChapter.getChapter_id(), bookChapter.getUpdate_time(), body);
        emitter.onNext(Boolean.TRUE);
    }

    /**
     * Rebinds the chapter's index as an adapter position so the saved text is read from the cache;
     * indexes outside the list are skipped.
     */
    private void onChapterTxtSaved(BookChapter bookChapter, Boolean saved) throws Exception {
        if (bookChapter.getIndex() < this.chapters.size()) {
            bookChapter.isLoading = false;
            Logger.debug("notifyItemChanged------" + bookChapter.getIndex());
            notifyItemChanged(bookChapter.getIndex());
        }
    }

    /**
     * Main-thread handler for text read from a downloaded file. Non-empty text triggers a rebind
     * that renders from the cache, and empty text shows the retry layout instead.
     */
    private void onChapterFileRead(BookChapter bookChapter, ChapterViewHolder viewHolder, String content) throws Exception {
        if (!TextUtils.isEmpty(content)) {
            if (bookChapter.getIndex() < this.chapters.size()) {
                bookChapter.isLoading = false;
                notifyItemChanged(bookChapter.getIndex());
            }
        } else {
            setContentLayoutParams(viewHolder.rlContent, true);
            viewHolder.readPayView.setVisibility(View.GONE);
            viewHolder.payLayout.setVisibility(View.VISIBLE);
            viewHolder.bookLoadingLayout.setVisibility(View.GONE);
        }
        // Posts success for chapter 1 whenever it is the current page, even when the text read
        // here belongs to another chapter.
        int position = this.currentPosition;
        if (position >= 0 && position < this.chapters.size() && this.chapters.get(this.currentPosition).getIndex() == 1) {
            postChapterLoadEvent(this.chapters.get(this.currentPosition), true);
        }
        this.currentContentView = viewHolder.tvContent;
        // A currentPosition of 0 means no page has been settled yet, so the first loaded holder's
        // position becomes both the current and last position and its reading timer starts.
        if (this.currentPosition == 0) {
            int absoluteAdapterPosition = viewHolder.getAbsoluteAdapterPosition();
            this.currentPosition = absoluteAdapterPosition;
            this.lastPosition = absoluteAdapterPosition;
            this.readStartTimes.put(absoluteAdapterPosition, System.currentTimeMillis());
        }
        int current = this.currentPosition;
        if (current >= 0 && current < this.chapters.size()) {
            trackChapterBrowseAsync(this.chapters.get(this.currentPosition));
        }
    }

    /**
     * Emits the file's whole content; an exception from FileUtils.readFile goes to the error path,
     * which readChapterFile ignores.
     */
    private static void readChapterFileContent(String filePath, ObservableEmitter<String> emitter) throws Exception {
        emitter.onNext(FileUtils.readFile(new File(filePath)));
    }

    /**
     * Reports a chapter browse through SensorsConfig and runs on an io pool thread. A given
     * chapter is reported only when it is a real chapter whose index equals currentPosition,
     * clamped at 0. A null chapter means the current page is reported, but only when it is a real
     * chapter that is cached and not loading.
     */
    private void trackChapterBrowse(BookChapter bookChapter) {
        if (bookChapter == null || bookChapter.isHeadPage || bookChapter.isRecommendPage
                || this.currentPosition != 0 && bookChapter.getIndex() != this.currentPosition) {
            // A non-null chapter that failed the first check is dropped here; only a null chapter
            // goes on to the checks on the current page.
            if (bookChapter != null || !ListUtils.isNotEmpty(this.chapters)) {
                return;
            }
            int checkPosition = this.currentPosition;
            if (this.chapters.size() <= checkPosition || this.chapters.get(checkPosition).isHeadPage
                    || this.chapters.get(this.currentPosition).isRecommendPage
                    || !ChapterCache.isCached(this.chapters.get(this.currentPosition).getBook_id(),
                    this.chapters.get(this.currentPosition).getChapter_id(),
                    this.chapters.get(this.currentPosition).getUpdate_time())
                    || this.chapters.get(this.currentPosition).isLoading) {
                return;
            }
        }
        int position = this.currentPosition;
        if (position < 0) {
            position = 0;
        }
        // With currentPosition 0 the position stays 0, so a given chapter with index 1 returns
        // here.
        if (bookChapter != null && bookChapter.getIndex() != position) {
            return;
        }
        if (position >= this.chapters.size()) {
            position = this.chapters.size() - 1;
        }
        Context context = this.context;
        // The source is the stored SensorsConfig source when the context is not ReadActivity or
        // the activity is auto paging; otherwise a fixed string resource is sent.
        boolean fromReader = !(context instanceof ReadActivity) || ((ReadActivity) context).isAutoPaging();
        SensorsConfig sensorsConfig = SensorsConfig.INSTANCE;
        sensorsConfig.trackChapterBrowse(
                this.chapters.get(position).getCom_book_id(),
                this.chapters.get(position).getIndex(),
                TextUtils.equals("0", this.chapters.get(position).getPrice()),
                fromReader ? sensorsConfig.getSource() : this.context.getString(2131820706));
    }

    /**
     * Renders a cached chapter at once and otherwise falls back to the network; a chapter without
     * a book id is left in the state bindChapterHolder set up.
     */
    private void loadChapter(BookChapter bookChapter, ChapterViewHolder viewHolder) {
        if (!TextUtils.isEmpty(bookChapter.getBook_id())) {
            boolean isCached = ChapterCache.isCached(bookChapter.getBook_id(), bookChapter.getChapter_id(), bookChapter.getUpdate_time());
            Logger.debug("ReadContentAdapter",
                    "loadChapter-->bookId: " + bookChapter.getBook_id() + ", chapterIndex: " + bookChapter.getIndex()
                            + ",isCached: " + isCached);
            if (isCached) {
                File file = ChapterCache.getFile(bookChapter.getBook_id(), bookChapter.getChapter_id(), bookChapter.getUpdate_time());
                String content = FileUtils.readFile(file);
                // The cached file is read on the calling thread, here the main thread during bind.
                if (!TextUtils.isEmpty(content)) {
                    bookChapter.isLoading = false;
                    bookChapter.introBean = null;
                    setContentLayoutParams(viewHolder.rlContent, false);
                    ChapterTextRenderer.INSTANCE.render(this.context, viewHolder.tvContent, content, 21);
                    viewHolder.bookLoadingLayout.setVisibility(View.GONE);
                    viewHolder.payLayout.setVisibility(View.GONE);
                    viewHolder.readPayView.setVisibility(View.GONE);
                    this.currentContentView = viewHolder.tvContent;
                    if (this.readFromStart) {
                        trackChapterBrowseAsync(bookChapter);
                    }
                    postChapterLoadEvent(bookChapter, true);
                    Logger.debug("ReadContentAdapter",
                            "loadChapterSuccess==>" + bookChapter.getCom_book_id() + ",chapterIndex==>" + bookChapter.getIndex());
                } else {
                    // An empty cache file is deleted and the url cleared, so loadFromNetwork goes
                    // through the pay check for a new url instead of downloading the old one
                    // again.
                    FileUtils.delete(file);
                    bookChapter.setUrl("");
                    Logger.debug("ReadContentAdapter",
                            "chapterContentCache empty==>" + bookChapter.getCom_book_id() + ",chapterIndex==>"
                                    + bookChapter.getIndex());
                    loadFromNetwork(bookChapter, viewHolder);
                }
            } else {
                loadFromNetwork(bookChapter, viewHolder);
            }
        }
    }

    /**
     * Copies urls from a fetched batch onto matching chapters, starting at the chapter whose cid
     * equals the batch's first cid; when no chapter matches, nothing changes.
     */
    public void updateChapterUrls(List<BookChapter> list) {
        if (!ListUtils.isEmpty(this.chapters) && !ListUtils.isEmpty(list)) {
            int startIndex = 0;
            BookChapter first = list.get(0);
            while (true) {
                if (startIndex >= this.chapters.size()) {
                    startIndex = -1;
                    break;
                }
                if (TextUtils.equals(first.getCid(), this.chapters.get(startIndex).getCid())) {
                    break;
                }
                startIndex++;
            }
            if (startIndex != -1) {
                // The end is clamped to the list: with 10 chapters and a batch of 5 starting at
                // position 7, only positions 7 to 9 get the urls of batch items 0 to 2.
                int endIndex = list.size() + startIndex;
                if (endIndex > this.chapters.size()) {
                    endIndex = this.chapters.size();
                }
                for (int i = startIndex; i < endIndex; i++) {
                    this.chapters.get(i).introBean = null;
                    this.chapters.get(i).setUrl(list.get(i - startIndex).getUrl());
                }
                Context context = this.context;
                // The urls are written on the caller's thread, while the rebind around the start
                // position is posted to the UI thread; with a non-Activity context no rebind
                // happens.
                if (context instanceof Activity) {
                    final int position = startIndex;
                    ((Activity) context).runOnUiThread(() -> onChapterUrlsUpdated(position));
                }
            }
        }
    }

    /**
     * Rebinds the current page and its neighbours after a purchase or account change. With
     * auto-buy on for the book, neighbours are not rebound; their intro is dropped and needRefresh
     * is set, so they reload when a scroll settles on them.
     */
    public void refreshCurrentChapter() {
        if (ListUtils.isEmpty(this.chapters)) {
            return;
        }
        boolean autoBuy = false;
        if (this.currentPosition < 0) {
            this.currentPosition = 0;
        }
        if (this.currentPosition >= this.chapters.size()) {
            this.currentPosition = this.chapters.size() - 1;
        }
        notifyItemChanged(this.currentPosition);
        BookInfo info = this.bookInfo;
        if (info != null && AutoBuyRepository.isAutoBuy(info.getBook_id())) {
            autoBuy = true;
        }
        int position = this.currentPosition;
        // Position 1 is skipped because the item before it is the head page.
        if (position > 1) {
            if (!autoBuy) {
                notifyItemChanged(position - 1);
            } else {
                this.chapters.get(position - 1).introBean = null;
                this.chapters.get(this.currentPosition - 1).needRefresh = true;
            }
        }
        // A recommendation page after the current chapter is left alone.
        if (this.currentPosition + 1 < this.chapters.size() && !this.chapters.get(this.currentPosition + 1).isRecommendPage) {
            if (!autoBuy) {
                notifyItemChanged(this.currentPosition + 1);
            } else {
                this.chapters.get(this.currentPosition + 1).introBean = null;
                this.chapters.get(this.currentPosition + 1).needRefresh = true;
            }
        }
    }

    /**
     * Updates the chapter with the given cid with a new url and, when txt is non-empty, its text,
     * then rebinds it on the UI thread. Its neighbours are treated the same way as in
     * refreshCurrentChapter.
     */
    public void updateChapter(String cid, String url, String txt) {
        if (ListUtils.isEmpty(this.chapters)) {
            return;
        }
        boolean autoBuy = false;
        int index = 0;
        while (true) {
            if (index >= this.chapters.size()) {
                index = -1;
                break;
            }
            if (!TextUtils.equals(cid, this.chapters.get(index).getCid())) {
                index++;
                continue;
            }
            // The intro is dropped so the next bind loads the chapter from its new url instead of
            // showing the pay view.
            this.chapters.get(index).introBean = null;
            this.chapters.get(index).setUrl(url);
            if (!TextUtils.isEmpty(txt)) {
                this.chapters.get(index).setTxt(txt);
            }
            break;
        }
        if (index != -1) {
            Context context = this.context;
            if (context instanceof Activity) {
                final int position = index;
                ((Activity) context).runOnUiThread(() -> onChapterUpdated(position));
            }
            BookInfo info = this.bookInfo;
            if (info != null && AutoBuyRepository.isAutoBuy(info.getBook_id())) {
                autoBuy = true;
            }
            // As in refreshCurrentChapter, index 1 has the head page before it, so only indexes
            // above 1 touch the previous item.
            if (index > 1) {
                if (!autoBuy) {
                    notifyItemChanged(index - 1);
                } else {
                    int previous = index - 1;
                    this.chapters.get(previous).introBean = null;
                    this.chapters.get(previous).needRefresh = true;
                }
            }
            int next = index + 1;
            if (next < this.chapters.size() && !this.chapters.get(next).isRecommendPage) {
                if (!autoBuy) {
                    notifyItemChanged(next);
                } else {
                    this.chapters.get(next).introBean = null;
                    this.chapters.get(next).needRefresh = true;
                }
            }
        }
    }

    /**
     * Drops the intro of every chapter from the current one to the end and rebinds those that had
     * one, so locked pages ahead check payment again. currentPosition is clamped to the last index
     * when it is past the end.
     */
    public void clearIntroFromCurrent() {
        if (ListUtils.isEmpty(this.chapters)) {
            return;
        }
        if (this.currentPosition >= this.chapters.size()) {
            this.currentPosition = this.chapters.size() - 1;
        }
        for (int i = this.currentPosition; i < this.chapters.size(); i++) {
            if (this.chapters.get(i).introBean != null) {
                this.chapters.get(i).introBean = null;
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Loads or replaces the chapter list while keeping the head page at position 0. When
     * firstLoadOnly is set and chapters are already loaded, the call is ignored.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void refreshChapterList(List<BookChapter> list, boolean firstLoadOnly) {
        if (ListUtils.isEmpty(list)) {
            return;
        }
        if (firstLoadOnly && this.chapters.size() > 1) {
            return;
        }
        int size = this.chapters.size();
        // Only the head page is present, so this is the first load: append everything and then
        // restore a scroll position.
        if (size <= 1) {
            this.chapters.addAll(list);
            notifyDataSetChanged();
            // Reading from the start scrolls to the first chapter; otherwise the saved record
            // position is restored further down.
            if (firstLoadOnly && this.readFromStart) {
                scrollToPosition(1);
            } else {
                int recordPos = this.recordChapterPos;
                int position = recordPos + 1;
                if (recordPos != -1 && position >= 0 && position < this.chapters.size()) {
                    RecyclerView view = this.recyclerView;
                    if (view != null && view.getLayoutManager() instanceof LinearLayoutManager) {
                        // The saved top offset is applied only for a cached chapter, because an
                        // uncached chapter is first bound as a full-height placeholder.
                        boolean cached = ChapterCache.isChapterCached(this.chapters.get(position));
                        ((LinearLayoutManager) this.recyclerView.getLayoutManager())
                                .scrollToPositionWithOffset(position, cached ? this.topOffset : 0);
                    }
                }
            }
            // bookInfo must be set before the first load, since its book id is read here.
            this.autoBuyState = AutoBuyRepository.getAutoBuyState(this.bookInfo.getBook_id());
        } else {
            // A shorter list replaces everything after the head page; any recommendation page at
            // the end is removed by the clear.
            if (list.size() < size) {
                BookChapter headPage = this.chapters.get(0);
                this.chapters.clear();
                this.chapters.add(headPage);
                this.chapters.addAll(list);
                // A shorter list drops the chapters past its end.
                notifyItemRangeRemoved(list.size() + 1, size - 1 - list.size());
                // With 11 items and a list of 7 the new size is 8, and positions 8 to 10 were
                // reported removed just above; the 7 remaining chapters are rebound only when the
                // auto-buy state differs from the one captured at first load.
                String state = AutoBuyRepository.getAutoBuyState(this.bookInfo.getBook_id());
                if (!TextUtils.equals(this.autoBuyState, "-1") && !TextUtils.equals(this.autoBuyState, state)) {
                    notifyItemRangeChanged(1, list.size());
                }
            } else {
                // Existing positions are not notified here; only the added tail is. With 11 items
                // and a list of 12, two items are inserted at position 11.
                int oldSize = this.chapters.size();
                BookChapter headPage = this.chapters.get(0);
                this.chapters.clear();
                this.chapters.add(headPage);
                this.chapters.addAll(list);
                notifyItemRangeInserted(oldSize, list.size() + 1 - oldSize);
            }
            Logger.debug("refreshChapterList-->bookId: " + this.bookInfo.getCom_book_id() + ", chapterCount: " + this.chapters.size());
        }
    }

    /**
     * Drops the intro of the first chapter whose chapter id matches and rebinds it; an empty id or
     * no match does nothing.
     */
    public void refreshChapter(String chapterId) {
        if (TextUtils.isEmpty(chapterId)) {
            return;
        }
        if (ListUtils.isEmpty(this.chapters)) {
            return;
        }
        int index = 0;
        while (true) {
            if (index >= this.chapters.size()) {
                index = -1;
                break;
            }
            if (TextUtils.equals(chapterId, this.chapters.get(index).getChapter_id())) {
                this.chapters.get(index).introBean = null;
                break;
            }
            index++;
        }
        if (index != -1) {
            notifyItemChanged(index);
        }
    }

    /**
     * Swaps in fresh chapter objects for the range that starts at the list's first cid and ends at
     * its last cid, matching items by position in both lists and by cid. No notification is sent,
     * so the views show the new data only after a later rebind.
     */
    public void replaceChapters(List<BookChapter> list) {
        if (ListUtils.isNotEmpty(list)) {
            String startCid = list.get(0).getCid();
            String endCid = list.get(list.size() - 1).getCid();
            int startIndex = -1;
            int endIndex = -1;
            for (int i = 0; i < this.chapters.size(); i++) {
                if (TextUtils.equals(startCid, this.chapters.get(i).getCid())) {
                    startIndex = i;
                }
                if (TextUtils.equals(endCid, this.chapters.get(i).getCid())) {
                    endIndex = i;
                }
                if (startIndex != -1 && endIndex != -1) {
                    break;
                }
            }
            // A single-item list, or a range found in reverse order, changes nothing.
            if (startIndex != -1 && endIndex != -1 && startIndex < endIndex) {
                // The end position itself is excluded: cids c3 to c6 at positions 3 to 6 replace
                // positions 3, 4 and 5, while position 6 keeps its old object.
                for (int i = startIndex; i < endIndex; i++) {
                    int relativeIndex = i - startIndex;
                    if (relativeIndex < list.size() &&
                            TextUtils.equals(this.chapters.get(i).getCid(), list.get(relativeIndex).getCid())) {
                        BookChapter chapter = list.get(relativeIndex);
                        // An old intro that has a purchaseRule is carried over to the new object
                        // so the pay view keeps its rule.
                        if (this.chapters.get(i).introBean != null &&
                                this.chapters.get(i).introBean.purchaseRule != null) {
                            chapter.introBean = this.chapters.get(i).introBean;
                        }
                        this.chapters.set(i, chapter);
                    }
                }
            }
        }
    }

    /**
     * The typeface is reloaded first so that the rebind around the current page uses the new font.
     */
    public void onFontChanged() {
        initTypeface();
        refreshAround(-1);
    }

    /**
     * Marks the head page so its next bind shows the error view in place of the book info.
     */
    public void setHeadPageError() {
        if (ListUtils.isNotEmpty(this.chapters)) {
            BookChapter item = this.chapters.get(0);
            item.loadHeadPageError = true;
            this.chapters.set(0, item);
            notifyItemChanged(0);
        }
    }

    /**
     * Saves the reading position for the given book. Chapter positions exclude the head page, so
     * adapter position 5 is saved as chapter position 4, and a current recommendation page at
     * position 6 first steps back to 5.
     */
    public void saveReadRecord(BookInfo info) {
        if (ListUtils.isEmpty(this.chapters)) {
            return;
        }
        if (info != null) {
            if (this.currentPosition >= this.chapters.size()) {
                this.currentPosition = this.chapters.size() - 1;
            }
            int position = this.currentPosition;
            if (position >= 1 && this.chapters.get(position).isRecommendPage) {
                this.currentPosition--;
            }
            int current = this.currentPosition;
            // A current position of 0, the head page, is saved as chapter position 0.
            int chapterPos = current - 1;
            if (chapterPos < 0) {
                chapterPos = 0;
            }
            if (current < 0) {
                this.currentPosition = 0;
            }
            // readingRecord is passed as it is, so it is null when setReadingRecord was never
            // called.
            if (this.chapters.get(chapterPos) != null) {
                this.readPresenter.saveReadRecord(this.readingRecord, info, this.chapters.get(this.currentPosition),
                        chapterPos, this.chapters.size(), this.topOffset, 0.0);
            }
        }
    }

    /**
     * Appends the recommendation page once; the check on the last item prevents a second copy. It
     * returns whether an insert took place.
     */
    public boolean addRecommendPage() {
        if (this.recommendChapter != null && ListUtils.isNotEmpty(this.chapters) &&
                !this.chapters.get(this.chapters.size() - 1).isRecommendPage) {
            this.chapters.add(this.recommendChapter);
            notifyItemInserted(this.chapters.size() - 1);
            return true;
        }
        return false;
    }

    /**
     * Appends chapters. On the first load it does a full notify and restores the saved record
     * position, as refreshChapterList does, but without the read-from-start case.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addChapterList(List<BookChapter> list) {
        if (ListUtils.isEmpty(list)) {
            return;
        }
        if (this.chapters.size() <= 1) {
            Logger.debug("addChapterList==>" + this.chapters.size());
            this.chapters.addAll(list);
            notifyDataSetChanged();
            int recordPos = this.recordChapterPos;
            int position = recordPos + 1;
            if (recordPos != -1 && position >= 0 && position < this.chapters.size()) {
                RecyclerView view = this.recyclerView;
                if (view != null && view.getLayoutManager() instanceof LinearLayoutManager) {
                    boolean cached = ChapterCache.isChapterCached(this.chapters.get(position));
                    ((LinearLayoutManager) this.recyclerView.getLayoutManager())
                            .scrollToPositionWithOffset(position, cached ? this.topOffset : 0);
                }
            }
        } else {
            // Later batches only report the inserted range: with 11 items and 5 new chapters,
            // positions 11 to 15 are inserted.
            int size = this.chapters.size();
            this.chapters.addAll(list);
            notifyItemRangeInserted(size, list.size());
        }
    }

    /**
     * Clears any earlier head page error and rebinds position 0 with the book info.
     */
    public void setHeadPageInfo(BookInfo info) {
        if (ListUtils.isNotEmpty(this.chapters)) {
            BookChapter item = this.chapters.get(0);
            item.loadHeadPageError = false;
            item.setBookInfo(info);
            this.chapters.set(0, item);
            notifyItemChanged(0);
        }
    }

    /**
     * readingRecord must not be null. Call this before the first list load so the restore step
     * there sees recordChapterPos and topOffset.
     */
    public void setReadingRecord(ReadingRecord readingRecord) {
        this.readingRecord = readingRecord;
        this.recordChapterPos = readingRecord.getChapterPos();
        this.topOffset = readingRecord.getTopOffset();
    }

    /**
     * Colors are read from ReadSettings on each bind, so rebinding the current page and its
     * neighbours applies the new color; pages further away pick it up when they are bound.
     */
    public void setTextColor() {
        Logger.info("setTextColor");
        refreshAround(-1);
    }

    /**
     * Sizes come from ReadSettings during bind, so only the current page and its neighbours change
     * now and the others change when bound.
     */
    public void setTextSize() {
        Logger.info("setTextSize");
        refreshAround(-1);
    }

    /**
     * An empty or null list keeps any recommendation page built earlier.
     */
    public void setRecommendBooks(List<BookInfo> recommendBooks) {
        if (ListUtils.isNotEmpty(recommendBooks)) {
            BookChapter chapter = new BookChapter();
            this.recommendChapter = chapter;
            chapter.isRecommendPage = true;
            chapter.recommendBooks = recommendBooks;
        }
    }

    /**
     * Jumps to the first chapter with the given cid and makes it current; nothing happens before
     * the adapter is attached or when no chapter matches.
     */
    public void scrollToCid(String cid) {
        if (ListUtils.isEmpty(this.chapters)) {
            return;
        }
        int index = 0;
        while (true) {
            if (index >= this.chapters.size()) {
                index = -1;
                break;
            }
            if (TextUtils.equals(cid, this.chapters.get(index).getCid())) {
                break;
            }
            index++;
        }
        RecyclerView view = this.recyclerView;
        if (view != null && index != -1) {
            // currentPosition is set here because a jump without a scroll gesture may not reach
            // the idle handler that normally updates it.
            this.currentPosition = index;
            if (view.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) this.recyclerView.getLayoutManager()).scrollToPositionWithOffset(index, 0);
            }
        }
    }

    /**
     * Same as scrollToCid, but matches on the chapter id.
     */
    public void scrollToChapterId(String chapterId) {
        if (ListUtils.isEmpty(this.chapters)) {
            return;
        }
        int index = 0;
        while (true) {
            if (index >= this.chapters.size()) {
                index = -1;
                break;
            }
            if (TextUtils.equals(chapterId, this.chapters.get(index).getChapter_id())) {
                break;
            }
            index++;
        }
        RecyclerView view = this.recyclerView;
        if (view != null && index != -1) {
            this.currentPosition = index;
            if (view.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) this.recyclerView.getLayoutManager()).scrollToPositionWithOffset(index, 0);
            }
        }
    }

    /**
     * A chapter's index is used as its adapter position; index 0 is rejected so this never rebinds
     * the head page.
     */
    public void refreshChapterItem(BookChapter item) {
        if (item != null && item.getIndex() >= 1 && this.chapters.size() > item.getIndex()) {
            notifyItemChanged(item.getIndex());
        }
    }

    /**
     * Past the end the chapter type is returned so a view type always exists; onBindViewHolder
     * then skips such positions.
     */
    @Override
    public int getItemViewType(int position) {
        if (position >= this.chapters.size()) {
            return 1;
        }
        if (this.chapters.get(position).isHeadPage) {
            return 0;
        }
        if (this.chapters.get(position).isRecommendPage) {
            return 2;
        }
        return 1;
    }

    // Reports the reading time of a chapter once it was read for at least 8 seconds
    public void uploadReadTime(int position, boolean isCurrent) {
        // With isCurrent the timer and the chapter both come from currentPosition; otherwise the
        // timer of lastPosition is checked against the given position.
        int timePosition = isCurrent ? this.currentPosition : this.lastPosition;
        if (isCurrent) {
            position = this.currentPosition;
        }
        Long startTime = this.readStartTimes.get(timePosition);
        // Elapsed time must reach 8000 ms: a start at 1000 and a current time of 13500 give 12500
        // ms, which passes and is reported as 12 seconds.
        if (startTime != null && startTime.longValue() != 0L && System.currentTimeMillis() - startTime >= 8000L) {
            // The head page, positions past the end and the recommendation page are never
            // reported.
            if (position <= 0) {
                return;
            }
            if (position >= this.chapters.size()) {
                return;
            }
            if (this.chapters.get(position).isRecommendPage) {
                return;
            }
            // Chapters whose intro still needs payment are skipped, so time spent on a locked page
            // is not uploaded.
            if (this.readPresenter != null && this.bookInfo != null && ListUtils.isNotEmpty(this.chapters)
                    && this.chapters.get(position) != null
                    && (this.chapters.get(position).introBean == null || !this.chapters.get(position).introBean.needPay)) {
                if (isCurrent) {
                    this.readPresenter.uploadCurrentReadBookInfo(this.bookInfo.getBook_id(), position, 0, 0);
                }
                // saveReadTime always reads the start time of lastPosition, even when isCurrent
                // selected currentPosition above.
                saveReadTime();
                SensorsConfig.INSTANCE.trackReadDuration(TextUtils.equals("0", this.chapters.get(position).getPrice()),
                        (int) ((System.currentTimeMillis() - startTime) / 1000L));
            }
        }
    }

    /**
     * Reports the current chapter to RechargeTracker; position 0, the head page, is skipped, and
     * bookInfo must be set.
     */
    public void trackReadProgress(boolean z) {
        if (!ListUtils.isEmpty(this.chapters) && this.currentPosition < this.chapters.size()) {
            int position = this.currentPosition;
            if (position > 0) {
                BookChapter bookChapter = this.chapters.get(position);
                RechargeTracker.getInstance()
                        .trackReadChapter(this.bookInfo.getBook_id(), this.bookInfo.getTitle(),
                                bookChapter.getChapter_id(), bookChapter.getTitle(), z, bookChapter.getIndex());
            }
        }
    }

    /**
     * Installs the scroll listener that keeps position, offset, timers and tracking up to date.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView attachedView) {
        super.onAttachedToRecyclerView(attachedView);
        this.recyclerView = attachedView;
        // The layout manager is read once at attach time; a non-linear one fails this cast, and a
        // null one leaves the listener without position updates.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) attachedView.getLayoutManager();
        attachedView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the work below runs once a scroll
                // settles.
                if (newState == 0) {
                    try {
                        if (view.getChildCount() > 0) {
                            if (layoutManager != null) {
                                layoutManager.findFirstVisibleItemPosition();
                                // The last visible item counts as the current page; -1 for an
                                // empty layout is clamped to 0.
                                int lastVisible = layoutManager.findLastVisibleItemPosition();
                                if (lastVisible <= 0) {
                                    lastVisible = 0;
                                }
                                ReadContentAdapter.this.currentPosition = lastVisible;
                                Logger.debug("onScrollStateChanged: IDLE, mCurrentChapterPosition: "
                                        + ReadContentAdapter.this.currentPosition);
                                View itemView = layoutManager.findViewByPosition(lastVisible);
                                if (itemView != null) {
                                    ReadContentAdapter.this.topOffset = itemView.getTop();
                                    // Uses the same view id that ChapterViewHolder uses for
                                    // tvContent; other item types may hold no such view, which
                                    // leaves the field null.
                                    ReadContentAdapter.this.currentContentView = (TextView) itemView.findViewById(2131362852);
                                }
                            }
                            List<BookChapter> chapterList = ReadContentAdapter.this.chapters;
                            // The activity learns the current chapter only for pages that have a
                            // chapter id, which excludes the head and recommendation pages.
                            if (ReadContentAdapter.this.context instanceof ReadActivity && ListUtils.isNotEmpty(chapterList)
                                    && ReadContentAdapter.this.currentPosition < chapterList.size()
                                    && !TextUtils.isEmpty(chapterList.get(ReadContentAdapter.this.currentPosition).getChapter_id())) {
                                ((ReadActivity) ReadContentAdapter.this.context).setCurrentChapter(
                                        chapterList.get(ReadContentAdapter.this.currentPosition).getChapter_id(),
                                        chapterList.get(ReadContentAdapter.this.currentPosition).getCid(),
                                        chapterList.get(ReadContentAdapter.this.currentPosition).getIndex());
                                // On a page change the previous page's reading time is uploaded,
                                // the timer restarts for the new page, and browse, lock page
                                // tracking and refreshCurrentIfNeeded run for it.
                                if (ReadContentAdapter.this.currentPosition != ReadContentAdapter.this.lastPosition) {
                                    ReadContentAdapter.this.uploadReadTime(ReadContentAdapter.this.lastPosition, false);
                                    ReadContentAdapter.this.lastPosition = ReadContentAdapter.this.currentPosition;
                                    ReadContentAdapter.this.readStartTimes.put(ReadContentAdapter.this.lastPosition,
                                            System.currentTimeMillis());
                                    // Listeners hear only about changes to positions above 1, so
                                    // settling on the first chapter does not count.
                                    if (ReadContentAdapter.this.chapterChangeListener != null && ReadContentAdapter.this.currentPosition > 1) {
                                        ReadContentAdapter.this.chapterChangeListener.onChapterChanged();
                                    }
                                    // A null chapter makes trackChapterBrowse check the current
                                    // page itself, including whether it is cached and finished
                                    // loading.
                                    ReadContentAdapter.this.trackChapterBrowseAsync(null);
                                    ReadContentAdapter.this.trackLockPage(ReadContentAdapter.this.currentPosition);
                                    ReadContentAdapter.this.refreshCurrentIfNeeded();
                                }
                                // When the first chapter is current and its text view already
                                // shows text, success is posted again; postChapterLoadEvent also
                                // requires currentPosition to be 1.
                                if (ReadContentAdapter.this.currentPosition >= 0
                                        && ReadContentAdapter.this.currentPosition < chapterList.size()
                                        && chapterList.get(ReadContentAdapter.this.currentPosition).getIndex() == 1
                                        && ReadContentAdapter.this.currentContentView != null
                                        && !TextUtils.isEmpty(ReadContentAdapter.this.currentContentView.getText())) {
                                    ReadContentAdapter.this.postChapterLoadEvent(chapterList.get(ReadContentAdapter.this.currentPosition), true);
                                }
                            }
                        }
                    } catch (Exception e10) {
                        e10.printStackTrace();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // Only larger scroll steps are logged, which keeps the log short during slow
                // scrolling.
                if (dy > 30) {
                    Logger.debug("READ, onScrolled()-->chapterIndex: " + ReadContentAdapter.this.currentPosition + ", dy: " + dy);
                }
                try {
                    if (layoutManager != null) {
                        // currentPosition also follows every scroll step, not just the idle state,
                        // so code that runs during a scroll sees the last visible item.
                        ReadContentAdapter.this.currentPosition = layoutManager.findLastVisibleItemPosition();
                        int firstVisible = layoutManager.findFirstVisibleItemPosition();
                        int lastVisible = layoutManager.findLastVisibleItemPosition();
                        List<BookChapter> chapterList = ReadContentAdapter.this.chapters;
                        int current = ReadContentAdapter.this.currentPosition;
                        // Negative positions mean the layout has no visible items, and then
                        // snapping is left as it was.
                        if (firstVisible >= 0 && current >= 0) {
                            // Pager snapping is only used while all visible pages are locked or loading
                            ReadContentAdapter.this.setPagerSnapEnabled(firstVisible < chapterList.size()
                                    && current < chapterList.size()
                                    && lastVisible < chapterList.size()
                                    && (chapterList.get(firstVisible).introBean != null || chapterList.get(firstVisible).isLoading)
                                    && (chapterList.get(current).introBean != null || chapterList.get(current).isLoading)
                                    && (chapterList.get(lastVisible).introBean != null || chapterList.get(lastVisible).isLoading)
                                    && !chapterList.get(firstVisible).isRecommendPage
                                    && !chapterList.get(current).isRecommendPage
                                    && !chapterList.get(lastVisible).isRecommendPage);
                        }
                        // Scrolling down reports the last visible chapter and scrolling up the
                        // first; this runs on every scroll callback rather than once per chapter,
                        // and the head and recommendation pages are excluded.
                        if (dy > 0) {
                            if (lastVisible > 0
                                    && lastVisible < chapterList.size()
                                    && !chapterList.get(lastVisible).isRecommendPage
                                    && !chapterList.get(lastVisible).isHeadPage) {
                                SensorsConfig.INSTANCE.trackChapterView(chapterList.get(lastVisible).getCom_book_id(),
                                        chapterList.get(lastVisible).getIndex());
                            }
                        } else if (firstVisible > 0
                                && firstVisible < chapterList.size()
                                && !chapterList.get(firstVisible).isRecommendPage
                                && !chapterList.get(firstVisible).isHeadPage) {
                            SensorsConfig.INSTANCE.trackChapterView(chapterList.get(firstVisible).getCom_book_id(),
                                    chapterList.get(firstVisible).getIndex());
                        }
                    }
                } catch (Exception e10) {
                    e10.printStackTrace();
                }
            }
        });
    }

    /**
     * Binds by view type: the head page with book info or its error view, the recommendation page
     * with its books, and chapters through bindChapterHolder.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        new StringBuilder().append("onBindViewHolder--> position: ").append(position);
        // Positions past the end are skipped.
        if (position >= this.chapters.size()) {
            new StringBuilder().append("onBindViewHolder-->IndexOutOfBounds, position: ").append(position).append(", size: ")
                    .append(this.chapters.size());
            return;
        }
        if (getItemViewType(position) == 0) {
            HeadPageViewHolder headHolder = (HeadPageViewHolder) holder;
            BookInfo info = this.chapters.get(position).getBookInfo();
            // With no book info and no error flag the head item is not changed, so it keeps
            // whatever state it had before.
            if (info != null) {
                headHolder.headPageView.bindBook(info, false);
                headHolder.itemView.setVisibility(View.VISIBLE);
            } else if (this.chapters.get(position).loadHeadPageError) {
                headHolder.itemView.setVisibility(View.VISIBLE);
                headHolder.headPageView.showLoadError();
            }
            headHolder.headPageView.setOnClickListener(view -> onHeadPageClick(view));
            headHolder.headContainer.setOnClickListener(view -> onHeadRetryClick(view));
        } else if (getItemViewType(position) == 2) {
            // bookInfo must be set here, because its finished flag is passed on with the
            // recommended books.
            RecommendViewHolder recommendHolder = (RecommendViewHolder) holder;
            List<BookInfo> recommendBooks = this.chapters.get(position).recommendBooks;
            if (ListUtils.isNotEmpty(recommendBooks)) {
                recommendHolder.recommendView.bind(this.bookInfo.getFinished(), recommendBooks);
            }
            RecommendTracker.getInstance().onPageShown(position);
            recommendHolder.recommendView.setOnClickListener(view -> onRecommendClick(view));
        } else {
            // Chapters are bound at the holder's binding position rather than the position
            // argument.
            ChapterViewHolder viewHolder = (ChapterViewHolder) holder;
            bindChapterHolder(viewHolder.getBindingAdapterPosition(), viewHolder);
            View.OnTouchListener touchListener = this.onTouchListener;
            if (touchListener != null) {
                viewHolder.itemView.setOnTouchListener(touchListener);
            }
            viewHolder.itemView.setOnClickListener(view -> onChapterItemClick(viewHolder, view));
        }
    }

    /**
     * Inflates one of three layouts by view type and wraps it in the matching holder.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup group, int viewType) {
        new StringBuilder().append("onCreateViewHolder-->viewType: ").append(viewType).append(", createTime: ")
                .append(System.currentTimeMillis());
        // Only the first parent group is kept; later calls leave the field unchanged.
        if (this.parentRecyclerView == null) {
            this.parentRecyclerView = (RecyclerView) group;
        }
        if (viewType == 0) {
            View view = this.inflater.inflate(2131558538, group, false);
            return new HeadPageViewHolder(view);
        }
        if (viewType == 2) {
            View view = this.inflater.inflate(2131558537, group, false);
            return new RecommendViewHolder(view);
        }
        View view = this.inflater.inflate(2131558539, group, false);
        return new ChapterViewHolder(view);
    }

    /**
     * Loads the intro of a paid chapter and shows it with the pay view; failure is handled the
     * same way as in getChapterContent.
     */
    private void getChapterIntroContent(final BookChapter bookChapter, final ChapterViewHolder viewHolder) {
        this.readPresenter.getChapterContent(bookChapter.book_id, bookChapter.getChapter_id(), new ApiCallback<ChapterIntroBean>() {
            @Override
            public void onSuccess(HttpResult httpResult, ChapterIntroBean chapterIntroEntity) {
                if (chapterIntroEntity != null) {
                    Logger.debug("ReadContentAdapter", "getChapterIntroContent-->onSuccess, chapterIndex: "
                            + bookChapter.getIndex() + ", cid: "
                            + chapterIntroEntity.cid);
                    // The intro is stored on the chapter even if the holder has moved on, so the
                    // next bind of this chapter shows it at once.
                    bookChapter.introBean = chapterIntroEntity;
                    if (viewHolder != null) {
                        // The holder may have been recycled for another chapter while the request
                        // ran; when both its binding position and its stored chapterIndex differ
                        // from this chapter's index, the views are left alone. For example, a
                        // holder now showing chapter 8 ignores an intro that arrives for chapter
                        // 5.
                        if (viewHolder.getBindingAdapterPosition() != bookChapter.getIndex() &&
                                viewHolder.chapterIndex != bookChapter.getIndex()) {
                            return;
                        }
                        ReadContentAdapter.this.setContentLayoutParams(viewHolder.rlContent, true);
                        viewHolder.tvTitle.setText(chapterIntroEntity.title);
                        viewHolder.tvContent.setText(chapterIntroEntity.content);
                        viewHolder.readPayView.setVisibility(View.VISIBLE);
                        viewHolder.payLayout.setVisibility(View.GONE);
                        viewHolder.bookLoadingLayout.setVisibility(View.GONE);
                        viewHolder.readPayView.bindChapter(bookChapter, ReadContentAdapter.this.bookInfo.getTitle());
                        // The lock page is reported here only for the chapter restored from the
                        // reading record, because the scroll handler does not run when the list
                        // first opens at that position.
                        if (ReadContentAdapter.this.recordChapterPos != -1 &&
                                ReadContentAdapter.this.recordChapterPos + 1 == bookChapter.getIndex()) {
                            ReadContentAdapter.this.trackLockPage(ReadContentAdapter.this.recordChapterPos + 1);
                        }
                    }
                } else {
                    Logger.debug("ReadContentAdapter", "getChapterIntroContent-->onSuccess, chapterIntroEntity is null. ");
                }
            }

            @Override
            public void onFail(ApiException apiException) {
                super.onFail(apiException);
                Logger.debug("ReadContentAdapter", "getChapterIntroContent-->onFail, msg: " + apiException.getMessage());
                if (ReadContentAdapter.this.isActivityAlive()) {
                    if (viewHolder != null) {
                        ReadContentAdapter.this.handler.sendMessage(ReadContentAdapter.this.handler.obtainMessage(100, viewHolder));
                        ReadContentAdapter.this.postChapterLoadEvent(bookChapter, false);
                    }
                    if (apiException.getCode() == 20021) {
                        ReadContentAdapter.this.onChapterUnavailable(bookChapter.getIndex());
                    } else {
                        ReadContentAdapter.this.onLoadError(apiException);
                    }
                }
            }
        });
    }

    /**
     * Runs trackChapterBrowse on an io pool thread, where it reads chapters and currentPosition
     * off the main thread.
     */
    private void trackChapterBrowseAsync(BookChapter bookChapter) {
        ThreadPools.getInstance().getIoPool().getExecutor().execute(() -> trackChapterBrowse(bookChapter));
    }

    /**
     * Logs in as a guest and then rebinds the page; a failed login leaves the page as it was.
     */
    private void loginAndRefresh(final int position) {
        UserManager.getInstance().guestLogin(new ResponseCallback() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                ReadContentAdapter.this.notifyItemChanged(position);
            }

            @Override
            public void onFail(ApiException apiException) {}
        });
    }

    /**
     * Runs on the UI thread after updateChapterUrls has changed the urls.
     */
    private void onChapterUrlsUpdated(int position) {
        refreshAround(position);
    }

    /**
     * Runs on the UI thread after updateChapter has found the chapter's position.
     */
    private void onChapterUpdated(int position) {
        notifyItemChanged(position);
    }

    /**
     * Restarts the timer of the page in lastPosition, so time spent before this call is not
     * counted as reading.
     */
    public void resetReadStartTime() {
        this.readStartTimes.put(this.lastPosition, System.currentTimeMillis());
    }

    public void setBookInfo(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
    }

    public void setReadFromStart(boolean readFromStart) {
        this.readFromStart = readFromStart;
    }

    public void refreshCurrent() {
        refreshAround(-1);
    }

    public void setChapterChangeListener(ChapterChangeListener listener) {
        this.chapterChangeListener = listener;
    }

    public void setContentTouchListener(View.OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    /**
     * Returns the live list that backs the adapter; changes made through it are not notified.
     */
    public List<BookChapter> getChapters() {
        return this.chapters;
    }

    public int getCurrentPosition() {
        return this.currentPosition;
    }

    @Override
    public int getItemCount() {
        return this.chapters.size();
    }

    public BookChapter getChapter(int position) {
        return this.chapters.get(position);
    }

    public int getTopOffset() {
        return this.topOffset;
    }

    /**
     * Called after a scroll settles on a new position above 1.
     */
    public interface ChapterChangeListener {
        void onChapterChanged();
    }

    /**
     * Holds the views of one chapter page: text, title, retry layout, pay view and loading
     * overlay.
     */
    static class ChapterViewHolder extends RecyclerView.ViewHolder {
        /**
         * The chapter index recorded at bind, which getChapterIntroContent checks to drop results
         * meant for a previous chapter.
         */
        int chapterIndex;
        RelativeLayout rlContent;
        TextView tvTitle;
        TextView tvContent;
        TextView loadTextView;
        LinearLayout payLayout;
        ImageView loadIconView;
        ReadPayView2 readPayView;
        FrameLayout bookLoadingLayout;
        TextView bookLoadText;
        TextView bottomTitle;

        ChapterViewHolder(View itemView) {
            super(itemView);
            this.rlContent = (RelativeLayout) itemView.findViewById(2131362606);
            this.tvTitle = (TextView) itemView.findViewById(2131362931);
            this.tvContent = (TextView) itemView.findViewById(2131362852);
            this.loadTextView = (TextView) itemView.findViewById(2131362882);
            this.payLayout = (LinearLayout) itemView.findViewById(2131362313);
            this.loadIconView = (ImageView) itemView.findViewById(2131362259);
            this.readPayView = (ReadPayView2) itemView.findViewById(2131362511);
            this.bookLoadingLayout = (FrameLayout) itemView.findViewById(2131362153);
            this.bookLoadText = (TextView) itemView.findViewById(2131362881);
            this.bottomTitle = (TextView) itemView.findViewById(2131362871);
        }
    }

    /**
     * Holds the head page view, whose clicks are forwarded as touches, and the container whose
     * clicks retry loading book info.
     */
    static class HeadPageViewHolder extends RecyclerView.ViewHolder {
        private final HeadPageView headPageView;
        private final LinearLayout headContainer;

        public HeadPageViewHolder(@NonNull View itemView) {
            super(itemView);
            headPageView = (HeadPageView) itemView.findViewById(2131362178);
            headContainer = (LinearLayout) itemView.findViewById(2131362306);
        }
    }

    /**
     * Holds the view that lists recommended books on the page after the last chapter.
     */
    static class RecommendViewHolder extends RecyclerView.ViewHolder {
        private final BookEndRecommendView recommendView;

        public RecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            recommendView = (BookEndRecommendView) itemView.findViewById(2131362562);
        }
    }

    /**
     * Receives the clicked chapter's item view and its binding adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
