/*
 * Abstract binding that exposes a title TextView, a clear ImageView and a history RecyclerView as
 * public final fields. The subclass passes the three views in the same order as its slots 1 to 3,
 * and the base class receives the component, root and field count.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class ItemSearchHotHistoryBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.ImageView btnClear;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvHistory;

  protected ItemSearchHotHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle, android.widget.ImageView btnClear, androidx.recyclerview.widget.RecyclerView rvHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.btnClear = btnClear;
    this.rvHistory = rvHistory;
  }
}
