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

public abstract class ActivityFeedbackDetailBinding extends ViewDataBinding {
  @NonNull
  public final ItemFeedbackBinding feedbackItem;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView feedbackRecyclerView;

  protected ActivityFeedbackDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, ItemFeedbackBinding feedbackItem, androidx.recyclerview.widget.RecyclerView feedbackRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedbackItem = feedbackItem;
    this.feedbackRecyclerView = feedbackRecyclerView;
  }

  @NonNull
  public static ActivityFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFeedbackDetailBinding>inflateInternal(inflater, R.layout.activity_feedback_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityFeedbackDetailBinding>inflateInternal(inflater, R.layout.activity_feedback_detail, null, false, component);
  }

  public static ActivityFeedbackDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFeedbackDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFeedbackDetailBinding) bind(component, view, R.layout.activity_feedback_detail);
  }
}
