/*
 * Abstract binding that exposes four TextViews, for the task name, description, reward and status,
 * as public final fields. The subclass casts array slots 1 to 4 and passes them in that order, and
 * the base class forwards the component, root and field count to ViewDataBinding.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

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
}
