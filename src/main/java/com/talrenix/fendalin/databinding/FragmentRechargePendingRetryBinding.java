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

public abstract class FragmentRechargePendingRetryBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.TextView tvServiceTip;

  @NonNull
  public final android.widget.TextView btnRetry;

  protected FragmentRechargePendingRetryBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivClose, android.widget.TextView tvServiceTip, android.widget.TextView btnRetry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.tvServiceTip = tvServiceTip;
    this.btnRetry = btnRetry;
  }

  @NonNull
  public static FragmentRechargePendingRetryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRechargePendingRetryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRechargePendingRetryBinding>inflateInternal(inflater, R.layout.fragment_recharge_pending_retry, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRechargePendingRetryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRechargePendingRetryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentRechargePendingRetryBinding>inflateInternal(inflater, R.layout.fragment_recharge_pending_retry, null, false, component);
  }

  public static FragmentRechargePendingRetryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRechargePendingRetryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRechargePendingRetryBinding) bind(component, view, R.layout.fragment_recharge_pending_retry);
  }
}
