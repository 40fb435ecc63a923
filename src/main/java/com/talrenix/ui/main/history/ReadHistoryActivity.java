/*
 * Shows the read history as a vertical list. onCreate fetches the rows once from DataBaseManager
 * and hands them to HistoryAdapter, which inflates one HistoryHolder per row and binds each
 * ReadHistory's title and cover. The holder looks up its two views once, so binding only sets
 * content. Tapping a row opens ReadActivity with that row's bookInfo.
 */
package com.talrenix.ui.main.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.landerix.database.DataBaseManager;
import com.github.landerix.database.table.ReadHistory;
import com.talrenix.fendalin.R;
import com.talrenix.reader.reading.ReadActivity;

import java.util.List;

import image.ImageLoader;

/** 阅读历史: the books read on this device, the most recent first; a tap opens the book in the reader. */
public class ReadHistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_history);
        RecyclerView list = findViewById(R.id.rv_read_history);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The history is fetched only here, and the adapter shows the list in the order it is
        // given.
        list.setAdapter(new HistoryAdapter(DataBaseManager.getInstance().getReadHistory()));
    }

    private static final class HistoryAdapter extends RecyclerView.Adapter<HistoryHolder> {
        private final List<ReadHistory> items;

        HistoryAdapter(List<ReadHistory> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public HistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Passing the parent with attach set to false gives the row its layout params but
            // leaves adding the row to RecyclerView.
            return new HistoryHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_read_history, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull HistoryHolder holder, int position) {
            ReadHistory history = items.get(position);
            holder.title.setText(history.title);
            ImageLoader.load(holder.cover, history.cover);
            // Set on every bind so that it replaces the listener a reused holder had, and a tap
            // opens the book bound now rather than an earlier one.
            holder.itemView.setOnClickListener(v -> ReadActivity.start(v.getContext(), history.bookInfo));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static final class HistoryHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;

        HistoryHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_history_cover);
            title = itemView.findViewById(R.id.tv_history_title);
        }
    }
}
