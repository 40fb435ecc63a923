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

public abstract class ItemSearchHotHistoryBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.ImageView btnClear;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvHistory;

  protected ItemSearchHotHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle, android.widget.ImageView btnClear, androidx.recyclerview.widget.RecyclerView rvHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.btnClear = btnClear;
    this.rvHistory = rvHistory;
  }

  @NonNull
  public static ItemSearchHotHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchHotHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchHotHistoryBinding>inflateInternal(inflater, R.layout.item_search_hot_history, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchHotHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchHotHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchHotHistoryBinding>inflateInternal(inflater, R.layout.item_search_hot_history, null, false, component);
  }

  public static ItemSearchHotHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchHotHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSearchHotHistoryBinding) bind(component, view, R.layout.item_search_hot_history);
  }
}
