/*
 * Holds direct references to eight views of the book-end recommendation layout, so screens can
 * reach them without looking up ids. A concrete subclass finds the views under the root and passes
 * them to the constructor.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

/**
 * Declares no binding variables; it carries views only.
 */
public abstract class LayoutBookEndRecommendBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView endRecommendTitle;

  @NonNull
  public final android.widget.TextView endRecommendMore;

  @NonNull
  public final android.view.View endRecommendMoreButton;

  @NonNull
  public final android.widget.TextView endRecommendBookTitle;

  @NonNull
  public final android.widget.TextView endRecommendBookIntro;

  @NonNull
  public final android.widget.TextView endRecommendContent;

  @NonNull
  public final android.widget.ImageView endRecommendSingle;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView endRecommendList;

  /**
   * Each view argument is stored as given. The base constructor receives the binding component,
   * the root view and the count of observed local fields.
   */
  protected LayoutBookEndRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView endRecommendTitle, android.widget.TextView endRecommendMore, android.view.View endRecommendMoreButton, android.widget.TextView endRecommendBookTitle, android.widget.TextView endRecommendBookIntro, android.widget.TextView endRecommendContent, android.widget.ImageView endRecommendSingle, androidx.recyclerview.widget.RecyclerView endRecommendList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endRecommendTitle = endRecommendTitle;
    this.endRecommendMore = endRecommendMore;
    this.endRecommendMoreButton = endRecommendMoreButton;
    this.endRecommendBookTitle = endRecommendBookTitle;
    this.endRecommendBookIntro = endRecommendBookIntro;
    this.endRecommendContent = endRecommendContent;
    this.endRecommendSingle = endRecommendSingle;
    this.endRecommendList = endRecommendList;
  }
}
