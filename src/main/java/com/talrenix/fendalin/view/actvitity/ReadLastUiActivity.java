/*
 * Shows the end-of-book screen: the finished book's status from the intent, then recommended books
 * from ReadLastPresenter with a preview of a first chapter. initView reads the BookInfo extra and
 * asks the presenter for recommendations. showData stores them in recommendBooks and shows either
 * a single cover or a focus-style RecyclerView. The focused or tapped position becomes
 * selectedIndex and goes to loadChapter, which uses the cached chapter file or downloads and saves
 * it first, then reads it off the main thread and fills the title and content views. The read
 * button opens ReadActivity for recommendBooks at selectedIndex.
 */
package com.talrenix.fendalin.view.actvitity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cache.ChapterCache;

import callback.HttpCallback;

import com.fendalin.baselibrary.base.BaseActivity;
import com.fendalin.baselibrary.base.MvpView;
import com.fendalin.baselibrary.base.RecyclerViewBaseAdapter;
import com.github.landerix.database.table.BookInfo;
import com.talrenix.fendalin.R;
import com.talrenix.fendalin.common.FocusaaLayoutManager;
import com.talrenix.fendalin.databinding.ActivityReadLastUiBinding;
import com.talrenix.fendalin.databinding.ItemBookEndRecommendCoverBinding;
import com.talrenix.pv.presenter.ReadLastPresenter;
import com.talrenix.pv.presenter.RecommendBookRecordPresenter;
import com.talrenix.reader.reading.ReadActivity;
import com.talrenix.sensors.SensorsConfig;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.obvano.FacebookController;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import image.ImageLoader2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import api.DownloadApi;
import net.HttpClient;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

import tools.ChapterTextHelper;
import helper.FileUtils;

import utils.DensityUtils;
import util.ListUtils;
import y7.ThreadPools;

/**
 * 读完最后一章页面
 */
public class ReadLastUiActivity extends BaseActivity<ActivityReadLastUiBinding, ReadLastPresenter> implements MvpView<List<BookInfo>>, ScreenAutoTracker {
    /**
     * Replaced as a whole by showData; loadChapter, showChapterInfo and the click handlers check
     * positions against its current size.
     */
    private List<BookInfo> recommendBooks = new ArrayList<>();
    private BookInfo bookInfo;
    private FocusaaLayoutManager layoutManager;
    /**
     * Position in recommendBooks used by the read button; it changes when scrolling settles and
     * when an item is tapped, and starts at 0 so the first book is used before any interaction.
     */
    private int selectedIndex = 0;

    private void loadChapter(int position) {
        // Out-of-range positions are ignored; for example, position 3 with three stored books
        // returns at once.
        if (position >= recommendBooks.size()) {
            return;
        }
        BookInfo info = recommendBooks.get(position);
        // The cache key is the book id, the first chapter id and its update time, so a chapter
        // with a new update time is downloaded again.
        boolean has = ChapterCache.exists(info.getBook_id(), info.getFirst_chapter_id(), info.getFirst_chapter_update_time());
        String filePath = ChapterCache.getFilePath(info.getBook_id(), info.getFirst_chapter_id(), info.getFirst_chapter_update_time());
        if (has) {
            loadChapterFile(position, filePath);
        } else {
            HttpClient
                    .getInstance()
                    .create(DownloadApi.class)
                    .download(info.getFirst_chapter_url())
                    .enqueue(new HttpCallback<ResponseBody>() {
                        @Override
                        protected void onSuccess(Call<ResponseBody> call, ResponseBody body) {
                            // The body is written on the IO pool rather than the callback thread,
                            // and the path computed above is the one read afterwards.
                            ThreadPools.Companion.getInstance().getIoPool().getExecutor().execute(() ->
                            {
                                FileUtils.saveChapter(info.getBook_id(),
                                        info.getFirst_chapter_id(),
                                        info.getFirst_chapter_update_time(),
                                        body);

                                // Stops before reading if the screen is closing, so views are not
                                // updated after it goes away.
                                if (activity.isFinishing() || activity.isDestroyed()) {
                                    return;
                                }

                                loadChapterFile(position, filePath);
                            });
                        }
                    });
        }
    }

    private void initRecyclerLayout() {
        // onItemClick later moves focus through this same instance, so it must be installed before
        // an item can be tapped.
        this.layoutManager = new FocusaaLayoutManager.Builder()
                .setLayerPadding(DensityUtils.dp2px(this, 10.0F))
                .setNormalViewGap(0.0F)
                .setFocusOrientation(1)
                .setAutoSelect(true)
                .setMaxLayerCount(1)
                .build();
        viewBinding.rvRecommend.setLayoutManager(layoutManager);
    }

    @SensorsDataInstrumented
    private void onReadClick(View view) {
        // Records the choice and opens the reader for the book at selectedIndex; with no
        // recommendations, only the tap is tracked.
        if (ListUtils.isNotEmpty(recommendBooks)) {
            new RecommendBookRecordPresenter().record(recommendBooks.get(selectedIndex).getBook_id(), 2);
            ReadActivity.launch(this, recommendBooks.get(selectedIndex));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showChapterInfo(int position, String content) {
        // Drops a position beyond the current list, which can happen when a read finishes after
        // showData replaced the list.
        if (position < recommendBooks.size()) {
            viewBinding.tvTitle.setText(recommendBooks.get(position).getTitle());
            viewBinding.tvChapterTitle.setText(recommendBooks.get(position).getFirst_chapter_title());
            ChapterTextHelper.INSTANCE.showText(this, viewBinding.tvContent, content, 15);
        }
    }

    /**
     * Does nothing for a null context or book. Otherwise it passes the book as the book_info
     * parcelable that initView reads, and aty must be an Activity because it is cast to apply the
     * transition.
     */
    public static void launch(Context aty, BookInfo bookInfo) {
        if (aty == null || bookInfo == null) {
            return;
        }
        aty.startActivity(new Intent(aty, ReadLastUiActivity.class).putExtra("book_info", (bookInfo)));
        ((Activity) aty).overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
    }

    /**
     * Same as launch, but with the slide transition.
     */
    public static void launchWithSlide(Context aty, BookInfo bookInfo) {
        if (aty == null || bookInfo == null) {
            return;
        }
        aty.startActivity(new Intent(aty, ReadLastUiActivity.class).putExtra("book_info", (bookInfo)));
        ((Activity) aty).overridePendingTransition(R.anim.activity_slide_enter, R.anim.activity_slide_exit);
    }

    /**
     * Emits the whole file as one string and never calls onComplete; a read exception reaches the
     * subscriber's error handler through Observable.create.
     */
    private static void readFileContent(String filePath, ObservableEmitter<String> emitter) throws Exception {
        String content = FileUtils.readFile(new File(filePath));
        emitter.onNext(content);
    }

    @SuppressLint("CheckResult")
    private void loadChapterFile(int position, String filePath) {
        // Reads the file on an IO thread and shows the text on the main thread; a failed read
        // leaves the chapter views as they were.
        Observable.<String>create(emitter -> {
            readFileContent(filePath, emitter);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(content -> {
                    showChapterInfo(position, content);
                }, throwable -> {
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read_last_ui;
    }

    @Override
    protected void initView() {
        // Without this extra the screen closes before any request is made.
        bookInfo = getIntent().getParcelableExtra("book_info");
        if (bookInfo == null) {
            finish();
            return;
        }
        setEmptyMessage(bookInfo.getTitle());
        // Finished values 0 and 1 choose the status text and the style of the more label; any
        // other value leaves both as laid out.
        if (bookInfo.getFinished() == 0) {
            viewBinding.tvStatus.setText(R.string.module_book_to_be_continued);
            viewBinding.tvMore.setTextColor(getResources().getColor(R.color.white));
            viewBinding.tvMore.setText(R.string.module_view_more);
        } else if (bookInfo.getFinished() == 1) {
            viewBinding.tvStatus.setText(R.string.module_has_reach_end);
            viewBinding.tvMore.setTextColor(getResources().getColor(R.color.module_recharge_button_grey));
            viewBinding.tvMore.setText(R.string.module_other_recommendation);
        }
        loadRecommendBooks();
        if (this.bookInfo != null) {
            // 上报等级达成事件
            FacebookController.getInstance().trackLevelAchieved(this.bookInfo.getChapter_count());
        }
    }

    @Override
    protected void initEvents() {
        viewBinding.rvRecommend.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only when scrolling has stopped and items exist is the focused position taken as
                // the selection and its chapter loaded.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && recyclerView.getChildCount() > 0) {
                    selectedIndex = ((FocusaaLayoutManager) recyclerView.getLayoutManager()).getFocusedPosition();
                    loadChapter(selectedIndex);
                }
            }
        });
        viewBinding.tvRead.setOnClickListener(this::onReadClick);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void showData(List<BookInfo> data) {
        // Stored even when null or empty, in which case nothing else on screen changes.
        recommendBooks = data;
        if (ListUtils.isNotEmpty(data)) {
            // One book shows a rounded cover and its title but no chapter preview; two or more
            // show the list instead. For example, three books hide the cover, show the list,
            // left-align both titles and load the chapter of book 0.
            viewBinding.ivCover.setVisibility(data.size() == 1 ? View.VISIBLE : View.GONE);
            // 多本显示推荐
            viewBinding.rvRecommend.setVisibility(data.size() == 1 ? View.GONE : View.VISIBLE);
            if (data.size() == 1) {
                ImageLoader2.loadRound(viewBinding.ivCover, data.get(0).getCover(), 8);
                viewBinding.tvTitle.setText(data.get(0).getTitle());
            } else {
                // 左对齐
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) viewBinding.tvTitle.getLayoutParams();
                layoutParams1.gravity = Gravity.START;
                viewBinding.tvTitle.setLayoutParams(layoutParams1);

                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) viewBinding.tvChapterTitle.getLayoutParams();
                layoutParams2.gravity = Gravity.START;
                viewBinding.tvChapterTitle.setLayoutParams(layoutParams2);
                setupRecommendAdapter(data);
                // 加载第一个章节
                loadChapter(0);
            }
            // Exposure is tracked once for each non-empty result.
            SensorsConfig.INSTANCE.trackModuleExposure(getString(R.string.module_recommend_for_you),
                    "read_last_page_recommend", "");
        }
    }

    @Override
    protected void bindRetryListener() {
        super.bindRetryListener();
        // The layout manager is installed here, and the scroll listener and onItemClick rely on it
        // being a FocusaaLayoutManager.
        initRecyclerLayout();
        // 页面曝光
        FacebookController.getInstance().trackPageExpose("book_last", "book_last_page");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 页面停留
        FacebookController.getInstance().trackPageLeave("book_last", "book_last_page");
    }

    @Override
    protected void onRetryRequest() {
        super.onRetryRequest();
        // Repeats the same recommendation request that initView makes.
        loadRecommendBooks();
    }

    private void loadRecommendBooks() {
        // Uses bookInfo set in initView, which returns before this call when the extra is missing.
        presenter.getRecommendBooks(bookInfo.getBook_id());
    }

    private void setupRecommendAdapter(List<BookInfo> data) {
        viewBinding.rvRecommend.setAdapter(new RecyclerViewBaseAdapter<BookInfo>(R.layout.item_book_end_recommend_cover, this, data) {
            @Override
            public void onBindItem(MyViewHolder itemViewHolder, int position, BookInfo item) {
                super.onBindItem(itemViewHolder, position, item);
                ItemBookEndRecommendCoverBinding itemBinding = (ItemBookEndRecommendCoverBinding) itemViewHolder.getBinding();
                // The cover image is loaded only for a non-empty URL.
                if (!TextUtils.isEmpty(item.getCover()))
                    ImageLoader2.load(itemBinding.ivCover, item.getCover());

                itemBinding.marketingTagView.setMarketingType(item.getMarketing_type(), item.getDiscount(), 1);
            }

            @Override
            protected void onItemClick(MyViewHolder itemViewHolder, int position, BookInfo item) {
                super.onItemClick(itemViewHolder, position, item);
                // Ignores taps when the list is empty or the position is beyond it; otherwise it
                // moves the selection, the focus and the chapter preview together, then tracks the
                // click.
                if (!ListUtils.isNotEmpty(recommendBooks) || position >= recommendBooks.size()) {
                    return;
                }
                selectedIndex = position;
                layoutManager.setFocusedPosition(position);
                loadChapter(position);
                SensorsConfig.INSTANCE.trackBookClick(item.getCom_book_id(),
                        "book_last_page",
                        "read_last_page_recommend", "", position);
                SensorsConfig.INSTANCE.trackModuleClick("read_last_page_recommend",
                        "", position,
                        "read_last_page");
            }
        });
    }

    @Override
    public String getScreenUrl() {
        return getString(R.string.module_read_last);
    }

    @Override
    public JSONObject getTrackProperties() {
        // Page properties are keyed by this class's simple name.
        return SensorsConfig.INSTANCE.getPageExposureInfo(this.getClass().getSimpleName());
    }
}
