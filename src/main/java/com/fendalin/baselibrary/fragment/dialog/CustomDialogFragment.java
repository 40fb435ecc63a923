/*
 * Runs a page's lifecycle by hand around a Dialog. showDialog attaches and creates the page,
 * builds its view into a new dialog and shows it, then starts and resumes the page. Any dismissal
 * runs performDestroy and then the one dismiss listener. The window helpers act only on the dialog
 * that showDialog built.
 */
package com.fendalin.baselibrary.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fendalin.baselibrary.fragment.CustomFragment;
import com.fendalin.baselibrary.fragment.CustomFragmentActivity;
import com.jess.baselibrary.R;

/**
 * A CustomFragment shown in a Dialog of its activity. showDialog builds the page into the dialog
 * and starts it; closing the dialog stops and destroys the page and tells the dismiss listener.
 * Window gravity, height and animations set from onViewCreated apply to the showing dialog.
 */
public abstract class CustomDialogFragment extends CustomFragment {
    private Dialog dialog;
    private DialogInterface.OnDismissListener dismissListener;
    private String tag;

    public CustomDialogFragment(CustomFragmentActivity activity) {
        this.mActivity = activity;
    }

    /**
     * The tag from the last showDialog call; null before the first call.
     */
    public String getTag() {
        return tag;
    }

    public void showDialog(String tag) {
        // A second call while the dialog shows is ignored, so the first call's tag and dialog
        // stay.
        if (isShowing()) {
            return;
        }
        this.tag = tag;
        setFragmentHost(mActivity.getFragmentHelper());
        performAttach(mActivity);
        performCreate(null);
        // The dialog exists before performCreateView runs, so window helpers called while the view
        // is built reach this window.
        dialog = new Dialog(mActivity, R.style.DialogFragmentStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Set before show, so every dismissal destroys the page, including a cancel.
        dialog.setOnDismissListener(d -> {
            performDestroy();
            if (dismissListener != null) {
                dismissListener.onDismiss(d);
            }
        });
        View view = performCreateView(LayoutInflater.from(mActivity), null, null);
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // Width fills the screen. Height is read back from the window attributes, so a value
            // set through height() during view creation is kept.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, window.getAttributes().height);
        }
        // The page is started and resumed only after the dialog is visible.
        performStart();
        performResume();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void closeDialog() {
        dismissDialog();
    }

    /**
     * Replaces any earlier listener. The field is read at dismiss time, so the listener can be set
     * after showDialog.
     */
    public void onDismiss(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * Null before the first showDialog, so the three helpers below do nothing if called earlier.
     */
    private Window window() {
        return dialog == null ? null : dialog.getWindow();
    }

    public void windowAnimations(int styleRes) {
        Window w = window();
        if (w != null) {
            w.setWindowAnimations(styleRes);
        }
    }

    public void gravity(int gravity) {
        Window w = window();
        if (w != null) {
            w.setGravity(gravity);
        }
    }

    public void height(int height) {
        Window w = window();
        if (w != null) {
            // setAttributes is what makes the window apply the new height.
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.height = height;
            w.setAttributes(lp);
        }
    }
}
