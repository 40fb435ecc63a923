/*
 * Finds the wallet layout's views and wires them into the typed fields of its superclass. The
 * public constructor asks mapBindings for twelve slots: one for the root and one per id in
 * sViewsWithIds. The private constructor casts slots 1 to 11 for the superclass and slot 0 for the
 * root. It then clears the root's tag, stores this binding on the root with setRootTag, and
 * schedules the first pass.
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

public class ModuleActivityUserWalletBindingImpl extends ModuleActivityUserWalletBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.use_wallet_view, 1);
    sViewsWithIds.put(R.id.primary_balance_tv, 2);
    sViewsWithIds.put(R.id.secondary_balance_tv, 3);
    sViewsWithIds.put(R.id.expire_tv, 4);
    sViewsWithIds.put(R.id.discount_tv, 5);
    sViewsWithIds.put(R.id.top_up_btn, 6);
    sViewsWithIds.put(R.id.wallet_pay_btn, 7);
    sViewsWithIds.put(R.id.wallet_bonus_btn, 8);
    sViewsWithIds.put(R.id.wallet_consumption_btn, 9);
    sViewsWithIds.put(R.id.wallet_auto_debit_btn, 10);
    sViewsWithIds.put(R.id.wallet_bonus_record_btn, 11);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ModuleActivityUserWalletBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // For example, R.id.top_up_btn maps to 6, so bindings[6] is cast to TextView and becomes
    // topUpBtn. A view with that id that is not a TextView fails the cast with ClassCastException
    // during construction.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private ModuleActivityUserWalletBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.talrenix.fendalin.view.widget.PendingView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.view.View) bindings[7]
        , (android.view.View) bindings[8]
        , (android.view.View) bindings[9]
        , (android.view.View) bindings[10]
        , (android.view.View) bindings[11]);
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

  /**
   * Reads the flags under the lock. Returns true from construction until executeBindings zeroes
   * them, and again after each invalidateAll.
   */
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

  /**
   * No observable fields are registered, since the superclass gets a count of 0; returning false
   * means a change notice never leads to a rebind.
   */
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

  private long mDirtyFlags = 0xffffffffffffffffL;
}
