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

public abstract class LayoutBookTypeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView d;

  @NonNull
  public final android.widget.TextView e;

  protected LayoutBookTypeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView d, android.widget.TextView e) {
    super(_bindingComponent, _root, _localFieldCount);
    this.d = d;
    this.e = e;
  }

  @NonNull
  public static LayoutBookTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBookTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutBookTypeBinding>inflateInternal(inflater, R.layout.layout_book_type, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBookTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBookTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutBookTypeBinding>inflateInternal(inflater, R.layout.layout_book_type, null, false, component);
  }

  public static LayoutBookTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBookTypeBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutBookTypeBinding) bind(component, view, R.layout.layout_book_type);
  }
}
