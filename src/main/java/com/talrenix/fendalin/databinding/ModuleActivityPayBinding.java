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

  @NonNull
  public static ModuleActivityPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleActivityPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleActivityPayBinding>inflateInternal(inflater, R.layout.module_activity_pay, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleActivityPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ModuleActivityPayBinding>inflateInternal(inflater, R.layout.module_activity_pay, null, false, component);
  }

  public static ModuleActivityPayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleActivityPayBinding bind(@NonNull View view, @Nullable Object component) {
    return (ModuleActivityPayBinding) bind(component, view, R.layout.module_activity_pay);
  }
}
