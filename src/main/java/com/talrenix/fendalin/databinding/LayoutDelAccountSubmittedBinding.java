/*
 * Abstract binding that exposes three TextViews, a title, a tip and a cancel-delete label, as
 * public final fields. The subclass casts slots 1 to 3 and passes them in that order, and the base
 * class forwards the component, root and field count.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutDelAccountSubmittedBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvSubmittedTitle;

  @NonNull
  public final android.widget.TextView tvSubmittedTip;

  @NonNull
  public final android.widget.TextView tvCancelDelete;

  protected LayoutDelAccountSubmittedBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvSubmittedTitle, android.widget.TextView tvSubmittedTip, android.widget.TextView tvCancelDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSubmittedTitle = tvSubmittedTitle;
    this.tvSubmittedTip = tvSubmittedTip;
    this.tvCancelDelete = tvCancelDelete;
  }
}
