/*
 * Holds public final references to five views of one layout: a LinearLayout, two TextViews, a
 * CheckBox and a FrameLayout. Callers reach them without lookups, and a subclass supplies them
 * once through the protected constructor.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityDelAccountNoticeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout llNotice;

  @NonNull
  public final android.widget.TextView tvNoticeContent;

  @NonNull
  public final android.widget.CheckBox cbAgree;

  @NonNull
  public final android.widget.TextView tvSubmit;

  @NonNull
  public final android.widget.FrameLayout flSubmitted;

  /**
   * The binding component, root and observed-field count go straight to ViewDataBinding. The views
   * are then stored by position, so a subclass must pass them in exactly this order.
   */
  protected ActivityDelAccountNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout llNotice, android.widget.TextView tvNoticeContent, android.widget.CheckBox cbAgree, android.widget.TextView tvSubmit, android.widget.FrameLayout flSubmitted) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llNotice = llNotice;
    this.tvNoticeContent = tvNoticeContent;
    this.cbAgree = cbAgree;
    this.tvSubmit = tvSubmit;
    this.flSubmitted = flSubmitted;
  }
}
