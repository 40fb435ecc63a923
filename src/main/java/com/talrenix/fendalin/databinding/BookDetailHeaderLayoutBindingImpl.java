/*
 * Binds the book-detail header layout: the root is a FrameLayout, and ten child views are found by
 * id and handed to the abstract parent's fields. The private constructor keeps the root, tags it
 * with this binding and marks everything dirty. invalidateAll, hasPendingBindings and
 * executeBindings then share only the dirty flag under this object's lock, and executeBindings
 * clears it without setting any view value.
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

public class BookDetailHeaderLayoutBindingImpl extends BookDetailHeaderLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; for example header_title goes to slot
    // 3, so bindings[3] becomes headerTitle.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header_blur_bg, 1);
    sViewsWithIds.put(R.id.header_cover, 2);
    sViewsWithIds.put(R.id.header_title, 3);
    sViewsWithIds.put(R.id.header_writer_icon, 4);
    sViewsWithIds.put(R.id.header_author, 5);
    sViewsWithIds.put(R.id.header_adds_count, 6);
    sViewsWithIds.put(R.id.header_views_count, 7);
    sViewsWithIds.put(R.id.header_status, 8);
    sViewsWithIds.put(R.id.header_words, 9);
    sViewsWithIds.put(R.id.header_rating, 10);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public BookDetailHeaderLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eleven slots: slot 0 for the root plus slots 1 to 10 from the id table above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private BookDetailHeaderLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the layout view's class; a view of another type under one of these ids
    // throws ClassCastException here.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with all bits set, but the constructor's invalidateAll replaces that with 1 before any
   * rebind runs.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
