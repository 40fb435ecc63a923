/*
 * Connects the payment layout's views to its binding. mapBindings fills a nine-slot array from the
 * root and from the ids in sViewsWithIds. The private constructor casts slots 1 to 8 into the
 * superclass fields, keeps slot 0 as the root LinearLayout, and marks the binding dirty. No
 * variables are bound, so a binding pass only clears the dirty flags.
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

public class ModuleActivityPayBindingImpl extends ModuleActivityPayBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fail_order_view, 1);
    // pay_tv_coins fills slot 2, which the constructor passes as the tvCoins argument; the id and
    // field names differ, so the slot number is what links them.
    sViewsWithIds.put(R.id.pay_tv_coins, 2);
    sViewsWithIds.put(R.id.rv, 3);
    sViewsWithIds.put(R.id.pay_method_view, 4);
    sViewsWithIds.put(R.id.btn_pay, 5);
    sViewsWithIds.put(R.id.pay_tips_layout, 6);
    sViewsWithIds.put(R.id.tv_service, 7);
    sViewsWithIds.put(R.id.tv_feedback, 8);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ModuleActivityPayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ModuleActivityPayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.talrenix.fendalin.view.widget.PendingView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (com.talrenix.ui.pay.PayMethodGroup) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]);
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
    // requestRebind runs after the synchronized block, so the monitor is not held while the rebind
    // is scheduled.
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
    // Reads and zeroes the flags under the same lock invalidateAll uses, so an invalidation that
    // lands after this point leaves the flags set and schedules another pass.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
