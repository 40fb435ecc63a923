/*
 * Shows a single horizontally scrolling row of small book tiles, each with a background image and
 * a name. The adapter is built in the constructor, so setData works right after inflation; it
 * copies the given list into the adapter and redraws every tile. Tapping a tile opens
 * CategoryBookListActivity for that entry's id and name and reports the click to Sensors Data.
 */
package com.talrenix.ui.main.bookstore.sub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.github.landerix.model.BookStore;
import com.talrenix.fendalin.R;
import com.talrenix.fendalin.view.actvitity.CategoryBookListActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import image.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class OneLineSmallRecyclerView extends FrameLayout {

    private final SmallBookAdapter adapter;

    public OneLineSmallRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_one_line_small_type_recyclerview, this);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        // A staggered grid with one span in horizontal orientation lays the tiles out as one
        // scrolling row.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        adapter = new SmallBookAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * data must not be null, because ArrayList.addAll would throw NullPointerException; an empty
     * list clears the row.
     */
    public void setData(List<BookStore.DataBean> data){
        adapter.replaceItems(data);
    }

    private static class SmallBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<BookStore.DataBean> items = new ArrayList<>();

        @SuppressLint("NotifyDataSetChanged")
        public void replaceItems(List<BookStore.DataBean> data){
            items.clear();
            items.addAll(data);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_recyclerview_small_book, parent, false);
            return new SmallBookViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SmallBookViewHolder bookViewHolder = (SmallBookViewHolder) holder;
            bookViewHolder.bind(items.get(position), position + 1);
        }
    }

    private static class SmallBookViewHolder extends RecyclerView.ViewHolder{

        private final View rootView;
        private final ImageView cover;
        private final TextView title;

        public SmallBookViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            cover = itemView.findViewById(R.id.imageview_cover);
            title = itemView.findViewById(R.id.textview_title);
        }

        @SensorsDataInstrumented
        private void onItemClick(BookStore.DataBean item , View view){
            // Without an id nothing is opened, but the click is still reported on the next line.
            if (!TextUtils.isEmpty(item.getId())) {
                CategoryBookListActivity.start(rootView.getContext(),item.getId(),item.getName());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @SuppressLint("SetTextI18n")
        public void bind(BookStore.DataBean item, int position) {
            // The tile shows the entry's background image, not its cover.
            ImageLoader2.loadBackground(cover, item.getBackground());
            title.setText(item.getName());

            // The listener is replaced on each bind, so a reused holder always opens the item it
            // currently shows.
            rootView.setOnClickListener(v -> onItemClick(item,v));
        }
    }
}
