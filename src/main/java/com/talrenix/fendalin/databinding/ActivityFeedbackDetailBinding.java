/*
 * Holds two handles: the binding of an included layout, which exposes that sub-layout's views, and
 * a RecyclerView. A subclass passes both once through the protected constructor.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class ActivityFeedbackDetailBinding extends ViewDataBinding {
  /**
   * This is a binding rather than a view. The included layout's views are reached through its own
   * fields.
   */
  @NonNull
  public final ItemFeedbackBinding feedbackItem;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView feedbackRecyclerView;

  protected ActivityFeedbackDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, ItemFeedbackBinding feedbackItem, androidx.recyclerview.widget.RecyclerView feedbackRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedbackItem = feedbackItem;
    this.feedbackRecyclerView = feedbackRecyclerView;
  }
}
