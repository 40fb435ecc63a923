/*
 * Builds the concrete binding for the five-view layout. A static table maps view ids to slots,
 * mapBindings fills an array from the inflated tree, and the private constructor hands slots 1 to
 * 5 to the base class and keeps slot 0 as the root. No variables or observed fields exist, so each
 * rebind only clears the dirty flags.
 */
package com.talrenix.fendalin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.talrenix.fendalin.R;

public class ActivityDelAccountNoticeBindingImpl extends ActivityDelAccountNoticeBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers are indices into the array mapBindings returns. Slot 0 is the root, so ids
    // start at 1, e.g. R.id.cb_agree goes to slot 3 and becomes cbAgree.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_notice, 1);
    sViewsWithIds.put(R.id.tv_notice_content, 2);
    sViewsWithIds.put(R.id.cb_agree, 3);
    sViewsWithIds.put(R.id.tv_submit, 4);
    sViewsWithIds.put(R.id.fl_submitted, 5);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityDelAccountNoticeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root plus the five ids registered above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ActivityDelAccountNoticeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.CheckBox) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.FrameLayout) bindings[5]);
    // Slot 0 is the root LinearLayout. Its layout tag is cleared once mapBindings has used it to
    // find the view.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so it can be found from the view later.
    setRootTag(root);
    // Marks the binding dirty and schedules the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // A single dirty bit is enough because nothing else is tracked.
      mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings for a later frame instead of running it now.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Returns true from construction until the first executeBindings, because the constructor
      // calls invalidateAll.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables are held, so the argument is discarded and the result is true for every id.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, since the local field count passed up is 0, so no
    // change ever asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Zeroing the flags ends the pending state. There are no expressions to evaluate.
      mDirtyFlags = 0;
    }
  }

  /**
   * This initializer runs right after the super constructor returns. invalidateAll in the
   * constructor body then replaces all-ones with 0x1, so the value goes -1 → 1 → 0 after the first
   * pass.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
