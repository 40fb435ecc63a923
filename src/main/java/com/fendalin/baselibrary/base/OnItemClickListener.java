/*
 * Callback that RecyclerViewBaseAdapter calls when a row's root view is clicked.
 */
package com.fendalin.baselibrary.base;

public interface OnItemClickListener<T> {
    void onItemClick(RecyclerViewBaseAdapter.MyViewHolder holder, int position, T item);
}
