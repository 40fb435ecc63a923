/*
 * Holds the four TextViews (title, content, confirm, cancel) and the divider View of
 * fragment_common_alert. It supplies inflate and bind helpers that reach
 * FragmentCommonAlertBindingImpl through DataBindingUtil. The views can be reached only through
 * these final fields.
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
import android.widget.TextView;

/** Binding of fragment_common_alert (written in the shape data binding generates). */
public abstract class FragmentCommonAlertBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View viewDivider;

    /**
     * Parameters follow slots 1 to 5 of the Impl: cancel, confirm, content, title, divider.
     */
    protected FragmentCommonAlertBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvCancel, TextView tvConfirm, TextView tvContent, TextView tvTitle, View viewDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.viewDivider = viewDivider;
    }

    @NonNull
    public static FragmentCommonAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates a new tree and returns its binding. With attachToRoot false, the parent is used
        // only for layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_common_alert, root, attachToRoot);
    }

    public static FragmentCommonAlertBinding bind(@NonNull View view) {
        // Throws when the tag on the view does not name this layout.
        return (FragmentCommonAlertBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_common_alert);
    }
}
