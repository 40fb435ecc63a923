/*
 * Exposes the single FrameLayout of activity_webview_container as container. It offers two ways to
 * get a binding: inflate a fresh view tree, or bind one that already exists.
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
import android.widget.FrameLayout;

/** Binding of activity_webview_container (written in the shape data binding generates). */
public abstract class ActivityWebviewContainerBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;

    /**
     * The count is forwarded to ViewDataBinding. The container reference is set once here and
     * never changes.
     */
    protected ActivityWebviewContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

    @NonNull
    public static ActivityWebviewContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil resolves the layout id through the mappers, so the object returned is an
        // ActivityWebviewContainerBindingImpl.
        return DataBindingUtil.inflate(inflater, R.layout.activity_webview_container, root, attachToRoot);
    }

    public static ActivityWebviewContainerBinding bind(@NonNull View view) {
        // Throws when the view's tag is missing or is not the one the mapper expects for this
        // layout.
        return (ActivityWebviewContainerBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_webview_container);
    }
}
