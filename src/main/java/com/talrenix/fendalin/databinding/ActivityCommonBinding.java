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

public abstract class ActivityCommonBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.RelativeLayout titleContainer;

  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.FrameLayout contentContainer;

  protected ActivityCommonBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.RelativeLayout titleContainer, android.widget.ImageView backButton, android.widget.TextView titleText, android.widget.FrameLayout contentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleContainer = titleContainer;
    this.backButton = backButton;
    this.titleText = titleText;
    this.contentContainer = contentContainer;
  }

  @NonNull
  public static ActivityCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCommonBinding>inflateInternal(inflater, R.layout.activity_common, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityCommonBinding>inflateInternal(inflater, R.layout.activity_common, null, false, component);
  }

  public static ActivityCommonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCommonBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCommonBinding) bind(component, view, R.layout.activity_common);
  }
}
