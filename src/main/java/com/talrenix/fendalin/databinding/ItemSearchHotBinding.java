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

public abstract class ItemSearchHotBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout layoutHotSearch;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvHotSearch;

  protected ItemSearchHotBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout layoutHotSearch, androidx.recyclerview.widget.RecyclerView rvHotSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutHotSearch = layoutHotSearch;
    this.rvHotSearch = rvHotSearch;
  }

  @NonNull
  public static ItemSearchHotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchHotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchHotBinding>inflateInternal(inflater, R.layout.item_search_hot, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchHotBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchHotBinding>inflateInternal(inflater, R.layout.item_search_hot, null, false, component);
  }

  public static ItemSearchHotBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchHotBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSearchHotBinding) bind(component, view, R.layout.item_search_hot);
  }
}
