/*
 * Shows a ranked grid of a module's books that scrolls sideways, with the number of rows given to
 * setup. setup builds the grid and the adapter and must come before bindData, which stores the
 * items and the module in the adapter. Each holder gets a 1-based rank from its adapter position.
 * It colours the rank and view count, picks a badge for the top three, and on tap opens
 * ReadActivity and reports the click with the module's name, id and position.
 */
package com.talrenix.ui.main.bookstore.sub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.landerix.model.BookStore;
import com.talrenix.fendalin.R;
import com.talrenix.reader.reading.ReadActivity;
import com.talrenix.sensors.SensorsConfig;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import image.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import common.AppUtil;

public class ThreeLineRecyclerView extends FrameLayout {

    private ThreeLineBookAdapter adapter;

    public ThreeLineRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_three_line_recyclerview, this);
    }

    public void setup(Context context, int column) {
        RecyclerView recyclerView = findViewById(R.id.recyclerview_three_line);
        // In a horizontal GridLayoutManager the span count is the number of rows, so column sets
        // the row count. With 3, positions 0 to 2 fill the first column, and ranks 1 to 3 stand in
        // it top to bottom.
        recyclerView.setLayoutManager(new GridLayoutManager(context, column, RecyclerView.HORIZONTAL, false));
        adapter = new ThreeLineBookAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void bindData(List<BookStore.DataBean> items,BookStore.ModuleBean bookModule) {
        adapter.replaceItems(items,bookModule);
    }

    private static class ThreeLineBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<BookStore.DataBean> items = new ArrayList<>();

        /**
         * Shared by every row and set only through replaceItems; clicks dereference it, so bound
         * items need a non-null module.
         */
        private BookStore.ModuleBean module;

        @SuppressLint("NotifyDataSetChanged")
        public void replaceItems(List<BookStore.DataBean> newItems,BookStore.ModuleBean bookModule) {
            items.clear();
            items.addAll(newItems);
            module = bookModule;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_module_3line_book, parent, false);
            return new ThreeLineBookViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ThreeLineBookViewHolder bookHolder = (ThreeLineBookViewHolder) holder;
            // The rank is position + 1, so the first item shows rank 1.
            bookHolder.bind(items.get(position), position + 1 ,module);
        }
    }

    private static class ThreeLineBookViewHolder extends RecyclerView.ViewHolder{

        private final View rootView;
        private final ImageView cover;
        private final TextView rankText;
        private final TextView title;
        private final TextView category;
        private final ImageView rankBadge;
        private final TextView viewsCount;

        public ThreeLineBookViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            cover = itemView.findViewById(R.id.imageview_book_cover);
            rankText = itemView.findViewById(R.id.textview_rank_number);
            title = itemView.findViewById(R.id.textview_book_title);
            category = itemView.findViewById(R.id.textview_book_category);
            rankBadge = itemView.findViewById(R.id.imageview_rank_number);
            viewsCount = itemView.findViewById(R.id.textview_views_count);
        }

        @SensorsDataInstrumented
        private void onItemClick(BookStore.DataBean item, BookStore.ModuleBean module ,View view){
            ReadActivity.launchFromStore(view.getContext(), item);
            // This position is read at click time through getBindingAdapterPosition, not taken
            // from the rank passed to bind, so it is 0-based while the shown rank is 1-based.
            SensorsConfig.INSTANCE.trackBookClick(item.getCom_book_id(),
                    SensorsConfig.INSTANCE.getDiscoverTab(),
                    module.getName(),
                            String.valueOf(module.getModule_id()),
                    getBindingAdapterPosition());
            SensorsConfig.INSTANCE.setBookModuleContext(module.getName(),
                            String.valueOf(module.getModule_id()),
                            getBindingAdapterPosition(),
                            SensorsConfig.INSTANCE.getDiscoverTab());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @SuppressLint("SetTextI18n")
        public void bind(BookStore.DataBean item, int position ,BookStore.ModuleBean module) {
            ImageLoader2.loadRoundedImage(cover, item.getCover(),6);

            int colrRank;
            // Ranks 1 to 3 each get their own colour and badge drawable; rank 4 and up share
            // rank_others and the text_shape_book_group background. Every branch sets both, so a
            // reused holder never keeps another rank's look.
            if (position == 1) {
                colrRank = AppUtil.getAppContext().getResources().getColor(R.color.rank_first);
                rankBadge.setBackgroundResource(R.drawable.icon_first);
            } else if (position == 2) {
                colrRank = AppUtil.getAppContext().getResources().getColor(R.color.rank_second);
                rankBadge.setBackgroundResource(R.drawable.icon_second);
            } else if (position == 3) {
                colrRank = AppUtil.getAppContext().getResources().getColor(R.color.rank_third);
                rankBadge.setBackgroundResource(R.drawable.icon_third);
            } else {
                colrRank = AppUtil.getAppContext().getResources().getColor(R.color.rank_others);
                rankBadge.setBackgroundResource(R.drawable.text_shape_book_group);
            }
            // The rank colour is applied to the view count as well as to the rank number.
            rankText.setTextColor(colrRank);
            viewsCount.setTextColor(colrRank);
            rankText.setText(position + "");

            title.setText(item.getTitle());
            category.setText(item.getBook_category());

            // A count of 0 hides the rank badge along with the count, while the rank number stays
            // visible.
            if(item.getViews_count()==0){
                rankBadge.setVisibility(GONE);
                viewsCount.setVisibility(GONE);
            }else{
                rankBadge.setVisibility(VISIBLE);
                viewsCount.setVisibility(VISIBLE);
                viewsCount.setText(AppUtil.formatCount(item.getViews_count()));
            }

            rootView.setOnClickListener(v -> onItemClick(item,module, v));
        }
    }
}
