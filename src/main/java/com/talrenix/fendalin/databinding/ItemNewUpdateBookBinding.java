/*
 * Holds the views of a newly updated book item: a cover image, four text views for title, intro,
 * category and views, and a BookTypeView. The constructor stores each in a final field, and since
 * the binding carries no variables, callers fill these views directly.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class ItemNewUpdateBookBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView newUpdateCover;

  @NonNull
  public final android.widget.TextView newUpdateTitle;

  @NonNull
  public final android.widget.TextView newUpdateIntro;

  @NonNull
  public final android.widget.TextView newUpdateCategory;

  @NonNull
  public final android.widget.TextView newUpdateViews;

  /**
   * Unlike the other fields this is a custom widget type, so the view mapped to its id must be a
   * BookTypeView or the cast during construction fails.
   */
  @NonNull
  public final com.talrenix.fendalin.view.widget.BookTypeView newUpdateBookType;

  protected ItemNewUpdateBookBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView newUpdateCover, android.widget.TextView newUpdateTitle, android.widget.TextView newUpdateIntro, android.widget.TextView newUpdateCategory, android.widget.TextView newUpdateViews, com.talrenix.fendalin.view.widget.BookTypeView newUpdateBookType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newUpdateCover = newUpdateCover;
    this.newUpdateTitle = newUpdateTitle;
    this.newUpdateIntro = newUpdateIntro;
    this.newUpdateCategory = newUpdateCategory;
    this.newUpdateViews = newUpdateViews;
    this.newUpdateBookType = newUpdateBookType;
  }
}
