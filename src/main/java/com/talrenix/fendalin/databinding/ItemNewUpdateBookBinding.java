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

public abstract class ItemNewUpdateBookBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView f;

  @NonNull
  public final android.widget.TextView d;

  @NonNull
  public final android.widget.TextView k;

  @NonNull
  public final android.widget.TextView j;

  @NonNull
  public final android.widget.TextView i;

  @NonNull
  public final com.talrenix.fendalin.view.widget.BookTypeView e;

  protected ItemNewUpdateBookBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView f, android.widget.TextView d, android.widget.TextView k, android.widget.TextView j, android.widget.TextView i, com.talrenix.fendalin.view.widget.BookTypeView e) {
    super(_bindingComponent, _root, _localFieldCount);
    this.f = f;
    this.d = d;
    this.k = k;
    this.j = j;
    this.i = i;
    this.e = e;
  }

  @NonNull
  public static ItemNewUpdateBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewUpdateBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNewUpdateBookBinding>inflateInternal(inflater, R.layout.item_new_update_book, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNewUpdateBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewUpdateBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemNewUpdateBookBinding>inflateInternal(inflater, R.layout.item_new_update_book, null, false, component);
  }

  public static ItemNewUpdateBookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNewUpdateBookBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemNewUpdateBookBinding) bind(component, view, R.layout.item_new_update_book);
  }
}
