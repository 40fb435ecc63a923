/*
 * Builds the search binding, which owns two included child bindings. mapBindings fills a
 * five-entry array from four view IDs plus the root. Slots 1 and 2 become view fields, while slots
 * 3 and 4 are wrapped in new child binding objects registered as contained. Every later call fans
 * out: invalidateAll invalidates both children before requesting a rebind, hasPendingBindings is
 * true if this binding or either child is dirty, and executeBindings clears its own flags, then
 * runs each child's pass in order.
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

public class FragmentSearchBindingImpl extends FragmentSearchBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.search_view, 1);
    sViewsWithIds.put(R.id.layout_history, 2);
    sViewsWithIds.put(R.id.include_history, 3);
    // Each include's root ID gets a slot like a plain view does. The constructor then wraps slots
    // 3 and 4 in child binding objects.
    sViewsWithIds.put(R.id.include_hot_search, 4);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the four ID slots plus the root slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.talrenix.fendalin.view.widget.SearchView) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , bindings[3] != null ? new ItemSearchHotHistoryBindingImpl(bindingComponent, (View) bindings[3]) : null
        , bindings[4] != null ? new ItemSearchHotBindingImpl(bindingComponent, (View) bindings[4]) : null);
    // Registering each child as contained links it to this binding, so the children are run
    // through executeBindingsOn from this binding's pass.
    setContainedBinding(this.includeHistory);
    setContainedBinding(this.includeHotSearch);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs after both children are registered, so the invalidation it starts also reaches them.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Children are invalidated after the parent's own flag is set and before requestRebind, so one
    // scheduled pass covers all three.
    includeHistory.invalidateAll();
    includeHotSearch.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Checked after the locked block, so each child's state is read under that child's own rules
    // rather than this lock.
    if (includeHistory.hasPendingBindings()) {
      return true;
    }
    if (includeHotSearch.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables are held here; any id is accepted without effect.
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
    // Runs each child's pending bindings after this binding's own flags are cleared, history first
    // and then hot search.
    executeBindingsOn(includeHistory);
    executeBindingsOn(includeHotSearch);
  }

  /**
   * All bits set marks this binding pending until its first pass.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
