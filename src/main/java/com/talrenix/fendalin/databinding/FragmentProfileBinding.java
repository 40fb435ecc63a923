/*
 * Exposes a SmartRefreshLayout and a nested LayoutProfileContentBinding as public final fields,
 * set once through the protected constructor; callers reach the inner views through content.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class FragmentProfileBinding extends ViewDataBinding {
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  /**
   * Can be null: the subclass passes null when no content view was mapped.
   */
  @NonNull
  public final LayoutProfileContentBinding content;

  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, LayoutProfileContentBinding content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.content = content;
  }
}
