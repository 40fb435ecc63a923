/*
 * Holds typed references to three child views of one layout, an image view and two text views, so
 * callers can use them without looking them up. The concrete subclass finds the views and hands
 * them to the protected constructor, which keeps each in a final field.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class ModuleViewHolderRecommendBookBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView recommendBookCover;

  @NonNull
  public final android.widget.TextView recommendBookTitle;

  @NonNull
  public final android.widget.TextView recommendBookStatus;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observed fields; the concrete
   * subclass passes 0. The views must arrive in the order the parameters list them.
   */
  protected ModuleViewHolderRecommendBookBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView recommendBookCover, android.widget.TextView recommendBookTitle, android.widget.TextView recommendBookStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recommendBookCover = recommendBookCover;
    this.recommendBookTitle = recommendBookTitle;
    this.recommendBookStatus = recommendBookStatus;
  }
}
