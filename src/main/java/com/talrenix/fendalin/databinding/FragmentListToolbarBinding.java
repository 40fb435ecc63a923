/*
 * Declares view references for a layout that nests a SmartRefreshLayout, a
 * ConsecutiveScrollerLayout, a RecyclerView, a text label, a PageRecyclerView, a FrameLayout and
 * an EmptyView. A subclass locates these views and passes them to the protected constructor. The
 * constructor stores each one once in a public final field. No bindable variables are declared.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class FragmentListToolbarBinding extends ViewDataBinding {
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout scrollerLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView tvUpdateBooks;

  /**
   * A PageRecyclerView from the base library, separate from recyclerView above; the two are filled
   * from different slots.
   */
  @NonNull
  public final com.fendalin.baselibrary.recycler.PageRecyclerView rvUpdate;

  @NonNull
  public final android.widget.FrameLayout rightFrame;

  @NonNull
  public final com.fendalin.baselibrary.widget.EmptyView emptyView;

  /**
   * Arguments follow field order; _localFieldCount is forwarded unchanged.
   */
  protected FragmentListToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout scrollerLayout, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView tvUpdateBooks, com.fendalin.baselibrary.recycler.PageRecyclerView rvUpdate, android.widget.FrameLayout rightFrame, com.fendalin.baselibrary.widget.EmptyView emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.scrollerLayout = scrollerLayout;
    this.recyclerView = recyclerView;
    this.tvUpdateBooks = tvUpdateBooks;
    this.rvUpdate = rvUpdate;
    this.rightFrame = rightFrame;
    this.emptyView = emptyView;
  }
}
