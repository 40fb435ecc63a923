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

public abstract class FragmentMergeAssetsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvContentPartOne;

  @NonNull
  public final android.widget.TextView tvContentPartTwo;

  @NonNull
  public final android.widget.TextView tvContentPartThree;

  @NonNull
  public final android.widget.TextView btnConfirm;

  protected FragmentMergeAssetsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvContentPartOne, android.widget.TextView tvContentPartTwo, android.widget.TextView tvContentPartThree, android.widget.TextView btnConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContentPartOne = tvContentPartOne;
    this.tvContentPartTwo = tvContentPartTwo;
    this.tvContentPartThree = tvContentPartThree;
    this.btnConfirm = btnConfirm;
  }

  @NonNull
  public static FragmentMergeAssetsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMergeAssetsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMergeAssetsBinding>inflateInternal(inflater, R.layout.fragment_merge_assets, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMergeAssetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMergeAssetsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentMergeAssetsBinding>inflateInternal(inflater, R.layout.fragment_merge_assets, null, false, component);
  }

  public static FragmentMergeAssetsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMergeAssetsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMergeAssetsBinding) bind(component, view, R.layout.fragment_merge_assets);
  }
}
