/*
 * Builds the binding for activity_webview_container, whose root FrameLayout is itself the
 * container. setVariable and onFieldChange accept nothing, so the dirty-flag cycle only records
 * that a first bind is pending until executeBindings clears it.
 */
package com.jess.baselibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.jess.baselibrary.R;
import android.widget.FrameLayout;

/** Binding of activity_webview_container: the root is index 0, the views with ids follow. */
public class ActivityWebviewContainerBindingImpl extends ActivityWebviewContainerBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Left empty: the root is the only view mapped, and it takes slot 0.
        sViewsWithIds = new SparseIntArray();

    }

    /**
     * Starts at -1, so hasPendingBindings is true before the first invalidateAll. 1 marks a rebind
     * as pending and 0 means bound.
     */
    private long mDirtyFlags = -1;

    public ActivityWebviewContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is enough, since mapBindings puts the root in bindings[0].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private ActivityWebviewContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[0]);
        // Clears the layout tag that the mapper matched; setRootTag then stores this binding on
        // the root.
        this.container.setTag(null);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
