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

public abstract class ModuleLayoutFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.LinearLayout emptyLayout;

  @NonNull
  public final android.widget.TextView emptyTipView;

  @NonNull
  public final android.widget.TextView writeButton;

  protected ModuleLayoutFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.LinearLayout emptyLayout, android.widget.TextView emptyTipView, android.widget.TextView writeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.emptyLayout = emptyLayout;
    this.emptyTipView = emptyTipView;
    this.writeButton = writeButton;
  }

  @NonNull
  public static ModuleLayoutFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleLayoutFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleLayoutFeedbackBinding>inflateInternal(inflater, R.layout.module_layout_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleLayoutFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleLayoutFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ModuleLayoutFeedbackBinding>inflateInternal(inflater, R.layout.module_layout_feedback, null, false, component);
  }

  public static ModuleLayoutFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleLayoutFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    return (ModuleLayoutFeedbackBinding) bind(component, view, R.layout.module_layout_feedback);
  }
}
