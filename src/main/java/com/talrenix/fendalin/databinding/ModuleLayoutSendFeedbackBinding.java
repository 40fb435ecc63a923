/*
 * Exposes four views of a form as typed fields: a FeedbackProblemGroup, two EditTexts and a
 * TextView. The protected constructor assigns each argument to its field after handing the binding
 * component, root and observed-field count to ViewDataBinding.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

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
}
