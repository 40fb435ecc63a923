/*
 * Binds a BookInfo to a recommendation item; only the title text is driven by the data, while the
 * cover view is exposed but never written here. setBookInfo, or setVariable with the bookInfo id,
 * stores the book, marks bit 0x1 dirty, notifies observers and schedules a rebind; invalidateAll
 * marks bit 0x2. executeBindings later snapshots and clears the flags under the lock and copies
 * the title when either bit is set.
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

public class ItemBookDetailRecommendBindingImpl extends ItemBookDetailRecommendBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.detail_recommend_cover, 1);
    sViewsWithIds.put(R.id.detail_recommend_title, 2);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemBookDetailRecommendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root layout plus the two ids listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemBookDetailRecommendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
    // Only the bookInfo id is accepted; any other id returns false so the caller knows this layout
    // has no such variable.
    if (com.talrenix.fendalin.BR.bookInfo == variableId) {
      setBookInfo((com.github.landerix.database.table.BookInfo) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setBookInfo(@Nullable com.github.landerix.database.table.BookInfo bookInfo) {
    this.mBookInfo = bookInfo;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.talrenix.fendalin.BR.bookInfo);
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
    com.github.landerix.database.table.BookInfo bookInfo = mBookInfo;
    String bookInfoText = null;
    // Either bit triggers the update: after setBookInfo alone dirtyFlags is 0x1, and 0x1 & 0x3 is
    // 1, so the title is refreshed; a null book leaves bookInfoText null and that null is passed
    // on to the title.
    if ((dirtyFlags & 0x3L) != 0 && bookInfo != null) {
      bookInfoText = bookInfo.getTitle();
    }
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, bookInfoText);
    }
  }

  /**
   * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x2 before
   * any binding pass runs.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
