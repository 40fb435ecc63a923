/*
 * Builds the bookshelf binding from an inflated view tree. The public constructor has mapBindings
 * collect the root and the sixteen views listed in sViewsWithIds into a 17-slot array. The private
 * constructor casts each slot into the field order of the base class. With no variables and no
 * observed fields, rebinding comes down to one dirty-flag bit guarded by synchronized(this):
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it. The
 * constructor ends with invalidateAll, so a fresh binding reports a pending rebind until the first
 * executeBindings runs.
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

public class FragmentBookshelfBindingImpl extends FragmentBookshelfBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // No included layouts, so mapBindings gets a null include table.
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; slots start at 1 because slot 0 is kept
    // for the root. Some slots feed fields named differently from their id: slot 8
    // (R.id.bt_start_read) becomes cancelEditButton and slot 13 (R.id.pulse_view) becomes
    // emptyView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.normal_top_bar, 1);
    sViewsWithIds.put(R.id.search_box, 2);
    sViewsWithIds.put(R.id.action_history, 3);
    sViewsWithIds.put(R.id.action_reward, 4);
    sViewsWithIds.put(R.id.tv_edit_mode, 5);
    sViewsWithIds.put(R.id.edit_top_bar, 6);
    sViewsWithIds.put(R.id.select_all_button, 7);
    sViewsWithIds.put(R.id.bt_start_read, 8);
    sViewsWithIds.put(R.id.rl_banner, 9);
    sViewsWithIds.put(R.id.banner_view, 10);
    sViewsWithIds.put(R.id.rl_close, 11);
    sViewsWithIds.put(R.id.recycler_view, 12);
    sViewsWithIds.put(R.id.pulse_view, 13);
    sViewsWithIds.put(R.id.mGoToStore, 14);
    sViewsWithIds.put(R.id.edit_bottom_bar, 15);
    sViewsWithIds.put(R.id.delete_btn, 16);
  }

  /**
   * The root FrameLayout taken from slot 0; it is used only to clear its tag.
   */
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public FragmentBookshelfBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 17 is the root plus the 16 mapped ids; the size must be at least one more than the highest
    // slot, 16.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private FragmentBookshelfBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passing 0 local fields means nothing is observed, which matches onFieldChange always
    // returning false. A slot whose view has a different class fails its cast with
    // ClassCastException here.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.RelativeLayout) bindings[9]
        , (com.talrenix.fendalin.view.widget.BannerView) bindings[10]
        , (android.widget.ImageView) bindings[11]
        , (androidx.recyclerview.widget.RecyclerView) bindings[12]
        , (com.fendalin.baselibrary.widget.EmptyView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.TextView) bindings[16]);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the root's tag once mapping is done; setRootTag then attaches this binding to the
    // root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only bit 0 is used; this replaces the all-ones starting value.
      mDirtyFlags = 0x1L;
    }
    // Called after the synchronized block ends, so the rebind is requested without holding this
    // monitor.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit means a rebind was requested and executeBindings has not cleared it yet.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The binding holds no variable fields, so the value is dropped and every id is reported as
    // accepted.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed objects are registered, so no change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Reads and clears the flags in one locked step, so an invalidateAll from another thread
    // cannot slip in between the read and the clear. There are no expressions to apply to the
    // views.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with all 64 bits set. The initializer runs before the constructor body, and the
   * constructor's invalidateAll then narrows the value to 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
