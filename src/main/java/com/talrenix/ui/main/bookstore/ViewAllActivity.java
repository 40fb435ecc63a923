/*
 * Lists every book of one bookstore module handed over by start. initView reads the intent extras,
 * closes the screen when the module is missing, titles it with the module's name and fills a
 * RecyclerView whose adapter appends one footer row. Tapping a book records the module context for
 * analytics and opens the reader. start and finish play matching slide animations.
 */
package com.talrenix.ui.main.bookstore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendalin.baselibrary.base.BaseActivity;
import com.fendalin.baselibrary.request.EmptyPresenter;
import com.github.landerix.model.BookStore;
import com.talrenix.fendalin.R;
import com.talrenix.fendalin.databinding.ModuleActivityViewAllBinding;
import com.talrenix.reader.reading.ReadActivity;
import com.talrenix.sensors.SensorsConfig;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import utils.ActivityAnimUtil;

import image.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import common.AppUtil;

public class ViewAllActivity extends BaseActivity<ModuleActivityViewAllBinding, EmptyPresenter> {

    private BookStore bookStore;
    private String moduleName;
    private String moduleId;
    private String source;

    /**
     * The extra keys here must match those read in initView; bookStore travels as a Parcelable.
     * The slide-in animation is reversed in finish.
     */
    public static void start(Activity activity, BookStore bookStore, String moduleName, String moduleId, String source) {
        Intent intent = new Intent(activity, ViewAllActivity.class);
        intent.putExtra("bookStoreData", bookStore);
        intent.putExtra("moduleName", moduleName);
        intent.putExtra("moduleId", moduleId);
        intent.putExtra("source", source);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.module_right_in, R.anim.module_anim_transition_alpha_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_activity_view_all;
    }

    @Override
    protected void initView() {
        if (getIntent() != null) {
            // A missing intent leaves all four fields null, which ends in the finish call below.
            bookStore = getIntent().getParcelableExtra("bookStoreData");
            moduleId = getIntent().getStringExtra("moduleId");
            moduleName = getIntent().getStringExtra("moduleName");
            source = getIntent().getStringExtra("source");
        }

        // The return after finish stops setup, since both the title and the list need the module.
        if (bookStore == null || bookStore.getModule() == null) {
            finish();
            return;
        }

        // The title comes from the module object; the moduleName extra is used only for analytics.
        contentBinding.titleBar.setTitle(bookStore.getModule().getName());

        // Without module data no adapter is attached, so the list stays empty and shows no footer
        // either.
        if (bookStore.getModuleData() != null) {
            viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            ModuleAdapter adapter = new ModuleAdapter();
            viewBinding.recyclerView.setAdapter(adapter);
            adapter.addItems(bookStore.getModuleData());
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so the exit plays the reverse of the slide-in from start.
        ActivityAnimUtil.setTransition(this, R.anim.module_anim_transition_alpha_out, R.anim.module_right_out);
    }

    /**
     * One view type serves both books and the footer; bind switches between them by whether the
     * item is null.
     */
    private class ModuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<BookStore.DataBean> items = new ArrayList<>();

        // A trailing null item shows the footer row
        public void addItems(List<BookStore.DataBean> newItems) {
            // Sends no change notification, so it must run before the first layout, as initView
            // does right after setAdapter.
            items.addAll(newItems);
            items.add(null);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_item_module, parent, false);
            return new BookViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((BookViewHolder) holder).bind(items.get(position));
        }
    }

    private class BookViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final Group contentGroup;
        private final TextView footerText;
        private final ImageView coverImage;
        private final TextView titleText;
        private final TextView categoryText;
        private final TextView introText;
        private final TextView viewsCountText;
        private final ImageView viewsIcon;

        public BookViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            contentGroup = itemView.findViewById(R.id.contentGroup);
            footerText = itemView.findViewById(R.id.tvFooter);
            coverImage = itemView.findViewById(R.id.ivCover);
            viewsIcon = itemView.findViewById(R.id.ivViews);
            titleText = itemView.findViewById(R.id.tvTitle);
            viewsCountText = itemView.findViewById(R.id.tvViewsCount);
            categoryText = itemView.findViewById(R.id.tvCategoryInfo);
            introText = itemView.findViewById(R.id.tvIntro);
        }

        @SuppressLint("SetTextI18n")
        public void bind(BookStore.DataBean module) {
            // Holders are recycled, so each branch sets every visibility and the click listener
            // explicitly; otherwise a footer row could keep a previous book's listener, or a book
            // row could stay hidden.
            if (module == null) {
                contentGroup.setVisibility(View.GONE);
                footerText.setVisibility(View.VISIBLE);
                rootView.setOnClickListener(null);
                rootView.setClickable(false);
            } else {
                contentGroup.setVisibility(View.VISIBLE);
                footerText.setVisibility(View.GONE);

                ImageLoader2.load(coverImage, module.getCover());

                // Starts with the signed label and switches to the serial label only when finished
                // is 0; a category of Fantasy with finished 0 shows "Fantasy · " followed by the
                // serial text.
                String updateStr = rootView.getContext().getString(R.string.signed);
                if (module.getFinished() == 0) {
                    updateStr = rootView.getContext().getString(R.string.serial);
                }

                categoryText.setText(module.getBook_category() + " · " + updateStr);

                introText.setText(module.getIntro());

                titleText.setText(module.getTitle());

                // A count of 0 hides both the eye icon and the number; any other count is shown,
                // formatted by AppUtil.formatCount, in the green style.
                if (module.getViews_count() == 0) {
                    viewsIcon.setVisibility(View.GONE);
                    viewsCountText.setVisibility(View.GONE);
                } else {
                    viewsIcon.setVisibility(View.VISIBLE);
                    viewsCountText.setVisibility(View.VISIBLE);

                    viewsCountText.setText(AppUtil.formatCount(module.getViews_count()));
                    viewsIcon.setBackgroundResource(R.drawable.module_ic_eyes_green);
                    viewsCountText.setTextColor(AppUtil.getApp().getResources().getColor(R.color.module_color_FF3DD4A8));
                }

                rootView.setOnClickListener(v -> onItemClick(module, v));
            }
        }

        @SensorsDataInstrumented
        private void onItemClick(BookStore.DataBean module, View view) {
            // The module context is set before launching the reader and the click is tracked after
            // it; both use the holder's current adapter position, which is also the row's index in
            // items.
            SensorsConfig.instance.setBookModuleContext(moduleName, moduleId, getBindingAdapterPosition(), source);
            ReadActivity.launchFromStore(rootView.getContext(), module);
            SensorsConfig.instance.trackBookClick(module.getCom_book_id(), "view_all_page", moduleName, moduleId, getBindingAdapterPosition());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
