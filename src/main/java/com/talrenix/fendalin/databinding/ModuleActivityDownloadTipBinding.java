package com.talrenix.fendalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;
import com.talrenix.fendalin.R;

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

  @NonNull
  public final android.widget.TextView rechargeButton;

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

  @NonNull
  public static ModuleActivityDownloadTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleActivityDownloadTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleActivityDownloadTipBinding>inflateInternal(inflater, R.layout.module_activity_download_tip, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleActivityDownloadTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleActivityDownloadTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ModuleActivityDownloadTipBinding>inflateInternal(inflater, R.layout.module_activity_download_tip, null, false, component);
  }

  public static ModuleActivityDownloadTipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleActivityDownloadTipBinding bind(@NonNull View view, @Nullable Object component) {
    return (ModuleActivityDownloadTipBinding) bind(component, view, R.layout.module_activity_download_tip);
  }
}
