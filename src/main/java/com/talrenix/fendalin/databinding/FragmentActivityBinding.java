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

public abstract class FragmentActivityBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivImg;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvBook;

  @NonNull
  public final android.widget.ImageView ivClose;

  protected FragmentActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivImg, androidx.recyclerview.widget.RecyclerView rvBook, android.widget.ImageView ivClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImg = ivImg;
    this.rvBook = rvBook;
    this.ivClose = ivClose;
  }

  @NonNull
  public static FragmentActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentActivityBinding>inflateInternal(inflater, R.layout.fragment_activity, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentActivityBinding>inflateInternal(inflater, R.layout.fragment_activity, null, false, component);
  }

  public static FragmentActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentActivityBinding) bind(component, view, R.layout.fragment_activity);
  }
}
