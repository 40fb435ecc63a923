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

public abstract class ActivityReadLastUiBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivCover;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvChapterTitle;

  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.TextView tvStatus;

  @NonNull
  public final android.widget.TextView tvMore;

  @NonNull
  public final android.widget.TextView tvRead;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvRecommend;

  protected ActivityReadLastUiBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivCover, android.widget.TextView tvTitle, android.widget.TextView tvChapterTitle, android.widget.TextView tvContent, android.widget.TextView tvStatus, android.widget.TextView tvMore, android.widget.TextView tvRead, androidx.recyclerview.widget.RecyclerView rvRecommend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.tvTitle = tvTitle;
    this.tvChapterTitle = tvChapterTitle;
    this.tvContent = tvContent;
    this.tvStatus = tvStatus;
    this.tvMore = tvMore;
    this.tvRead = tvRead;
    this.rvRecommend = rvRecommend;
  }

  @NonNull
  public static ActivityReadLastUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReadLastUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityReadLastUiBinding>inflateInternal(inflater, R.layout.activity_read_last_ui, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReadLastUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReadLastUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityReadLastUiBinding>inflateInternal(inflater, R.layout.activity_read_last_ui, null, false, component);
  }

  public static ActivityReadLastUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReadLastUiBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityReadLastUiBinding) bind(component, view, R.layout.activity_read_last_ui);
  }
}
