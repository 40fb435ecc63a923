/*
 * Abstract binding that exposes a cover ImageView and a BookTypeView as public final fields. The
 * subclass constructor finds both views in the inflated tree and passes them in, together with the
 * component, root and field count that go on to ViewDataBinding.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class ItemRecommendBookCoverBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivCover;

  @NonNull
  public final com.talrenix.fendalin.view.widget.BookTypeView bookTypeView;

  protected ItemRecommendBookCoverBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivCover, com.talrenix.fendalin.view.widget.BookTypeView bookTypeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.bookTypeView = bookTypeView;
  }
}
