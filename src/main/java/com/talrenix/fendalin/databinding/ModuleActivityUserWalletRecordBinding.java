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

public abstract class ModuleActivityUserWalletRecordBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout container;

  protected ModuleActivityUserWalletRecordBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @NonNull
  public static ModuleActivityUserWalletRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleActivityUserWalletRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleActivityUserWalletRecordBinding>inflateInternal(inflater, R.layout.module_activity_user_wallet_record, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleActivityUserWalletRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleActivityUserWalletRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ModuleActivityUserWalletRecordBinding>inflateInternal(inflater, R.layout.module_activity_user_wallet_record, null, false, component);
  }

  public static ModuleActivityUserWalletRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleActivityUserWalletRecordBinding bind(@NonNull View view, @Nullable Object component) {
    return (ModuleActivityUserWalletRecordBinding) bind(component, view, R.layout.module_activity_user_wallet_record);
  }
}
