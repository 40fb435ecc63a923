/*
 * Holds typed references to four child views of one layout, two image views and two text views,
 * for code that fills or listens to them. The concrete subclass finds the views and passes them to
 * the protected constructor in parameter order, and each is kept in a final field.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class ViewPeddingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivIcon;

  @NonNull
  public final android.widget.TextView tvPendingCount;

  @NonNull
  public final android.widget.TextView tvRestore;

  @NonNull
  public final android.widget.ImageView ivClose;

  /**
   * _localFieldCount is the number of observed fields passed to ViewDataBinding; the concrete
   * subclass passes 0.
   */
  protected ViewPeddingBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivIcon, android.widget.TextView tvPendingCount, android.widget.TextView tvRestore, android.widget.ImageView ivClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvPendingCount = tvPendingCount;
    this.tvRestore = tvRestore;
    this.ivClose = ivClose;
  }
}
