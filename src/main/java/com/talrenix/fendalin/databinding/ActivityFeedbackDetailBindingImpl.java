/*
 * Wires a layout that nests one included layout. The included root found in slot 1 is wrapped in
 * its own binding and attached as a child. invalidateAll, hasPendingBindings and executeBindings
 * each pass through to the child, which keeps it in step. The parent has no expressions, so its
 * own pass only clears its flags.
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

public class ActivityFeedbackDetailBindingImpl extends ActivityFeedbackDetailBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.feedback_item, 1);
    sViewsWithIds.put(R.id.feedback_recycler_view, 2);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityFeedbackDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root at 0, the included item at 1 and the RecyclerView at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivityFeedbackDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 holds the included layout's root view. It is wrapped in a new child binding, or left
    // null if mapBindings found no such view.
    super(bindingComponent, root, 0
        , bindings[1] != null ? new ItemFeedbackBindingImpl(bindingComponent, (View) bindings[1]) : null
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]);
    // Registers the child so its rebind requests run through this parent. This must come before
    // invalidateAll below, which touches the child.
    setContainedBinding(this.feedbackItem);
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
    // Marks the child dirty too, so a single parent rebind refreshes the included layout.
    feedbackItem.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Work pending in the child counts as pending here. For example, parent flags 0 with child
    // flags 1 still returns true.
    if (feedbackItem.hasPendingBindings()) {
      return true;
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
    // Runs the child's pending bindings inside this pass, after the parent's flags are already
    // zeroed.
    executeBindingsOn(feedbackItem);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
