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

public abstract class ActivityAccountDeletedBinding extends ViewDataBinding {
  protected ActivityAccountDeletedBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityAccountDeletedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountDeletedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAccountDeletedBinding>inflateInternal(inflater, R.layout.activity_account_deleted, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAccountDeletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountDeletedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityAccountDeletedBinding>inflateInternal(inflater, R.layout.activity_account_deleted, null, false, component);
  }

  public static ActivityAccountDeletedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountDeletedBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAccountDeletedBinding) bind(component, view, R.layout.activity_account_deleted);
  }
}
