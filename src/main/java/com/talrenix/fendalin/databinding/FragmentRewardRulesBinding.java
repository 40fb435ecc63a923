/*
 * Exposes a close icon and a rules text view of a reward rules panel as final fields, set once by
 * the subclass from views mapped by ID.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class FragmentRewardRulesBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.TextView tvRules;

  /**
   * ivClose comes from bindings slot 1 and tvRules from slot 2, in this parameter order.
   */
  protected FragmentRewardRulesBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivClose, android.widget.TextView tvRules) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.tvRules = tvRules;
  }
}
