/*
 * Wires the recommendation layout into its binding. Nine view IDs are listed in a static table,
 * and mapBindings walks the inflated tree and fills a ten-entry array. The constructor casts slots
 * 1 to 9 into the parent's fields and keeps slot 0 as the root CoordinatorLayout. It tags the root
 * with this binding and requests a first rebind. No variables or observed fields exist, so that
 * rebind and each later one only clear mDirtyFlags under the object lock.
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

public class FragmentRecommendBookBindingImpl extends FragmentRecommendBookBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each put assigns a view ID a fixed array slot. The slot numbers must match the casts in the
    // private constructor, for example app_bar_layout at 1 becomes the AppBarLayout field.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar_layout, 1);
    sViewsWithIds.put(R.id.recommend_tv_title, 2);
    sViewsWithIds.put(R.id.recommend_iv_close, 3);
    sViewsWithIds.put(R.id.recommend_view_pager, 4);
    sViewsWithIds.put(R.id.rv_dot, 5);
    sViewsWithIds.put(R.id.recommend_iv_cover, 6);
    sViewsWithIds.put(R.id.recommend_tv_book_name, 7);
    sViewsWithIds.put(R.id.recommend_rv_book, 8);
    sViewsWithIds.put(R.id.recommend_tv_read, 9);
  }

  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

  public FragmentRecommendBookBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 is the nine listed IDs plus slot 0 for the root. The highest index read below is 9, so
    // the array needs exactly this many entries.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private FragmentRecommendBookBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (androidx.viewpager.widget.ViewPager) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (com.talrenix.fendalin.view.widget.TouchRecyclerView) bindings[8]
        , (android.widget.TextView) bindings[9]);
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    // Clears the root view's tag once mapping is done, leaving no binding marker on it before
    // setRootTag stores this binding there.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs last so the rebind it schedules comes only after every view field and the root tag are
    // in place.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Narrows the flags to the single bit used here. hasPendingBindings then reports true until
      // executeBindings zeroes it.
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
    // No variables are held. Any id is answered true and nothing is stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count passed up is 0, so no observable is ever registered and no change can
    // need a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Zeroing inside the lock keeps hasPendingBindings consistent with what this pass consumed.
      mDirtyFlags = 0;
    }
  }

  /**
   * All bits are set before the constructor body runs, so the binding reads as pending until the
   * first pass clears it.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
