package com.talrenix.fendalin.view.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendalin.baselibrary.base.RecyclerViewBaseAdapter;
import com.bumptech.glide.request.RequestOptions;
import com.github.landerix.database.table.BookInfo;
import com.github.landerix.enumclz.PageAnimMode;
import com.talrenix.fendalin.R;
import com.talrenix.fendalin.databinding.ItemBookDetailTagBinding;
import com.talrenix.fendalin.databinding.LayoutHeadpageBinding;
import com.talrenix.fendalin.view.fragment.BookIntroFragment;
import com.talrenix.ui.feedback.SendFeedBackActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import e0.AppInitGuard;
import utils.DensityUtils;
import util.FastClickGuard;
import util.ListUtils;
import common.LoginManager;

import image.ImageLoader;
import image.ImageLoader2;

import transform.RoundedCornersTransform;

import settings.ReadSettings;

import g7.PayGlobals;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import shape.ShapeDrawables;

import com.bumptech.glide.request.target.SimpleTarget;

import theme.ReadTheme;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;

import span.TextSpanHelper;

import common.AppUtil;
import x7.AutoBuyRepository;

/**
 * 小说详情封面和简介
 */
public class HeadPageView extends LinearLayout {

    /**
     * Receives the cover path as passed to loadCover, not the URL resolved from it, despite the
     * parameter name.
     */
    public interface CoverLoadListener {
        void onCoverLoaded(String coverUrl);
    }

    /**
     * Kept from the constructor and used for resources, inflation and starting screens; bindBook
     * does nothing while it is null.
     */
    private Context context;
    /**
     * At most one listener; it is notified only from the first-time cover load path.
     */
    private CoverLoadListener coverLoadListener;
    /**
     * Created in initBinding during construction, so every other method assumes it is non-null.
     */
    private LayoutHeadpageBinding binding;

    public HeadPageView(Context context) {
        this(context, null);
        this.context = context;
    }

    public HeadPageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initBinding(context);
    }

    private void initBinding(Context context) {
        // attachToRoot is true, so the layout's views become children of this LinearLayout rather
        // than a separate root.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.layout_headpage, this, true);
    }

    public void setOnBookCoverLoadCompleteListener(CoverLoadListener coverLoadListener) {
        this.coverLoadListener = coverLoadListener;
    }

    /**
     * Any logged-in user gets the collected icon and text; no per-book favorite state is checked
     * here, and a logged-out user always sees the add prompt.
     */
    public void updateFavoriteState() {
        binding.favoriteLayout.setVisibility(VISIBLE);

        if (!LoginManager.isLoggedIn()) {
            binding.favoriteIcon.setImageResource(R.drawable.ic_not_collect);
            binding.favoriteText.setText(context.getString(R.string.book_info_add_favorite));
            return;
        }
        binding.favoriteIcon.setImageResource(R.drawable.ic_collect);
        binding.favoriteText.setText(context.getString(R.string.book_info_has_favorite));
    }

    /** The book's details could not be loaded: the header keeps only a line saying so. */
    public void showLoadError() {
        binding.favoriteLayout.setVisibility(GONE);
        binding.contentFrame.setVisibility(GONE);
        binding.detailLayout.setVisibility(GONE);
        binding.ratingTitle.setVisibility(GONE);
        binding.copyrightLayout.setVisibility(GONE);
        binding.titleText.setText(context.getString(R.string.common_load_failed));
    }

    /**
     * Resets the visibility that showLoadError may have hidden, then styles each part for the
     * current theme. Everything is reapplied on each call, so it can run again for the same view.
     */
    public void bindBook(BookInfo book, boolean fistCome) {
        if (context == null || book == null) {
            return;
        }
        binding.favoriteLayout.setVisibility(GONE);
        binding.contentFrame.setVisibility(VISIBLE);
        binding.detailLayout.setVisibility(View.VISIBLE);
        binding.ratingTitle.setVisibility(View.VISIBLE);
        binding.copyrightLayout.setVisibility(VISIBLE);
        ReadTheme readTheme = ReadSettings.getInstance().getTheme();
        // Night mode is detected by identity against the shared night theme instance, not by
        // comparing values.
        boolean isNightMode = readTheme == ReadTheme.night();
        // On the first arrival, loadCover cross-fades the image and notifies the listener. Later
        // binds load straight into the image view and send no notification.
        if (fistCome) {
            loadCover(book.getCover());
        } else {
            ImageLoader2.load(binding.coverImage, book.getCover());
        }
        // Night mode uses a fixed item color; every other theme uses its own background color.
        binding.headerBackground.setBackgroundColor(isNightMode
                ? ContextCompat.getColor(context, R.color.color_night_item) :
                ReadSettings.getInstance().getTheme().getBackgroundColor());
        binding.statsLayout.setBackgroundResource(isNightMode
                ? R.drawable.item_secondary_day_pressed : R.drawable.item_secondary_day);

        // Primary text color: the theme's own text color at night, a fixed dark color otherwise;
        // reused for title, counts, tags, intro and the mode bar.
        int textColor = isNightMode ? ReadSettings.getInstance().getTheme().getTextColor() :
                ContextCompat.getColor(context, R.color.color_2b2b2b);
        binding.titleText.setTextColor(textColor);
        binding.titleText.setText(book.getTitle());

        if (TextUtils.isEmpty(book.getCopyright())) {
            binding.bookInfoText.setTextColor(textColor);
            setBookInfo(book);
        } else {
            binding.bookInfoText.setVisibility(GONE);
        }

        binding.viewsCountText.setText(AppUtil.formatNumber(book.getViews_count()));
        binding.wordsCountText.setText(AppUtil.formatNumber(book.getWords()));
        binding.viewsCountText.setTextColor(textColor);
        binding.wordsCountText.setTextColor(textColor);

        // Secondary color for the stat labels, chosen the same way as the primary one but with a
        // lighter day color.
        int textColor2 = isNightMode ? ReadSettings.getInstance().getTheme().getTextColor() :
                ContextCompat.getColor(context, R.color.color_6A6F7D);
        binding.viewsLabel.setTextColor(textColor2);
        binding.wordsLabel.setTextColor(textColor2);
        binding.ratingLabel.setTextColor(textColor2);

        binding.ratingIcon.setColorFilter(getResources().getColor(R.color.color_8E949E), PorterDuff.Mode.SRC_ATOP);
        if (isNightMode) {
            binding.ratingIcon.setAlpha(0.6f);
        } else {
            binding.ratingIcon.setAlpha(1.0f);
        }

        binding.ratingText.setTextColor(ContextCompat.getColor(context, isNightMode ? R.color.color_D3D7DF : R.color.color_3281ff));
        binding.ratingText.setText(String.valueOf(book.getRating()));
        binding.ratingTitle.setTextColor(textColor);

        // Scroll page mode shows tags in a horizontal list. Other modes build them into a one-row
        // flow layout, which is cleared first so repeated binds do not stack duplicate tags.
        if (ReadSettings.getInstance().getPageAnimMode() == PageAnimMode.SCROLL) {
            binding.tagRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            binding.tagFlowLayout.setVisibility(GONE);
        } else {
            binding.tagRecyclerView.setVisibility(GONE);
            binding.tagFlowLayout.setMaxRows(1);
            binding.tagFlowLayout.removeAllViews();
            if (ListUtils.isNotEmpty(book.getTags())) {
                for (String tagName : book.getTags()) {
                    View topicView = LayoutInflater.from(context).inflate(R.layout.item_book_detail_tag, null, false);
                    TextView tagView = topicView.findViewById(R.id.tag_text);
                    tagView.setBackgroundResource(isNightMode ? R.drawable.selector_bg_light_tag : R.drawable.selector_bg_dark_tag);
                    tagView.setTextColor(textColor);
                    tagView.setText(tagName);
                    binding.tagFlowLayout.addView(topicView);
                }
            }
        }
        binding.tagRecyclerView.setVisibility(ListUtils.isNotEmpty(book.getTags()) ? VISIBLE : GONE);
        // The adapter's base class fills each tag item. The override only restyles it for the
        // theme, after the super call.
        binding.tagRecyclerView.setAdapter(new RecyclerViewBaseAdapter<String>(R.layout.item_book_detail_tag,
                2, book.getTags()) {
            @Override
            public void onBindItem(MyViewHolder holder, int position, String item) {
                super.onBindItem(holder, position, item);
                // This local binding is the tag item's binding and shadows the header's field
                // inside the adapter.
                ItemBookDetailTagBinding binding = (ItemBookDetailTagBinding) holder.getBinding();
                binding.tagText.setBackgroundResource(isNightMode ? R.drawable.selector_bg_light_tag :
                        R.drawable.selector_bg_dark_tag);
                binding.tagText.setTextColor(textColor);
            }
        });

        binding.introText.setTextColor(textColor);
        binding.introText.setText(book.getIntro());
        // The ellipsis check needs a finished layout, so it runs from the global layout callback
        // rather than right after setText.
        binding.introText.getViewTreeObserver().addOnGlobalLayoutListener(HeadPageView.this::updateIntroVisibility);
        binding.introMoreButton.setOnClickListener(v -> onIntroClick(book, v));
        binding.feedbackText.setOnClickListener(v -> onFeedbackClick(book, v));

        if (!TextUtils.isEmpty(book.getCopyright())) {
            CharSequence spanned = TextSpanHelper.createClickSpan(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            binding.feedbackText.setText(spanned);
            binding.copyrightText.setText(TextSpanHelper.buildCopyright(AppInitGuard.resolve(context), book.getCopyright()));
        } else {
            binding.copyrightLayout.setVisibility(GONE);
        }
        binding.introMoreButton.setImageResource(isNightMode ? R.drawable.book_detail_arrow_right : R.drawable.book_detail_arrow_left);
        binding.introMoreButton.setBackgroundColor(ReadSettings.getInstance().getTheme().getBackgroundColor());
        // The bar is a rounded shape with the value 30 and the color from pickBackgroundRes.
        binding.bottomBar.setBackground(ShapeDrawables.createRoundedDrawable(context, 30, pickBackgroundRes(isNightMode)));
        // The icon and label show the mode the reader is in: scroll mode gets the horizontal icon
        // and scroll text, and any other mode gets the vertical pair.
        boolean isScrollMode = ReadSettings.getInstance().getPageAnimMode() == PageAnimMode.SCROLL;
        binding.pageModeIcon.setImageResource(isScrollMode ?
                R.drawable.horizontal_mode : R.drawable.vertical_mode);
        binding.pageModeIcon.setColorFilter(textColor);
        binding.pageModeText.setTextColor(textColor);
        binding.pageModeText.setText(context.getString(isScrollMode ? R.string.button_scroll_mode :
                R.string.button_vertical_mode));
        // A finished status of 1 tells the auto-buy repository the book is finished; this runs on
        // every bind.
        if (book.getFinished() == 1) {
            AutoBuyRepository.onBookFinished(book.getBook_id());
        }
    }

    /**
     * Night always wins. Otherwise theme one, two and three map to orange, green and blue, and any
     * other theme, including an unlisted one, falls back to black.
     */
    private int pickBackgroundRes(boolean isNightMode) {
        ReadTheme readTheme = ReadSettings.getInstance().getTheme();
        if (isNightMode) {
            return R.color.bg_night_home_bottom;
        }
        int resId;
        if (readTheme == ReadTheme.themeOne()) {
            resId = R.color.bg_orange_home_bottom;
        } else if (readTheme == ReadTheme.themeTwo()) {
            resId = R.color.bg_green_home_bottom;
        } else if (readTheme == ReadTheme.themeThree()) {
            resId = R.color.bg_blue_home_bottom;
        } else {
            resId = R.color.bg_black_home_bottom;
        }
        return resId;
    }

    private void updateIntroVisibility() {
        // Before the first layout pass the layout is null and the button keeps its current
        // visibility.
        Layout layout = binding.introText.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            // Only the last line can carry an ellipsis, so a positive count there means the intro
            // was cut short and the "more" button is needed.
            int ellipsisCount = layout.getEllipsisCount(lines - 1);
            if (ellipsisCount > 0) {
                binding.introMoreButton.setVisibility(VISIBLE);
            } else {
                binding.introMoreButton.setVisibility(GONE);
            }
        }
    }

    @SensorsDataInstrumented
    private void onIntroClick(BookInfo book, View v) {
        showIntroDialog(book.getIntro());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onFeedbackClick(BookInfo book, View v) {
        // Opens the feedback screen for this book's id; the value 1 is passed through unchanged.
        SendFeedBackActivity.startForBook(context, 1, book.getBook_id());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    private void loadCover(String coverPath) {
        // The raw path is kept separately because it, not the resolved URL, is the key in the
        // shared map and the value given to the listener.
        String coverUrl = ImageLoader2.toCoverUrl(coverPath);
        // Placeholder and error both use the default cover, so a failed load leaves that image and
        // sends no notification. Corners are rounded by 4 dp converted to pixels.
        ImageLoader.with(context)
                .load(coverUrl)
                .configure()
                .placeholder(R.drawable.cover_default)
                .error(R.drawable.cover_default)
                .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder()
                        .setCrossFadeEnabled(true)
                        .build()))
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(
                                DensityUtils.dpToPx(context, 4.0f))
                        )
                )
                .into(new SimpleTarget<Drawable>() {
                    // SimpleTarget does not set the image itself, so the drawable is placed on the
                    // cover view here.
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        binding.coverImage.setImageDrawable(resource);
                        // Marks this path as loaded in a process-wide map shared with other code.
                        PayGlobals.coverLoaded.put(coverPath, true);

                        Boolean isCoverLoaded = PayGlobals.coverLoaded.get(coverPath);
                        // The listener is called only when one is set and the map reports true for
                        // this path.
                        if (coverLoadListener != null && isCoverLoaded != null && isCoverLoaded) {
                            coverLoadListener.onCoverLoaded(coverPath);
                        }
                    }
                });

    }

    private void showIntroDialog(String intro) {
        // When the guard, given 1000, reports the tap as too quick, the dialog is not opened.
        if (FastClickGuard.isFastClick(1000)) {
            return;
        }
        BookIntroFragment instance = BookIntroFragment.Factory.newInstance(intro);
        if (instance.isAdded()) {
            instance.dismiss();
        }
        instance.show(context, "BookIntroFragment");

    }

    /**
     * For example, category "Fantasy" gives "Fantasy · <status> · <chapters>". An empty category
     * drops the first part and its separator. The status reads serialized only when the finished
     * value equals the completed constant.
     */
    private void setBookInfo(BookInfo book) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(book.getBook_category())) {
            sb.append(book.getBook_category()).append(" · ");
        }
        sb.append(context.getString(book.getFinished() == BookInfo.STATUS_SERIAL_COMPELETED
                ? R.string.book_info_seriailized : R.string.book_info_up_to_date));
        sb.append(" · ").append(context.getString(R.string.book_info_chapter_count,
                book.getChapter_count()));
        binding.bookInfoText.setText(sb.toString());
    }

}
