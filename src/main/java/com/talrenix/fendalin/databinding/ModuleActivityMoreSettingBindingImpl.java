/*
 * Builds the binding for this layout. The public constructor walks the inflated tree with
 * mapBindings, putting the root in slot 0 and each view whose id is listed in sViewsWithIds into
 * the slot given there. The private constructor then casts the twelve slots and hands slots 1 to
 * 11 to the superclass. No variables or observable fields are bound, so the dirty flags only
 * record that a pass is pending: invalidateAll sets a bit and calls requestRebind, executeBindings
 * clears it, and hasPendingBindings reports whether it is set.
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

public class ModuleActivityMoreSettingBindingImpl extends ModuleActivityMoreSettingBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slots 1 to 11 line up with the casts in
    // the private constructor, so adding a view means adding an entry here, raising the count 12
    // passed to mapBindings, and adding a matching cast.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_language, 1);
    sViewsWithIds.put(R.id.tv_language, 2);
    sViewsWithIds.put(R.id.ll_notification, 3);
    sViewsWithIds.put(R.id.switch_notification, 4);
    sViewsWithIds.put(R.id.ll_clear_cache, 5);
    sViewsWithIds.put(R.id.tv_cache_size, 6);
    sViewsWithIds.put(R.id.ll_about_us, 7);
    sViewsWithIds.put(R.id.tv_version, 8);
    sViewsWithIds.put(R.id.ll_delete_account, 9);
    sViewsWithIds.put(R.id.tv_account_status, 10);
    sViewsWithIds.put(R.id.tv_logout, 11);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ModuleActivityMoreSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private ModuleActivityMoreSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (androidx.appcompat.widget.SwitchCompat) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with every bit set. The initializer runs after super() returns, and invalidateAll in
   * the constructor then overwrites it with 0x1, so a finished instance starts at 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
