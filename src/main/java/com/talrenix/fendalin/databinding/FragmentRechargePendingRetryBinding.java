/*
 * Holds the close icon, service tip text and retry text of a recharge-pending screen as final view
 * fields. The subclass constructor sets them once from the views it finds in the inflated layout.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class FragmentRechargePendingRetryBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.TextView tvServiceTip;

  @NonNull
  public final android.widget.TextView btnRetry;

  /**
   * Each view argument goes to the field of the same name, in the order the subclass casts them
   * from bindings slots 1 to 3.
   */
  protected FragmentRechargePendingRetryBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivClose, android.widget.TextView tvServiceTip, android.widget.TextView btnRetry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.tvServiceTip = tvServiceTip;
    this.btnRetry = btnRetry;
  }
}
