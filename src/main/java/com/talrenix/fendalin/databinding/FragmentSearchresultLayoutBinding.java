/*
 * Exposes a search results screen's views as final fields: a project SearchView, a
 * SmartRefreshLayout, a paged RecyclerView and an EmptyView. The subclass constructor sets each
 * once, from views mapped by ID.
 */
package com.talrenix.fendalin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;

public abstract class FragmentSearchresultLayoutBinding extends ViewDataBinding {
  @NonNull
  public final com.talrenix.fendalin.view.widget.SearchView searchView;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  /**
   * The list uses a PageRecyclerView subclass, so slot 3 must hold that exact type for the cast to
   * succeed.
   */
  @NonNull
  public final com.fendalin.baselibrary.recycler.PageRecyclerView rvResult;

  @NonNull
  public final com.fendalin.baselibrary.widget.EmptyView emptyView;

  /**
   * Argument order matches bindings slots 1 to 4 as the subclass casts them.
   */
  protected FragmentSearchresultLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, com.talrenix.fendalin.view.widget.SearchView searchView, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, com.fendalin.baselibrary.recycler.PageRecyclerView rvResult, com.fendalin.baselibrary.widget.EmptyView emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchView = searchView;
    this.refreshLayout = refreshLayout;
    this.rvResult = rvResult;
    this.emptyView = emptyView;
  }
}
