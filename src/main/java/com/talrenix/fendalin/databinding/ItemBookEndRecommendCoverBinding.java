/*
 * Gives direct access to an end-of-book recommendation cover made of an image, a MarketingTagView
 * and a BookTypeView; the binding holds no variables, so callers configure these views themselves.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class ItemBookEndRecommendCoverBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivCover;

  @NonNull
  public final com.talrenix.fendalin.view.widget.MarketingTagView marketingTagView;

  @NonNull
  public final com.talrenix.fendalin.view.widget.BookTypeView endCoverBookType;

  /**
   * The three views arrive in the same order as slots 1 to 3 of the mapped view array.
   */
  protected ItemBookEndRecommendCoverBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivCover, com.talrenix.fendalin.view.widget.MarketingTagView marketingTagView, com.talrenix.fendalin.view.widget.BookTypeView endCoverBookType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.marketingTagView = marketingTagView;
    this.endCoverBookType = endCoverBookType;
  }
}
