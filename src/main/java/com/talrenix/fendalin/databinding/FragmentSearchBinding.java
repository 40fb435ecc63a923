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

public abstract class FragmentSearchBinding extends ViewDataBinding {
  @NonNull
  public final com.talrenix.fendalin.view.widget.SearchView searchView;

  @NonNull
  public final android.widget.LinearLayout layoutHistory;

  @NonNull
  public final ItemSearchHotHistoryBinding includeHistory;

  @NonNull
  public final ItemSearchHotBinding includeHotSearch;

  protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, com.talrenix.fendalin.view.widget.SearchView searchView, android.widget.LinearLayout layoutHistory, ItemSearchHotHistoryBinding includeHistory, ItemSearchHotBinding includeHotSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchView = searchView;
    this.layoutHistory = layoutHistory;
    this.includeHistory = includeHistory;
    this.includeHotSearch = includeHotSearch;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, null, false, component);
  }

  public static FragmentSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSearchBinding) bind(component, view, R.layout.fragment_search);
  }
}
