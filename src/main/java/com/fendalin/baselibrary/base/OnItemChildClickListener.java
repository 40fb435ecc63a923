/*
 * Callback type that RecyclerViewBaseAdapter stores for clicks on a child view of a row.
 */
package com.fendalin.baselibrary.base;

public interface OnItemChildClickListener<T> {
    void onItemChildClick(RecyclerViewBaseAdapter.MyViewHolder holder, int childViewId, T item, int position);
}
