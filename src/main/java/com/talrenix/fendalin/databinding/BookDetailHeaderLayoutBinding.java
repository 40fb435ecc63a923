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

public abstract class BookDetailHeaderLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView f;

  @NonNull
  public final android.widget.ImageView e;

  @NonNull
  public final android.widget.TextView o;

  @NonNull
  public final android.widget.ImageView g;

  @NonNull
  public final android.widget.TextView j;

  @NonNull
  public final android.widget.TextView t;

  @NonNull
  public final android.widget.TextView r;

  @NonNull
  public final android.widget.TextView k;

  @NonNull
  public final android.widget.TextView m;

  @NonNull
  public final android.widget.TextView p;

  protected BookDetailHeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView f, android.widget.ImageView e, android.widget.TextView o, android.widget.ImageView g, android.widget.TextView j, android.widget.TextView t, android.widget.TextView r, android.widget.TextView k, android.widget.TextView m, android.widget.TextView p) {
    super(_bindingComponent, _root, _localFieldCount);
    this.f = f;
    this.e = e;
    this.o = o;
    this.g = g;
    this.j = j;
    this.t = t;
    this.r = r;
    this.k = k;
    this.m = m;
    this.p = p;
  }

  @NonNull
  public static BookDetailHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BookDetailHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BookDetailHeaderLayoutBinding>inflateInternal(inflater, R.layout.book_detail_header_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BookDetailHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BookDetailHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BookDetailHeaderLayoutBinding>inflateInternal(inflater, R.layout.book_detail_header_layout, null, false, component);
  }

  public static BookDetailHeaderLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BookDetailHeaderLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (BookDetailHeaderLayoutBinding) bind(component, view, R.layout.book_detail_header_layout);
  }
}
