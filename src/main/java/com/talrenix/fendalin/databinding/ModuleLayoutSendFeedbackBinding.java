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

public abstract class ModuleLayoutSendFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final com.talrenix.ui.feedback.FeedbackProblemGroup problemGroup;

  @NonNull
  public final android.widget.EditText titleInput;

  @NonNull
  public final android.widget.EditText contentInput;

  @NonNull
  public final android.widget.TextView submitButton;

  protected ModuleLayoutSendFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount, com.talrenix.ui.feedback.FeedbackProblemGroup problemGroup, android.widget.EditText titleInput, android.widget.EditText contentInput, android.widget.TextView submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.problemGroup = problemGroup;
    this.titleInput = titleInput;
    this.contentInput = contentInput;
    this.submitButton = submitButton;
  }

  @NonNull
  public static ModuleLayoutSendFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleLayoutSendFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleLayoutSendFeedbackBinding>inflateInternal(inflater, R.layout.module_layout_send_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleLayoutSendFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleLayoutSendFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ModuleLayoutSendFeedbackBinding>inflateInternal(inflater, R.layout.module_layout_send_feedback, null, false, component);
  }

  public static ModuleLayoutSendFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleLayoutSendFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    return (ModuleLayoutSendFeedbackBinding) bind(component, view, R.layout.module_layout_send_feedback);
  }
}
