/*
 * Holds five views of a feedback layout as typed fields: a SmartRefreshLayout, a RecyclerView, a
 * LinearLayout and two TextViews. The protected constructor stores, in parameter order, the views
 * its subclass found and cast.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class ModuleLayoutFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.LinearLayout emptyLayout;

  @NonNull
  public final android.widget.TextView emptyTipView;

  @NonNull
  public final android.widget.TextView writeButton;

  /**
   * Two TextView parameters sit side by side, so swapping emptyTipView and writeButton at a call
   * site would still compile.
   */
  protected ModuleLayoutFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.LinearLayout emptyLayout, android.widget.TextView emptyTipView, android.widget.TextView writeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.emptyLayout = emptyLayout;
    this.emptyTipView = emptyTipView;
    this.writeButton = writeButton;
  }
}
