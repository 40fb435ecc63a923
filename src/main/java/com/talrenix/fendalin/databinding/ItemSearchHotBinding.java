/*
 * Abstract binding that exposes a LinearLayout and a RecyclerView from its layout as public final
 * fields. The subclass resolves both views by id and hands them to this constructor, which
 * forwards the rest to ViewDataBinding.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class ItemSearchHotBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout layoutHotSearch;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvHotSearch;

  protected ItemSearchHotBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout layoutHotSearch, androidx.recyclerview.widget.RecyclerView rvHotSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutHotSearch = layoutHotSearch;
    this.rvHotSearch = rvHotSearch;
  }
}
