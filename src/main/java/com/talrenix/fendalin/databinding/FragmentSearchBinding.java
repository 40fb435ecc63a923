/*
 * Exposes a search screen's views as final fields: a project SearchView, a history LinearLayout,
 * and two nested bindings for included history and hot-search layouts. The subclass constructor
 * sets them once, building the nested bindings from included views.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class FragmentSearchBinding extends ViewDataBinding {
  @NonNull
  public final com.talrenix.fendalin.view.widget.SearchView searchView;

  @NonNull
  public final android.widget.LinearLayout layoutHistory;

  /**
   * This field is a nested binding, not a view. Its own views are reached through it.
   */
  @NonNull
  public final ItemSearchHotHistoryBinding includeHistory;

  @NonNull
  public final ItemSearchHotBinding includeHotSearch;

  /**
   * The two binding arguments are built by the subclass from bindings slots 3 and 4, and the views
   * come from slots 1 and 2.
   */
  protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, com.talrenix.fendalin.view.widget.SearchView searchView, android.widget.LinearLayout layoutHistory, ItemSearchHotHistoryBinding includeHistory, ItemSearchHotBinding includeHotSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchView = searchView;
    this.layoutHistory = layoutHistory;
    this.includeHistory = includeHistory;
    this.includeHotSearch = includeHotSearch;
  }
}
