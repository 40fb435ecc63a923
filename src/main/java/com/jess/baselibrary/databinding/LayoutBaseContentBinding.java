/*
 * Holds the five views of layout_base_content: an EmptyView, a loading FrameLayout with its
 * LottieAnimationView, a TitleBar and the root RelativeLayout. It gives inflate and bind entry
 * points that reach LayoutBaseContentBindingImpl through DataBindingUtil. Unlike the list layouts
 * here, the root itself is a public field, rootLayout.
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
import android.widget.RelativeLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.fendalin.baselibrary.widget.EmptyView;
import com.fendalin.baselibrary.widget.TitleBar;

/** Binding of layout_base_content (written in the shape data binding generates). */
public abstract class LayoutBaseContentBinding extends ViewDataBinding {
    @NonNull
    public final EmptyView emptyView;
    @NonNull
    public final FrameLayout loadingContainer;
    @NonNull
    public final LottieAnimationView loadingView;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TitleBar titleBar;

    /**
     * rootLayout arrives from slot 0 of the mapped views; the other four come from slots 1 to 4.
     */
    protected LayoutBaseContentBinding(Object _bindingComponent, View _root, int _localFieldCount, EmptyView emptyView, FrameLayout loadingContainer, LottieAnimationView loadingView, RelativeLayout rootLayout, TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.loadingContainer = loadingContainer;
        this.loadingView = loadingView;
        this.rootLayout = rootLayout;
        this.titleBar = titleBar;
    }

    @NonNull
    public static LayoutBaseContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The returned binding's root view is the one held in rootLayout.
        return DataBindingUtil.inflate(inflater, R.layout.layout_base_content, root, attachToRoot);
    }

    public static LayoutBaseContentBinding bind(@NonNull View view) {
        // Throws if the view's tag is missing or names another layout.
        return (LayoutBaseContentBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_base_content);
    }
}
