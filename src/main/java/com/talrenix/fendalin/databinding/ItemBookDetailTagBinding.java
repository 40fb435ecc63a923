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

public abstract class ItemBookDetailTagBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tagText;

  @Bindable
  protected java.lang.String mTagName;

  public abstract void setTagName(@Nullable java.lang.String tagName);

  @Nullable
  public java.lang.String getTagName() {
    return mTagName;
  }

  protected ItemBookDetailTagBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tagText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagText = tagText;
  }

  @NonNull
  public static ItemBookDetailTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBookDetailTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBookDetailTagBinding>inflateInternal(inflater, R.layout.item_book_detail_tag, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBookDetailTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBookDetailTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemBookDetailTagBinding>inflateInternal(inflater, R.layout.item_book_detail_tag, null, false, component);
  }

  public static ItemBookDetailTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBookDetailTagBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemBookDetailTagBinding) bind(component, view, R.layout.item_book_detail_tag);
  }
}
