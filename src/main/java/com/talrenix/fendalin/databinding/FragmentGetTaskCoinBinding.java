/*
 * Holds two TextViews of a layout, tvCoin and tvOk, as public final fields; a subclass sets them
 * once through the protected constructor, and no bindable variables are declared.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentGetTaskCoinBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvCoin;

  @NonNull
  public final android.widget.TextView tvOk;

  protected FragmentGetTaskCoinBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvCoin, android.widget.TextView tvOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCoin = tvCoin;
    this.tvOk = tvOk;
  }
}
