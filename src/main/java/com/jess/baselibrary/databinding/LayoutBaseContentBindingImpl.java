/*
 * Builds the layout_base_content binding. mapBindings fills five slots: the RelativeLayout root at
 * 0 and four views with ids at 1 to 4. The constructor passes slot 0 on as rootLayout instead of
 * keeping a private root. No variables or observed fields are accepted, so binding reduces to the
 * dirty-flag cycle.
 */
package com.jess.baselibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.jess.baselibrary.R;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.fendalin.baselibrary.widget.EmptyView;
import com.fendalin.baselibrary.widget.TitleBar;

/** Binding of layout_base_content: the root is index 0, the views with ids follow. */
public class LayoutBaseContentBindingImpl extends LayoutBaseContentBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // rootLayout is not listed because the root takes slot 0; the four listed ids fill slots 1
        // to 4 in the order the casts read them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emptyView, 1);
        sViewsWithIds.put(R.id.loadingContainer, 2);
        sViewsWithIds.put(R.id.loadingView, 3);
        sViewsWithIds.put(R.id.titleBar, 4);
    }

    /**
     * -1 means pending before the first invalidateAll, 1 means pending afterwards, and 0 means
     * bound.
     */
    private long mDirtyFlags = -1;

    public LayoutBaseContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private LayoutBaseContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (EmptyView) bindings[1], (FrameLayout) bindings[2], (LottieAnimationView) bindings[3], (RelativeLayout) bindings[0], (TitleBar) bindings[4]);
        // The root's layout tag is cleared through the parent field, since no separate root
        // reference exists.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which only resets the flag.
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
        // setVariable accepts no id and returns false for every call.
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
