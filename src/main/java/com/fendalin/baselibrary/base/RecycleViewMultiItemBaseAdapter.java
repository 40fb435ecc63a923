/*
 * Base adapter for rows of several data-binding layouts, where each view type is itself a layout
 * resource id. onCreateViewHolder inflates the layout named by the view type. onBindViewHolder
 * sets the row's item on the binding variable that variableIds maps to that layout, flushes the
 * binding, then hands off to the subclass's bindItem. Subclasses must fill both items and
 * variableIds.
 */
package com.fendalin.baselibrary.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class RecycleViewMultiItemBaseAdapter<T>
        extends RecyclerView.Adapter<RecycleViewMultiItemBaseAdapter
        .ViewHolder> {

    /**
     * When null, getItemCount reports zero rows.
     */
    protected List<T> items;
    /**
     * Keys are layout ids used as view types; values are the binding variable ids that receive the
     * item.
     */
    protected SparseArray<Integer> variableIds;

    @Override
    public void onBindViewHolder(@NonNull RecycleViewMultiItemBaseAdapter.ViewHolder holder, int position) {
        // With no entry for this view type, variableId is null and unboxing it in setVariable
        // throws a NullPointerException.
        Integer variableId = variableIds.get(getItemViewType(position));
        ViewDataBinding binding = holder.getBinding();
        binding.setVariable(variableId, items.get(position));
        // Flushes the binding now, so the views already show this item when bindItem runs.
        binding.executePendingBindings();
        bindItem(binding, holder.getViewType(), position, items.get(position));
    }

    @NonNull
    @Override
    public RecycleViewMultiItemBaseAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), viewType, parent, false);
        ViewHolder holder = new ViewHolder(binding.getRoot(), viewType);
        holder.setBinding(binding);
        return holder;
    }

    public abstract void bindItem(ViewDataBinding binding, int viewType, int position, T item);

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Row i takes the i-th key of variableIds, so variableIds needs at least as many entries
        // as there are items.
        return variableIds.keyAt(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding binding;

        public ViewHolder(View itemView, int type) {
            super(itemView);
            viewType = type;
        }

        public ViewDataBinding getBinding() {
            return binding;
        }

        public int getViewType() {
            return viewType;
        }

        private int viewType;

        public void setBinding(ViewDataBinding binding) {
            this.binding = binding;
        }
    }
}
