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

public abstract class ViewPeddingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivIcon;

  @NonNull
  public final android.widget.TextView tvPendingCount;

  @NonNull
  public final android.widget.TextView tvRestore;

  @NonNull
  public final android.widget.ImageView ivClose;

  protected ViewPeddingBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivIcon, android.widget.TextView tvPendingCount, android.widget.TextView tvRestore, android.widget.ImageView ivClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvPendingCount = tvPendingCount;
    this.tvRestore = tvRestore;
    this.ivClose = ivClose;
  }

  @NonNull
  public static ViewPeddingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPeddingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewPeddingBinding>inflateInternal(inflater, R.layout.view_pedding, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPeddingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPeddingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewPeddingBinding>inflateInternal(inflater, R.layout.view_pedding, null, false, component);
  }

  public static ViewPeddingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPeddingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewPeddingBinding) bind(component, view, R.layout.view_pedding);
  }
}
