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

public abstract class ModuleViewHolderRecommendBookBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView d;

  @NonNull
  public final android.widget.TextView g;

  @NonNull
  public final android.widget.TextView f;

  protected ModuleViewHolderRecommendBookBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView d, android.widget.TextView g, android.widget.TextView f) {
    super(_bindingComponent, _root, _localFieldCount);
    this.d = d;
    this.g = g;
    this.f = f;
  }

  @NonNull
  public static ModuleViewHolderRecommendBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleViewHolderRecommendBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleViewHolderRecommendBookBinding>inflateInternal(inflater, R.layout.module_view_holder_recommend_book, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleViewHolderRecommendBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleViewHolderRecommendBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ModuleViewHolderRecommendBookBinding>inflateInternal(inflater, R.layout.module_view_holder_recommend_book, null, false, component);
  }

  public static ModuleViewHolderRecommendBookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleViewHolderRecommendBookBinding bind(@NonNull View view, @Nullable Object component) {
    return (ModuleViewHolderRecommendBookBinding) bind(component, view, R.layout.module_view_holder_recommend_book);
  }
}
