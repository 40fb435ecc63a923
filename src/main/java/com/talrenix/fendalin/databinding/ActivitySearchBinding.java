/*
 * Holds handles to a LinearLayout container and to an ImageView, mobleIvRight, named after the id
 * moble_iv_right. A subclass supplies both through the protected constructor.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class ActivitySearchBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout llContainer;

  @NonNull
  public final android.widget.ImageView mobleIvRight;

  protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout llContainer, android.widget.ImageView mobleIvRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContainer = llContainer;
    this.mobleIvRight = mobleIvRight;
  }
}
