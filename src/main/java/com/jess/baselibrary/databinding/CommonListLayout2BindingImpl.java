/*
 * Builds the common_list_layout2 binding by mapping a LinearLayout root plus four views with ids
 * into a five-slot array, then handing slots 1 to 4 to the parent's fields. No variables or
 * observed fields are accepted, so the only binding work is resetting the dirty flag.
 */
package com.jess.baselibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.jess.baselibrary.R;
import android.view.View;
import android.widget.LinearLayout;
import com.fendalin.baselibrary.recycler.PageRecyclerView;
import com.fendalin.baselibrary.widget.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Binding of common_list_layout2: the root is index 0, the views with ids follow. */
public class CommonListLayout2BindingImpl extends CommonListLayout2Binding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id gets the slot its constructor cast reads: emptyView 1, fakeStatusBar 2,
        // recyclerView 3, refreshLayout 4. A mismatch gives a ClassCastException or the wrong
        // view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emptyView, 1);
        sViewsWithIds.put(R.id.fakeStatusBar, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.refreshLayout, 4);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * -1 before the first invalidateAll, 1 while a rebind is pending, 0 after executeBindings.
     */
    private long mDirtyFlags = -1;

    public CommonListLayout2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 and the four views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private CommonListLayout2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (EmptyView) bindings[1], (View) bindings[2], (PageRecyclerView) bindings[3], (SmartRefreshLayout) bindings[4]);
        // The root LinearLayout is held privately; no public field exposes it.
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag the mapper checked; setRootTag then attaches this binding to the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted, so every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
