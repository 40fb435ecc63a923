/*
 * Exposes thirteen views of a layout as public final fields, including a PurchaseGroup from
 * com.talrenix.ui.download. A subclass maps the views and hands them to the protected constructor,
 * which only stores them.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class ModuleActivityDownloadTipBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView closeButton;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.LinearLayout batchLayout;

  @NonNull
  public final android.widget.TextView batchCoinsBalance;

  @NonNull
  public final android.widget.LinearLayout purchaseGroupLayout;

  /**
   * PurchaseGroup is typed exactly, so the view under its id must be that class or a subclass for
   * the subclass's cast to succeed.
   */
  @NonNull
  public final com.talrenix.ui.download.PurchaseGroup purchaseGroup;

  @NonNull
  public final android.widget.TextView coinsBalance;

  @NonNull
  public final android.widget.TextView presentPrice;

  @NonNull
  public final android.widget.TextView originalPrice;

  @NonNull
  public final android.widget.LinearLayout agreeLayout;

  @NonNull
  public final android.widget.ImageView agreeIcon;

  @NonNull
  public final android.widget.TextView purchaseButton;

  /**
   * rechargeButton here is a TextView, mapped in ModuleActivityDownloadTipBindingImpl from
   * download_recharge_button.
   */
  @NonNull
  public final android.widget.TextView rechargeButton;

  /**
   * The arguments are assigned in declaration order; because many parameters share a type, a
   * subclass that passes two TextViews in swapped positions still compiles but binds the wrong
   * views.
   */
  protected ModuleActivityDownloadTipBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView closeButton, android.widget.TextView titleText, android.widget.LinearLayout batchLayout, android.widget.TextView batchCoinsBalance, android.widget.LinearLayout purchaseGroupLayout, com.talrenix.ui.download.PurchaseGroup purchaseGroup, android.widget.TextView coinsBalance, android.widget.TextView presentPrice, android.widget.TextView originalPrice, android.widget.LinearLayout agreeLayout, android.widget.ImageView agreeIcon, android.widget.TextView purchaseButton, android.widget.TextView rechargeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.batchLayout = batchLayout;
    this.batchCoinsBalance = batchCoinsBalance;
    this.purchaseGroupLayout = purchaseGroupLayout;
    this.purchaseGroup = purchaseGroup;
    this.coinsBalance = coinsBalance;
    this.presentPrice = presentPrice;
    this.originalPrice = originalPrice;
    this.agreeLayout = agreeLayout;
    this.agreeIcon = agreeIcon;
    this.purchaseButton = purchaseButton;
    this.rechargeButton = rechargeButton;
  }
}
