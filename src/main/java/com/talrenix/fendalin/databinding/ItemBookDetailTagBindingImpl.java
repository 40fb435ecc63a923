/*
 * Shows one tag name in a text view inside a FrameLayout root. setTagName stores the string,
 * raises bit 0x1, notifies observers under the tagName id and schedules a rebind; invalidateAll
 * raises bit 0x2, and executeBindings copies the stored string into the label whenever either bit
 * is pending.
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

public class ItemBookDetailTagBindingImpl extends ItemBookDetailTagBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tag_text, 1);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public ItemBookDetailTagBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: slot 0 for the root frame and slot 1 for the label registered above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ItemBookDetailTagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
    // Values under any other id are not stored and the method returns false; a non-String value
    // under this id fails at the cast.
    if (com.talrenix.fendalin.BR.tagName == variableId) {
      setTagName((java.lang.String) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setTagName(@Nullable java.lang.String tagName) {
    this.mTagName = tagName;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers are notified before the rebind request, so they see the new value while the label
    // itself only changes on the next executeBindings pass.
    notifyPropertyChanged(com.talrenix.fendalin.BR.tagName);
    super.requestRebind();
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
    java.lang.String tagName = mTagName;
    // The string is read after the flags are cleared; a setTagName call that lands during this
    // pass writes the field first and then raises bit 0x1 again, so a later pass picks up the
    // newer value.
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagText, tagName);
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
