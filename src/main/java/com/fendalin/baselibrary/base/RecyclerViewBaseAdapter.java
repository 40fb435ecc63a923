/*
 * Single-layout data-binding adapter: every row inflates layoutId and gets its item set on the
 * binding variable variableId. onBindViewHolder also installs a click listener on the row root.
 * That listener calls the onItemClick hook, then any registered OnItemClickListener, then the
 * analytics click tracker. After installing it, onBindViewHolder calls the onBindItem hook for
 * subclass binding. The list can be swapped with setData, refilled in place with replaceData, or
 * appended to with addData.
 */
package com.fendalin.baselibrary.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一些公用方法
 */
public class RecyclerViewBaseAdapter<T> extends RecyclerView.Adapter<RecyclerViewBaseAdapter.MyViewHolder> {

    /**
     * Null until the adapter is attached to a RecyclerView.
     */
    protected RecyclerView recyclerView;
    /**
     * Only the Context-taking constructor sets this.
     */
    protected Context context;
    protected int layoutId;
    protected OnItemClickListener<T> itemClickListener;
    protected OnItemChildClickListener<T> itemChildClickListener;
    protected List<T> data;
    /**
     * The Context-taking constructor leaves this at 0.
     */
    private int variableId;

    /** The list the rows are drawn from. */
    public List<T> getList() {
        return data;
    }

    /**
     * Keeps the caller's list object, so addData and replaceData later change that same list.
     */
    public RecyclerViewBaseAdapter(int layoutId, int variableId, List<T> data) {
        this.layoutId = layoutId;
        this.variableId = variableId;
        this.data = data;
    }

    public void addData(List<T> data) {
        // Null or empty input is ignored, so no notification is sent.
        if (ListUtils.isNotEmpty(data)) {
            if (this.data == null) {
                this.data = new ArrayList<>();
            }
            int size = this.data.size();
            this.data.addAll(data);
            // Example: with 3 rows present, adding 2 notifies an insertion of 2 rows starting at
            // index 3.
            notifyItemRangeInserted(size, data.size());
        }

    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ViewDataBinding binding = holder.getBinding();
        binding.setVariable(variableId, data.get(position));
        binding.executePendingBindings();
        // A new listener is set on every bind and captures the position of this bind.
        holder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The subclass hook runs before the external listener.
                onItemClick(holder, position, data.get(position));
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder, position, data.get(position));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        onBindItem(holder, position, data.get(position));

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), layoutId, parent, false);

        MyViewHolder holder = new MyViewHolder(binding.getRoot());
        holder.setBinding(binding);
        return holder;
    }

    public void onBindItem(MyViewHolder holder, int position, T item) {

    }


    protected void onItemClick(MyViewHolder holder, int position, T item) {

    }

    public void setData(List<T> data) {
        // Stores the new reference as is; later addData or replaceData calls change this list.
        this.data = data;
        notifyDataSetChanged();
    }

    /** Shows these items in place of the current ones, keeping the adapter's own list. */
    public void replaceData(List<T> items) {
        if (data == null) {
            data = new ArrayList<>();
        }
        // If the same list were cleared first, it would empty its own source, so copying is
        // skipped when items is data. Example: data [a,b] and items [c] leave data holding [c].
        if (items != data) {
            data.clear();
            if (items != null) {
                data.addAll(items);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * Used by adapters that set the variable themselves in onBindItem, since variableId stays 0
     * here.
     */
    public RecyclerViewBaseAdapter(int layoutId, Context context, List<T> data) {
        this.layoutId = layoutId;
        this.context = context;
        this.data = data;
    }


    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id.
        return position;
    }

    public void setOnItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener<T> itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);

        }

        private ViewDataBinding binding;

        public ViewDataBinding getBinding() {
            return binding;
        }

        public void setBinding(ViewDataBinding binding) {
            this.binding = binding;
        }
    }

}
