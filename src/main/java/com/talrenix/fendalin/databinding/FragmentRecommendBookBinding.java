/*
 * Exposes the views of a book recommendation screen as final fields: an app bar, title, close
 * icon, pager, dot list, cover, book name, book list and read text. The subclass constructor sets
 * each field once, from views it locates by ID in the inflated layout, and holds no other state.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class FragmentRecommendBookBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBarLayout;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvDot;

  @NonNull
  public final android.widget.ImageView ivCover;

  @NonNull
  public final android.widget.TextView tvBookName;

  /**
   * The book list uses a project RecyclerView subclass, so the subclass must cast slot 8 to that
   * exact type or the cast fails.
   */
  @NonNull
  public final com.talrenix.fendalin.view.widget.TouchRecyclerView rvBook;

  @NonNull
  public final android.widget.TextView tvRead;

  /**
   * Arguments arrive in the same order as the subclass reads bindings slots 1 to 9. Swapping two
   * of the same view type would put the wrong view in a field without any error.
   */
  protected FragmentRecommendBookBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.appbar.AppBarLayout appBarLayout, android.widget.TextView tvTitle, android.widget.ImageView ivClose, androidx.viewpager.widget.ViewPager viewPager, androidx.recyclerview.widget.RecyclerView rvDot, android.widget.ImageView ivCover, android.widget.TextView tvBookName, com.talrenix.fendalin.view.widget.TouchRecyclerView rvBook, android.widget.TextView tvRead) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.tvTitle = tvTitle;
    this.ivClose = ivClose;
    this.viewPager = viewPager;
    this.rvDot = rvDot;
    this.ivCover = ivCover;
    this.tvBookName = tvBookName;
    this.rvBook = rvBook;
    this.tvRead = tvRead;
  }
}
