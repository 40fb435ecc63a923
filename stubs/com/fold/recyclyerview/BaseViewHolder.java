// Stand-in for com.fold.recyclyerview.BaseViewHolder, an unpublished BRVAH-like (BaseRecyclerView
// AdapterHelper) view holder. The app calls its members under short names as well: d() is
// getView(), g() is setText(), i() shows or hides a view (GONE when hidden).
package com.fold.recyclyerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    BaseQuickAdapter<?, ?> adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    /** getView: the view with this id in the row, looked up once. */
    @SuppressWarnings("unchecked")
    public <T extends View> T d(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public <T extends View> T getView(int viewId) {
        return d(viewId);
    }

    /** setText on the TextView with this id. */
    public BaseViewHolder g(int viewId, CharSequence text) {
        TextView view = d(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        return g(viewId, text);
    }

    /** Shows the view with this id, or hides it (GONE). */
    public BaseViewHolder i(int viewId, boolean visible) {
        d(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** A click on the view with this id goes to the adapter's item-child click listener. */
    public BaseViewHolder addOnClickListener(int viewId) {
        d(viewId).setOnClickListener(v -> {
            if (adapter != null) {
                adapter.onChildClick(this, v);
            }
        });
        return this;
    }
}
