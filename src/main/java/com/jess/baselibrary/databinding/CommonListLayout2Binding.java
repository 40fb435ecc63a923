/*
 * Holds the four views with ids of common_list_layout2 (an EmptyView, a plain View, a
 * PageRecyclerView and a SmartRefreshLayout). It offers inflate and bind, both of which obtain the
 * binding through DataBindingUtil. The fields are final and set only by the constructor, so one
 * binding always points at the views of one inflated tree.
 */
package com.jess.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jess.baselibrary.R;
import android.view.View;
import com.fendalin.baselibrary.recycler.PageRecyclerView;
import com.fendalin.baselibrary.widget.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Binding of common_list_layout2 (written in the shape data binding generates). */
public abstract class CommonListLayout2Binding extends ViewDataBinding {
    @NonNull
    public final EmptyView emptyView;
    @NonNull
    public final View fakeStatusBar;
    @NonNull
    public final PageRecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Parameters arrive in the order the Impl reads bindings[1] to bindings[4]. Reordering them
     * here means reordering the casts there too.
     */
    protected CommonListLayout2Binding(Object _bindingComponent, View _root, int _localFieldCount, EmptyView emptyView, View fakeStatusBar, PageRecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.fakeStatusBar = fakeStatusBar;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public static CommonListLayout2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The mappers resolve this layout id to a CommonListLayout2BindingImpl.
        return DataBindingUtil.inflate(inflater, R.layout.common_list_layout2, root, attachToRoot);
    }

    public static CommonListLayout2Binding bind(@NonNull View view) {
        // Throws when the view's tag is missing or belongs to another layout.
        return (CommonListLayout2Binding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.common_list_layout2);
    }
}
