/*
 * Looks up the layout's eight id'd views through sViewsWithIds, giving each a slot from 1 to 8
 * after the root in slot 0, and hands them to ActivityAccountManageBinding in slot order. No
 * variables or expressions are bound: setVariable accepts anything, and executeBindings only
 * clears the dirty flags.
 */
package com.talrenix.fendalin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.talrenix.fendalin.R;

public class ActivityAccountManageBindingImpl extends ActivityAccountManageBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each id maps to the slot its view is read from below, so a slot number and its cast must
    // change together.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.et_nickname, 1);
    sViewsWithIds.put(R.id.rg_sex, 2);
    sViewsWithIds.put(R.id.rb_male, 3);
    sViewsWithIds.put(R.id.rb_female, 4);
    sViewsWithIds.put(R.id.et_birthday, 5);
    sViewsWithIds.put(R.id.et_email, 6);
    sViewsWithIds.put(R.id.et_description, 7);
    sViewsWithIds.put(R.id.tv_save, 8);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityAccountManageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root plus the eight id'd views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ActivityAccountManageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must fit the view's type in the layout, or construction fails with a
    // ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[1]
        , (android.widget.RadioGroup) bindings[2]
        , (android.widget.RadioButton) bindings[3]
        , (android.widget.RadioButton) bindings[4]
        , (android.widget.EditText) bindings[5]
        , (android.widget.EditText) bindings[6]
        , (android.widget.EditText) bindings[7]
        , (android.widget.TextView) bindings[8]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the dirty flag to 0x1 and requests the first rebind.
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
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with all bits set; the constructor's invalidateAll replaces it with 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
