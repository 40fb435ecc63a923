/*
 * Builds the thirteen-view binding from an inflated tree. The static table assigns each id a slot
 * from 1 to 13, mapBindings fills a fourteen-slot array, and the constructor casts slots 1 to 13
 * to the parent's field types in order, keeping slot 0 as the root LinearLayout. No variables or
 * observable fields are tracked; invalidateAll sets a dirty bit, hasPendingBindings reports it and
 * executeBindings clears it.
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

public class ModuleActivityDownloadTipBindingImpl extends ModuleActivityDownloadTipBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // A repeated id keeps only its last slot, since SparseIntArray.put overwrites an existing key.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.download_close_button, 1);
    sViewsWithIds.put(R.id.download_title_text, 2);
    sViewsWithIds.put(R.id.batch_layout, 3);
    sViewsWithIds.put(R.id.batch_coins_balance, 4);
    sViewsWithIds.put(R.id.purchase_group_layout, 5);
    sViewsWithIds.put(R.id.purchase_group, 6);
    sViewsWithIds.put(R.id.coins_balance, 7);
    sViewsWithIds.put(R.id.present_price, 8);
    sViewsWithIds.put(R.id.original_price, 9);
    sViewsWithIds.put(R.id.agree_layout, 10);
    sViewsWithIds.put(R.id.agree_icon, 11);
    sViewsWithIds.put(R.id.purchase_button, 12);
    sViewsWithIds.put(R.id.download_recharge_button, 13);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ModuleActivityDownloadTipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 is the root slot plus the thirteen mapped ids, and it must be larger than the highest
    // slot number in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private ModuleActivityDownloadTipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        , (com.talrenix.ui.download.PurchaseGroup) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]);
    // Slot 0 is the root; setTag(null) clears its tag, and setRootTag records this binding on
    // root.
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
      // The flag is read under the lock, so a value set on another thread by invalidateAll is seen
      // here.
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
    // No observable field is registered, which matches the local field count of 0 passed to super,
    // so no field change triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Because the flags are cleared under the lock, hasPendingBindings reports false until
      // invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
