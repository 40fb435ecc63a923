/*
 * Shows a module's books as a vertical, full-width list through NewUpdateBookAdapter, using the
 * item_new_update layout. The constructor only inflates. setup must be called before bindData so
 * that the adapter exists; bindData then hands the items and the module to that adapter.
 */
package com.talrenix.ui.main.bookstore.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.landerix.model.BookStore;
import com.talrenix.adapter.NewUpdateBookAdapter;
import com.talrenix.fendalin.R;

import java.util.ArrayList;
import java.util.List;

public class RowNColumn1RecyclerView extends FrameLayout {

    /**
     * This empty list is given to the adapter when setup creates it.
     */
    final private List<BookStore.DataBean> data = new ArrayList<>();

    private NewUpdateBookAdapter adapter;

    public RowNColumn1RecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_row_n_column_1_recyclerview, this);
    }

    private RecyclerView.LayoutManager createLayoutManager(Context context) {
        // Rows whose views come without layout params get full width and content height here,
        // instead of LinearLayoutManager's default of wrapping both dimensions.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                );
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    public void setup(Context context) {
        RecyclerView recyclerView = findViewById(R.id.recyclerview_row_n_column_1);
        RecyclerView.LayoutManager manager = createLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        adapter = new NewUpdateBookAdapter(R.layout.item_new_update,context,data);
        recyclerView.setAdapter(adapter);
    }

    /**
     * adapter is null until setup has run, so calling this first throws NullPointerException.
     */
    public void bindData(List<BookStore.DataBean> items,BookStore.ModuleBean bookModule) {
        adapter.replaceData(items);
        adapter.setModule(bookModule);
    }
}
