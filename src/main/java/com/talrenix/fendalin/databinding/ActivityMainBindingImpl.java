/*
 * Turns the inflated main layout into typed fields. Twelve ids go to slots 1 to 12, the root
 * LinearLayout stays in slot 0, and slot 6 is wrapped as a nested binding registered as a child.
 * Invalidation, pending checks and binding passes all reach that child. The parent has no
 * expressions of its own, so it only clears its flags.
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

public class ActivityMainBindingImpl extends ActivityMainBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers fix the casts in the private constructor, e.g. R.id.main_text → slot 5 →
    // TextView mainText. Changing a number here without moving the matching cast breaks the
    // mapping.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.frame_layout, 1);
    sViewsWithIds.put(R.id.fragment_container, 2);
    sViewsWithIds.put(R.id.content_layout, 3);
    sViewsWithIds.put(R.id.main_image, 4);
    sViewsWithIds.put(R.id.main_text, 5);
    sViewsWithIds.put(R.id.history_layout, 6);
    sViewsWithIds.put(R.id.float_view, 7);
    sViewsWithIds.put(R.id.tab_bar, 8);
    sViewsWithIds.put(R.id.main_tab0, 9);
    sViewsWithIds.put(R.id.main_tab1, 10);
    sViewsWithIds.put(R.id.main_tab2, 11);
    sViewsWithIds.put(R.id.main_tab3, 12);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Thirteen slots: the root plus twelve ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Every slot except 6 is a view cast to its field type. Slot 6 holds the included layout's
    // root and is wrapped in a new child binding, or passed as null if mapBindings found no such
    // view.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , bindings[6] != null ? new LayoutLatestReadBookBindingImpl(bindingComponent, (View) bindings[6]) : null
        , (com.talrenix.fendalin.view.widget.FloatView) bindings[7]
        , (android.widget.LinearLayout) bindings[8]
        , (com.talrenix.fendalin.view.widget.ToolBar) bindings[9]
        , (com.talrenix.fendalin.view.widget.ToolBar) bindings[10]
        , (com.talrenix.fendalin.view.widget.ToolBar) bindings[11]
        , (com.talrenix.fendalin.view.widget.ToolBar) bindings[12]);
    // Registers the child so its rebinds run through this binding. This must happen before
    // invalidateAll below, which also invalidates the child.
    setContainedBinding(this.historyLayout);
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
    // Passes the dirty mark down to the included layout.
    historyLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Reports work pending in the child as pending for the parent.
    if (historyLayout.hasPendingBindings()) {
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
    // Binds the included layout in the same pass, after the parent's flags are cleared.
    executeBindingsOn(historyLayout);
  }

  /**
   * The constructor's invalidateAll replaces this with 0x1 before any pass runs.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
