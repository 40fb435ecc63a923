/*
 * Concrete binding for a LinearLayout root holding the 29 child views of a book head page. The
 * static table gives each child id a slot from 1 to 29, mapBindings fills a thirty-slot array from
 * it, and the private constructor casts every slot into the matching base-class field. It then
 * tags the root and calls invalidateAll. No variables or observed fields exist, so executeBindings
 * only clears the dirty mask and each view is populated by outside code through the public fields.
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

public class LayoutHeadpageBindingImpl extends LayoutHeadpageBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots run from 1 upward in the same order as the base constructor's parameters. Inserting an
    // id in the middle shifts every later slot and every later cast.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header_background, 1);
    sViewsWithIds.put(R.id.cover_image, 2);
    sViewsWithIds.put(R.id.title_text, 3);
    sViewsWithIds.put(R.id.book_info_text, 4);
    sViewsWithIds.put(R.id.stats_layout, 5);
    sViewsWithIds.put(R.id.views_count_text, 6);
    sViewsWithIds.put(R.id.views_label, 7);
    sViewsWithIds.put(R.id.words_count_text, 8);
    sViewsWithIds.put(R.id.words_label, 9);
    sViewsWithIds.put(R.id.rating_title, 10);
    sViewsWithIds.put(R.id.rating_icon, 11);
    sViewsWithIds.put(R.id.rating_text, 12);
    sViewsWithIds.put(R.id.rating_label, 13);
    sViewsWithIds.put(R.id.favorite_layout, 14);
    sViewsWithIds.put(R.id.favorite_icon, 15);
    sViewsWithIds.put(R.id.favorite_text, 16);
    sViewsWithIds.put(R.id.detail_layout, 17);
    sViewsWithIds.put(R.id.tag_recycler_view, 18);
    sViewsWithIds.put(R.id.tag_flow_layout, 19);
    // This id feeds the tagText field at slot 20, so the field name and the id do not match.
    sViewsWithIds.put(R.id.headpage_tag_text, 20);
    sViewsWithIds.put(R.id.intro_text, 21);
    sViewsWithIds.put(R.id.intro_more_button, 22);
    sViewsWithIds.put(R.id.content_frame, 23);
    sViewsWithIds.put(R.id.copyright_layout, 24);
    sViewsWithIds.put(R.id.copyright_text, 25);
    sViewsWithIds.put(R.id.feedback_text, 26);
    sViewsWithIds.put(R.id.bottom_bar, 27);
    sViewsWithIds.put(R.id.page_mode_icon, 28);
    // The last slot is 29, which is what sets the array size of 30 below.
    sViewsWithIds.put(R.id.page_mode_text, 29);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public LayoutHeadpageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 30 is the root at index 0 plus slots 1 to 29. Any new id needs this count raised, or
    // mapBindings has no room for it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
  }

  private LayoutHeadpageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view type in the layout at that slot. For example, slot 18 must be
    // a RecyclerView and slot 19 the FlowLayout, or construction throws a ClassCastException.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.LinearLayout) bindings[17]
        , (androidx.recyclerview.widget.RecyclerView) bindings[18]
        , (com.talrenix.fendalin.view.widget.FlowLayout) bindings[19]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[21]
        , (android.widget.ImageView) bindings[22]
        , (android.widget.FrameLayout) bindings[23]
        , (android.widget.LinearLayout) bindings[24]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[26]
        , (android.widget.LinearLayout) bindings[27]
        , (android.widget.ImageView) bindings[28]
        , (android.widget.TextView) bindings[29]);
    // The root is a LinearLayout taken from slot 0, which mapBindings always reserves for the root
    // view.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's layout tag now that mapBindings has used it.
    this.mboundView0.setTag(null);
    // Attaches this binding to the root view so a later lookup from the view finds it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0 is the only dirty bit. It also replaces the all-ones value that the field
      // initializer set.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        // Nonzero from construction or invalidateAll until executeBindings clears it.
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for any id, since this layout declares no variables to bind.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so a change report never schedules a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Clearing under the lock keeps the reset from racing with invalidateAll on another thread.
      mDirtyFlags = 0;
    }
  }

  /**
   * All bits are set at first. Because initializers run after super() returns, the constructor's
   * invalidateAll leaves it at 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
