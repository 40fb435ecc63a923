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

public abstract class FragmentSearchresultLayoutBinding extends ViewDataBinding {
  @NonNull
  public final com.talrenix.fendalin.view.widget.SearchView searchView;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final com.fendalin.baselibrary.recycler.PageRecyclerView rvResult;

  @NonNull
  public final com.fendalin.baselibrary.widget.EmptyView emptyView;

  protected FragmentSearchresultLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, com.talrenix.fendalin.view.widget.SearchView searchView, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, com.fendalin.baselibrary.recycler.PageRecyclerView rvResult, com.fendalin.baselibrary.widget.EmptyView emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchView = searchView;
    this.refreshLayout = refreshLayout;
    this.rvResult = rvResult;
    this.emptyView = emptyView;
  }

  @NonNull
  public static FragmentSearchresultLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchresultLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchresultLayoutBinding>inflateInternal(inflater, R.layout.fragment_searchresult_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchresultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchresultLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchresultLayoutBinding>inflateInternal(inflater, R.layout.fragment_searchresult_layout, null, false, component);
  }

  public static FragmentSearchresultLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchresultLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSearchresultLayoutBinding) bind(component, view, R.layout.fragment_searchresult_layout);
  }
}
