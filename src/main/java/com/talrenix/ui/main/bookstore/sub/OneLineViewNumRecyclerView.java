/*
 * Shows a module's books in a horizontal strip whose shape depends on a layout type number. The
 * constructor only inflates the layout. setup must run first to choose the layout manager, attach
 * a GravitySnapHelper and create the adapter; bindData comes after, since adapter is null until
 * then. bindData stores the items, layout type and module in the adapter, which passes them to
 * every holder. Each holder sets its right margin, cover, title, an optional view count and the
 * BookTypeView badge, and a tap opens ReadActivity and sends two analytics calls built from the
 * module.
 */
package com.talrenix.ui.main.bookstore.sub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendalin.baselibrary.recycler.GravitySnapHelper;
import com.github.landerix.model.BookStore;
import com.talrenix.fendalin.R;
import com.talrenix.fendalin.view.widget.BookTypeView;
import com.talrenix.reader.reading.ReadActivity;
import com.talrenix.sensors.SensorsConfig;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import utils.DensityUtils;

import image.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import common.AppUtil;

public class OneLineViewNumRecyclerView extends FrameLayout {

    /**
     * Stays null until setup runs, and bindData depends on it.
     */
    private ViewNumBookAdapter adapter;

    public OneLineViewNumRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_one_line_view_num_recyclerview, this);
    }

    // Layout types 12 and 7 use a two-row horizontal grid, the others a single horizontal row.
    private RecyclerView.LayoutManager createLayoutManager(Context context, int layoutType) {
        if (layoutType == 12 || layoutType == 7) {
            return new GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false);
        } else {
            return new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        }
    }

    public void setup(Context context, int layoutType) {
        RecyclerView recyclerView = findViewById(R.id.recyclerview_view_num);
        RecyclerView.LayoutManager manager = createLayoutManager(context, layoutType);
        recyclerView.setLayoutManager(manager);
        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(recyclerView);
        adapter = new ViewNumBookAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void bindData(List<BookStore.DataBean> items,int layoutType, BookStore.ModuleBean module) {
        adapter.replaceItems(items,layoutType, module);
    }

    private static class ViewNumBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<BookStore.DataBean> items = new ArrayList<>();

        /**
         * layoutType and module are shared by all rows and change only through replaceItems.
         */
        private int layoutType;

        private BookStore.ModuleBean module;

        @SuppressLint("NotifyDataSetChanged")
        public void replaceItems(List<BookStore.DataBean> newItems ,int layoutType, BookStore.ModuleBean module) {
            items.clear();
            items.addAll(newItems);
            this.layoutType =layoutType;
            this.module =module;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_module_viewnum_book, parent, false);
            return new ViewNumBookViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewNumBookViewHolder bookHolder = (ViewNumBookViewHolder) holder;
            bookHolder.bind(items.get(position),layoutType, module);
        }
    }

    private static class ViewNumBookViewHolder extends RecyclerView.ViewHolder{

        private final View rootView;
        private final ImageView cover;
        private final TextView title;
        private final ImageView viewsIcon;
        private final TextView viewsCount;
        private final BookTypeView typeView;

        public ViewNumBookViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            cover = itemView.findViewById(R.id.imageview_view_num_cover);
            title = itemView.findViewById(R.id.textview_view_num_title);
            viewsIcon = itemView.findViewById(R.id.imageview_views_icon);
            viewsCount = itemView.findViewById(R.id.textview_view_num_views_count);
            typeView = itemView.findViewById(R.id.book_type_view);
        }

        @SensorsDataInstrumented
        private void onItemClick(BookStore.DataBean item, BookStore.ModuleBean module , View view){
            ReadActivity.launchFromStore(view.getContext(), item);
            // Positions come from getBindingAdapterPosition at click time, so they reflect the
            // row's current place. module must be non-null here, or the click throws
            // NullPointerException.
            SensorsConfig.INSTANCE.trackBookClick(item.getCom_book_id(),
                    SensorsConfig.INSTANCE.getDiscoverTab(),
                    module.getName(),
                    String.valueOf(module.getModule_id()),
                    getBindingAdapterPosition());
            // The same module name, id and position are stored as the module context after the
            // click event has been tracked.
            SensorsConfig.INSTANCE.setBookModuleContext(module.getName(),
                    String.valueOf(module.getModule_id()),
                    getBindingAdapterPosition(),
                    SensorsConfig.INSTANCE.getDiscoverTab());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        private void applyMargin(int layoutType) {
            ViewGroup.LayoutParams params = rootView.getLayoutParams();
            ViewGroup.MarginLayoutParams margin;
            // If the row's layout params carry no margins, a MarginLayoutParams copy of them is
            // built, and that copy is set back on the row.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                margin = (ViewGroup.MarginLayoutParams) params;
            } else {
                margin = new ViewGroup.MarginLayoutParams(params);
            }
            float density = 0.0f;
            // Types 12 and 18 get a 5dp right margin and every other type gets 0; type 7, for
            // example, gives dp2px(context, 0). This runs on every bind, so a reused row never
            // keeps another type's margin. Compared with createLayoutManager, type 12 is a spaced
            // two-row grid, type 7 an unspaced grid, and type 18 a single spaced row.
            if (layoutType == 12 || layoutType == 18) {
                density = 5.0f;
            }
            margin.rightMargin = DensityUtils.dp2px(rootView.getContext(), density);
            rootView.setLayoutParams(margin);
        }

        @SuppressLint("SetTextI18n")
        public void bind(BookStore.DataBean item,int layoutType, BookStore.ModuleBean module) {
            applyMargin(layoutType);
            ImageLoader2.loadRoundedImage(cover, item.getCover(),6);
            title.setText(item.getTitle());

            // The count shows only for layout type 5 with a non-zero count. Type 7 with 1200
            // views, for example, hides both the icon and the number.
            if(item.getViews_count()==0 || layoutType != 5){
                viewsIcon.setVisibility(GONE);
                viewsCount.setVisibility(GONE);
            }else{
                viewsIcon.setVisibility(VISIBLE);
                viewsCount.setVisibility(VISIBLE);
                viewsCount.setText(AppUtil.formatCount(item.getViews_count()));
            }
            typeView.setStatus(item.getMarketing_type(), item.getDiscount(), 0);

            rootView.setOnClickListener(v -> onItemClick(item,module, v));
        }
    }
}
