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

public abstract class FragmentRestoreTipBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.TextView verifyTip;

  @NonNull
  public final android.widget.TextView btnConfirm;

  protected FragmentRestoreTipBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivClose, android.widget.TextView tvTitle, android.widget.TextView tvContent, android.widget.TextView verifyTip, android.widget.TextView btnConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.verifyTip = verifyTip;
    this.btnConfirm = btnConfirm;
  }

  @NonNull
  public static FragmentRestoreTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRestoreTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRestoreTipBinding>inflateInternal(inflater, R.layout.fragment_restore_tip, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRestoreTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRestoreTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentRestoreTipBinding>inflateInternal(inflater, R.layout.fragment_restore_tip, null, false, component);
  }

  public static FragmentRestoreTipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRestoreTipBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRestoreTipBinding) bind(component, view, R.layout.fragment_restore_tip);
  }
}
