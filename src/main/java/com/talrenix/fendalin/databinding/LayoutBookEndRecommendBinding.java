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

public abstract class LayoutBookEndRecommendBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView l;

  @NonNull
  public final android.widget.TextView k;

  @NonNull
  public final android.view.View j;

  @NonNull
  public final android.widget.TextView g;

  @NonNull
  public final android.widget.TextView i;

  @NonNull
  public final android.widget.ImageView h;

  @NonNull
  public final android.widget.ImageView d;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView f;

  protected LayoutBookEndRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView l, android.widget.TextView k, android.view.View j, android.widget.TextView g, android.widget.TextView i, android.widget.ImageView h, android.widget.ImageView d, androidx.recyclerview.widget.RecyclerView f) {
    super(_bindingComponent, _root, _localFieldCount);
    this.l = l;
    this.k = k;
    this.j = j;
    this.g = g;
    this.i = i;
    this.h = h;
    this.d = d;
    this.f = f;
  }

  @NonNull
  public static LayoutBookEndRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBookEndRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutBookEndRecommendBinding>inflateInternal(inflater, R.layout.layout_book_end_recommend, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBookEndRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBookEndRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutBookEndRecommendBinding>inflateInternal(inflater, R.layout.layout_book_end_recommend, null, false, component);
  }

  public static LayoutBookEndRecommendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBookEndRecommendBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutBookEndRecommendBinding) bind(component, view, R.layout.layout_book_end_recommend);
  }
}
