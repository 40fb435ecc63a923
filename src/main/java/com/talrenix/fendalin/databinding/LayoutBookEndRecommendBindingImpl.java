/*
 * Finds the views of the book-end recommendation layout under a root view and hands them to the
 * parent binding. Views are located through a table from view id to slot in a bindings array. Slot
 * 0 is the root LinearLayout and slots 1 to 8 are the named views. No variables are bound, so the
 * dirty flags only track whether a rebind is pending, and executeBindings has nothing to apply.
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

public class LayoutBookEndRecommendBindingImpl extends LayoutBookEndRecommendBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The slot numbers here must match the bindings indexes cast in the private constructor; slot
    // 0 is left for the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.end_recommend_title, 1);
    sViewsWithIds.put(R.id.end_recommend_more, 2);
    sViewsWithIds.put(R.id.end_recommend_more_button, 3);
    sViewsWithIds.put(R.id.end_recommend_book_title, 4);
    sViewsWithIds.put(R.id.end_recommend_book_intro, 5);
    sViewsWithIds.put(R.id.end_recommend_content, 6);
    sViewsWithIds.put(R.id.end_recommend_single, 7);
    sViewsWithIds.put(R.id.end_recommend_list, 8);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public LayoutBookEndRecommendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 is the bindings array size: the root plus the eight views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private LayoutBookEndRecommendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.view.View) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag the root view was inflated with; setRootTag then ties this binding to the
    // root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so a first binding pass is scheduled.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 1 is the only flag used; it stays set until executeBindings clears it.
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
      // The flags are read and cleared under the lock so a concurrent invalidateAll isn't lost;
      // nothing is bound afterwards.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with all bits set, so hasPendingBindings is true from creation; the constructor's
   * invalidateAll narrows it to bit 1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
