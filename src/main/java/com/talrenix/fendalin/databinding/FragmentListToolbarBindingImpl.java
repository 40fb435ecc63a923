/*
 * Binds FragmentListToolbarBinding to an inflated tree. mapBindings gathers the root FrameLayout
 * and seven id-tagged views into an 8-slot array, and the private constructor casts slots 1 to 7
 * into the base fields. invalidateAll then marks the new binding dirty. mDirtyFlags is the only
 * mutable state, shared by invalidateAll, hasPendingBindings and executeBindings under
 * synchronized(this).
 */
package com.talrenix.fendalin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import com.talrenix.fendalin.R;

public class FragmentListToolbarBindingImpl extends FragmentListToolbarBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Ids with a list_ prefix feed fields without it: list_refresh_layout goes to refreshLayout
    // (slot 1), list_recycler_view to recyclerView (slot 3) and list_empty_view to emptyView (slot
    // 7).
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.list_refresh_layout, 1);
    sViewsWithIds.put(R.id.scroller_layout, 2);
    sViewsWithIds.put(R.id.list_recycler_view, 3);
    sViewsWithIds.put(R.id.tv_update_books, 4);
    sViewsWithIds.put(R.id.rv_update, 5);
    sViewsWithIds.put(R.id.right_frame, 6);
    sViewsWithIds.put(R.id.list_empty_view, 7);
  }

  /**
   * The root, from slot 0.
   */
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public FragmentListToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the seven mapped ids plus the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private FragmentListToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A slot holding a different view class fails its cast with ClassCastException here.
    super(bindingComponent, root, 0
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
        , (com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (com.fendalin.baselibrary.recycler.PageRecyclerView) bindings[5]
        , (android.widget.FrameLayout) bindings[6]
        , (com.fendalin.baselibrary.widget.EmptyView) bindings[7]);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Drops the root's tag; setRootTag then attaches this binding to it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Sets bit 0, the only flag.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Non-zero means the binding was invalidated and not yet executed.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // There are no variables; every id is accepted and the value goes unused.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered, so this always returns false.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Swaps the flags to zero under the lock; there is nothing to bind afterwards.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  /**
   * All bits are set, replaced by 0x1 when the constructor invalidates.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
