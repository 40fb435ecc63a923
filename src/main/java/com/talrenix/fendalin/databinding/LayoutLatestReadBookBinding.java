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

public abstract class LayoutLatestReadBookBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView cover;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView chapter;

  @NonNull
  public final android.widget.TextView resume;

  @NonNull
  public final android.widget.ImageView close;

  protected LayoutLatestReadBookBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView cover, android.widget.TextView title, android.widget.TextView chapter, android.widget.TextView resume, android.widget.ImageView close) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cover = cover;
    this.title = title;
    this.chapter = chapter;
    this.resume = resume;
    this.close = close;
  }

  @NonNull
  public static LayoutLatestReadBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLatestReadBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutLatestReadBookBinding>inflateInternal(inflater, R.layout.layout_latest_read_book, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLatestReadBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLatestReadBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutLatestReadBookBinding>inflateInternal(inflater, R.layout.layout_latest_read_book, null, false, component);
  }

  public static LayoutLatestReadBookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLatestReadBookBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutLatestReadBookBinding) bind(component, view, R.layout.layout_latest_read_book);
  }
}
