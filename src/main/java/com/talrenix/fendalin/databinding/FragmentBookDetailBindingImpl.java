/*
 * Binds the book-detail screen: the root is a FrameLayout, twenty-two child views are found by id,
 * and the header slot is wrapped in its own BookDetailHeaderLayoutBindingImpl. Every lifecycle
 * call cascades to that child. invalidateAll marks both dirty, hasPendingBindings is true if
 * either is dirty, and executeBindings clears this binding's flag and then runs the header's
 * bindings. The dirty flag is read and written under this object's lock, and no view values are
 * set at this level.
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

public class FragmentBookDetailBindingImpl extends FragmentBookDetailBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.book_detail_scroll, 1);
    // Slot 2 holds the root view of the included header layout, not a leaf view; the constructor
    // builds a child binding over it.
    sViewsWithIds.put(R.id.book_detail_header, 2);
    sViewsWithIds.put(R.id.book_detail_copyright, 3);
    sViewsWithIds.put(R.id.book_detail_intro, 4);
    sViewsWithIds.put(R.id.book_detail_intro_more, 5);
    sViewsWithIds.put(R.id.book_detail_tags, 6);
    sViewsWithIds.put(R.id.book_detail_recommend_title, 7);
    sViewsWithIds.put(R.id.book_detail_recommend_line, 8);
    sViewsWithIds.put(R.id.book_detail_recommend_list, 9);
    sViewsWithIds.put(R.id.book_detail_top_bar, 10);
    sViewsWithIds.put(R.id.book_detail_top_title, 11);
    sViewsWithIds.put(R.id.book_detail_more, 12);
    sViewsWithIds.put(R.id.book_detail_catalog, 13);
    sViewsWithIds.put(R.id.book_detail_bottom_bar, 14);
    sViewsWithIds.put(R.id.book_detail_favorite_bg, 15);
    sViewsWithIds.put(R.id.book_detail_favorite_icon, 16);
    sViewsWithIds.put(R.id.book_detail_status, 17);
    sViewsWithIds.put(R.id.book_detail_chapter_count, 18);
    sViewsWithIds.put(R.id.book_detail_download, 19);
    sViewsWithIds.put(R.id.book_detail_back, 20);
    sViewsWithIds.put(R.id.book_detail_read_button, 21);
    sViewsWithIds.put(R.id.book_detail_empty_view, 22);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public FragmentBookDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Twenty-three slots: the root at 0 and ids 1 to 22 from the table above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }

  private FragmentBookDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 is wrapped in a new header binding that maps its own eleven slots from that view, and
    // a null slot passes null through. All other slots are cast directly and must match the
    // layout's view classes.
    super(bindingComponent, root, 0
        , (androidx.core.widget.NestedScrollView) bindings[1]
        , bindings[2] != null ? new BookDetailHeaderLayoutBindingImpl(bindingComponent, (View) bindings[2]) : null
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.view.View) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (android.view.View) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[13]
        , (android.view.View) bindings[14]
        , (android.view.View) bindings[15]
        , (android.view.View) bindings[16]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (android.view.View) bindings[19]
        , (android.widget.ImageView) bindings[20]
        , (android.widget.TextView) bindings[21]
        , (com.fendalin.baselibrary.widget.EmptyView) bindings[22]);
    // Registers the header as a contained binding so its rebind requests go through this binding
    // instead of being scheduled separately; this must run after super has assigned
    // bookDetailHeader.
    setContainedBinding(this.bookDetailHeader);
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
    // The header is invalidated before requestRebind, so the single scheduled pass finds both this
    // binding and the header dirty.
    bookDetailHeader.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Checked after this binding's own flag and outside the lock, so a clean parent still reports
    // pending work left in the header.
    if (bookDetailHeader.hasPendingBindings()) {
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
    // Runs the header's bindings only after this binding's flag is cleared; without this call,
    // header changes would stay pending after the parent rebinds.
    executeBindingsOn(bookDetailHeader);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
