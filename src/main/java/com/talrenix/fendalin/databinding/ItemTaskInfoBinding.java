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

public abstract class ItemTaskInfoBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTaskName;

  @NonNull
  public final android.widget.TextView tvTaskDesc;

  @NonNull
  public final android.widget.TextView tvReward;

  @NonNull
  public final android.widget.TextView tvStatus;

  protected ItemTaskInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTaskName, android.widget.TextView tvTaskDesc, android.widget.TextView tvReward, android.widget.TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTaskName = tvTaskName;
    this.tvTaskDesc = tvTaskDesc;
    this.tvReward = tvReward;
    this.tvStatus = tvStatus;
  }

  @NonNull
  public static ItemTaskInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTaskInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTaskInfoBinding>inflateInternal(inflater, R.layout.item_task_info, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTaskInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTaskInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemTaskInfoBinding>inflateInternal(inflater, R.layout.item_task_info, null, false, component);
  }

  public static ItemTaskInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTaskInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTaskInfoBinding) bind(component, view, R.layout.item_task_info);
  }
}
