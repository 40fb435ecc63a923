// Stand-in for com.fold.recyclyerview.BaseQuickAdapter, an unpublished BRVAH-like (BaseRecyclerView
// AdapterHelper) RecyclerView adapter: one row layout bound per item by n() (or convert()),
// optional header views above the rows, item and item-child click listeners. The app calls its
// members under short names as well: r() is getData(), a0() is setNewData(), h() is addData(),
// V() is addHeaderView(), g0() is openLoadAnimation(), d0() sets the item click listener, b0() the item-child click listener,
// and w is the context of the rows. Positions given to listeners count items, not headers.
package com.fold.recyclyerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER_VIEW = 0x00000111;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** The context of the rows, known once the first row is created. */
    protected Context w;

    private final int layoutResId;
    private List<T> data;
    private LinearLayout headerLayout;
    private OnItemClickListener itemClickListener;
    private OnItemChildClickListener itemChildClickListener;
    private int animationType;
    private int lastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    /** Binds one row: by default through convert(). */
    protected void n(K helper, T item) {
        convert(helper, item);
    }

    /** Binds one row; a subclass overrides this or n(). */
    protected void convert(K helper, T item) {
        throw new UnsupportedOperationException(getClass().getName() + " binds no rows: override n or convert");
    }

    /** getData. */
    public List<T> r() {
        return data;
    }

    public List<T> getData() {
        return data;
    }

    /** setNewData: the adapter shows this list (null for none). */
    public void a0(List<T> newData) {
        data = newData == null ? new ArrayList<>() : newData;
        notifyDataSetChanged();
    }

    public void setNewData(List<T> newData) {
        a0(newData);
    }

    /** addData: appends the items. */
    public void h(Collection<? extends T> newData) {
        int start = data.size();
        data.addAll(newData);
        notifyItemRangeInserted(getHeaderLayoutCount() + start, newData.size());
    }

    /** addHeaderView: adds a view below the existing headers; returns its index among them. */
    public int V(View header) {
        boolean first = headerLayout == null;
        if (first) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        if (first) {
            notifyItemInserted(0);
        }
        return headerLayout.getChildCount() - 1;
    }

    /** openLoadAnimation: 1 fades each row in the first time it is shown; 0 shows rows as they are. */
    public void g0(int animationType) {
        this.animationType = animationType;
    }

    /** setOnItemClickListener. */
    public void d0(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /** setOnItemChildClickListener. */
    public void b0(OnItemChildClickListener listener) {
        itemChildClickListener = listener;
    }

    private int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < getHeaderLayoutCount() ? HEADER_VIEW : 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        w = parent.getContext();
        if (viewType == HEADER_VIEW) {
            if (headerLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerLayout.getParent()).removeView(headerLayout);
            }
            return (K) new BaseViewHolder(headerLayout);
        }
        View view = LayoutInflater.from(w).inflate(layoutResId, parent, false);
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition() - getHeaderLayoutCount();
            if (itemClickListener != null && position >= 0) {
                itemClickListener.onItemClick(this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (getItemViewType(position) != HEADER_VIEW) {
            n(holder, data.get(position - getHeaderLayoutCount()));
            if (animationType == 1 && position > lastAnimatedPosition) {
                lastAnimatedPosition = position;
                holder.itemView.setAlpha(0f);
                holder.itemView.animate().alpha(1f).setDuration(300).start();
            }
        }
    }

    void onChildClick(BaseViewHolder holder, View view) {
        int position = holder.getAdapterPosition() - getHeaderLayoutCount();
        if (itemChildClickListener != null && position >= 0) {
            itemChildClickListener.onItemChildClick(this, view, position);
        }
    }
}
