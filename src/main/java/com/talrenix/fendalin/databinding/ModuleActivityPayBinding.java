/*
 * Exposes eight views of a payment layout as typed public fields: a PendingView, a RecyclerView, a
 * PayMethodGroup, a LinearLayout and several TextViews. The subclass locates and casts them, then
 * passes them to the protected constructor, which stores each one once.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class ModuleActivityPayBinding extends ViewDataBinding {
  @NonNull
  public final com.talrenix.fendalin.view.widget.PendingView failOrderView;

  @NonNull
  public final android.widget.TextView tvCoins;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rv;

  @NonNull
  public final com.talrenix.ui.pay.PayMethodGroup payMethodView;

  @NonNull
  public final android.widget.TextView btnPay;

  @NonNull
  public final android.widget.LinearLayout payTipsLayout;

  @NonNull
  public final android.widget.TextView tvService;

  @NonNull
  public final android.widget.TextView tvFeedback;

  /**
   * The parameters are positional and several share the type TextView, so their order must match
   * the subclass's cast order; swapping two would still compile but bind the wrong view.
   */
  protected ModuleActivityPayBinding(Object _bindingComponent, View _root, int _localFieldCount, com.talrenix.fendalin.view.widget.PendingView failOrderView, android.widget.TextView tvCoins, androidx.recyclerview.widget.RecyclerView rv, com.talrenix.ui.pay.PayMethodGroup payMethodView, android.widget.TextView btnPay, android.widget.LinearLayout payTipsLayout, android.widget.TextView tvService, android.widget.TextView tvFeedback) {
    super(_bindingComponent, _root, _localFieldCount);
    this.failOrderView = failOrderView;
    this.tvCoins = tvCoins;
    this.rv = rv;
    this.payMethodView = payMethodView;
    this.btnPay = btnPay;
    this.payTipsLayout = payTipsLayout;
    this.tvService = tvService;
    this.tvFeedback = tvFeedback;
  }
}
