/*
 * Keeps typed references to eleven views of a wallet layout: a PendingView, five TextViews, and
 * five views typed only as android.view.View. Callers can set listeners or visibility on the plain
 * View fields, but need a cast for anything more specific. The subclass casts its slots to View to
 * match.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class ModuleActivityUserWalletBinding extends ViewDataBinding {
  @NonNull
  public final com.talrenix.fendalin.view.widget.PendingView useWalletView;

  @NonNull
  public final android.widget.TextView primaryBalanceTv;

  @NonNull
  public final android.widget.TextView secondaryBalanceTv;

  @NonNull
  public final android.widget.TextView expireTv;

  @NonNull
  public final android.widget.TextView discountTv;

  @NonNull
  public final android.widget.TextView topUpBtn;

  /**
   * Because this field is declared as View, the layout may use any view class here without failing
   * the subclass's cast.
   */
  @NonNull
  public final android.view.View walletPayBtn;

  @NonNull
  public final android.view.View walletBonusBtn;

  @NonNull
  public final android.view.View walletConsumptionBtn;

  @NonNull
  public final android.view.View walletAutoDebitBtn;

  @NonNull
  public final android.view.View walletBonusRecordBtn;

  /**
   * Stores each argument in its final field; the positional order is what ties each slot of the
   * subclass's array to a field.
   */
  protected ModuleActivityUserWalletBinding(Object _bindingComponent, View _root, int _localFieldCount, com.talrenix.fendalin.view.widget.PendingView useWalletView, android.widget.TextView primaryBalanceTv, android.widget.TextView secondaryBalanceTv, android.widget.TextView expireTv, android.widget.TextView discountTv, android.widget.TextView topUpBtn, android.view.View walletPayBtn, android.view.View walletBonusBtn, android.view.View walletConsumptionBtn, android.view.View walletAutoDebitBtn, android.view.View walletBonusRecordBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.useWalletView = useWalletView;
    this.primaryBalanceTv = primaryBalanceTv;
    this.secondaryBalanceTv = secondaryBalanceTv;
    this.expireTv = expireTv;
    this.discountTv = discountTv;
    this.topUpBtn = topUpBtn;
    this.walletPayBtn = walletPayBtn;
    this.walletBonusBtn = walletBonusBtn;
    this.walletConsumptionBtn = walletConsumptionBtn;
    this.walletAutoDebitBtn = walletAutoDebitBtn;
    this.walletBonusRecordBtn = walletBonusRecordBtn;
  }
}
