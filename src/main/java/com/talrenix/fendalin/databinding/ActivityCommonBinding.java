/*
 * Holds four views of the layout as public final fields, each set once by the constructor: a
 * RelativeLayout, an ImageView, a TextView and a FrameLayout, in the order
 * ActivityCommonBindingImpl passes them.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class ActivityCommonBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.RelativeLayout titleContainer;

  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.FrameLayout contentContainer;

  /**
   * The four views arrive in binding slot order, 1 to 4.
   */
  protected ActivityCommonBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.RelativeLayout titleContainer, android.widget.ImageView backButton, android.widget.TextView titleText, android.widget.FrameLayout contentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleContainer = titleContainer;
    this.backButton = backButton;
    this.titleText = titleText;
    this.contentContainer = contentContainer;
  }
}
