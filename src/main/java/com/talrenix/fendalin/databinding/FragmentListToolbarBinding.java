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

public abstract class FragmentListToolbarBinding extends ViewDataBinding {
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout scrollerLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView tvUpdateBooks;

  @NonNull
  public final com.fendalin.baselibrary.recycler.PageRecyclerView rvUpdate;

  @NonNull
  public final android.widget.FrameLayout rightFrame;

  @NonNull
  public final com.fendalin.baselibrary.widget.EmptyView emptyView;

  protected FragmentListToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout scrollerLayout, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView tvUpdateBooks, com.fendalin.baselibrary.recycler.PageRecyclerView rvUpdate, android.widget.FrameLayout rightFrame, com.fendalin.baselibrary.widget.EmptyView emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.scrollerLayout = scrollerLayout;
    this.recyclerView = recyclerView;
    this.tvUpdateBooks = tvUpdateBooks;
    this.rvUpdate = rvUpdate;
    this.rightFrame = rightFrame;
    this.emptyView = emptyView;
  }

  @NonNull
  public static FragmentListToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentListToolbarBinding>inflateInternal(inflater, R.layout.fragment_list_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentListToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentListToolbarBinding>inflateInternal(inflater, R.layout.fragment_list_toolbar, null, false, component);
  }

  public static FragmentListToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentListToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentListToolbarBinding) bind(component, view, R.layout.fragment_list_toolbar);
  }
}
