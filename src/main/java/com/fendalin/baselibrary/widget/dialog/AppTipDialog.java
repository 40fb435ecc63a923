package com.fendalin.baselibrary.widget.dialog;

import android.text.TextUtils;

import com.fendalin.baselibrary.base.fragment.CommonAlertFragment;
import com.jess.baselibrary.R;

/**
 * A confirm/cancel tip dialog: the common alert with a title, a message and two buttons whose
 * taps go to a TipCallback. An empty title hides the title line.
 */
public class AppTipDialog extends CommonAlertFragment {
    public interface TipCallback {
        void onConfirm();

        void onCancel();
    }

    /** The same two answers under the name some screens use. */
    public interface OnTipListener extends TipCallback {
    }

    private String confirmText;
    private String cancelText;

    /** Empty button texts become the system's OK and Cancel. */
    @Override
    protected void initViews() {
        // This is filled in here rather than in newInstance because getString needs the fragment
        // attached.
        setConfirmText(TextUtils.isEmpty(confirmText) ? getString(android.R.string.ok) : confirmText);
        setCancelText(TextUtils.isEmpty(cancelText) ? getString(android.R.string.cancel) : cancelText);
        super.initViews();
    }

    public static AppTipDialog newInstance(String title, String message, String confirmText, String cancelText,
                                           TipCallback callback) {
        AppTipDialog dialog = new AppTipDialog();
        dialog.setTitle(title);
        // A null or empty title hides the title line.
        dialog.setTitleVisible(!TextUtils.isEmpty(title));
        dialog.setContent(message);
        // The texts wait in fields until initViews, where empty ones get defaults.
        dialog.confirmText = confirmText;
        dialog.cancelText = cancelText;
        // With a null callback taps do nothing here. Any button other than tv_confirm counts as
        // cancel.
        dialog.setButtonListener((id, objects) -> {
            if (callback == null) {
                return;
            }
            if (id == R.id.tv_confirm) {
                callback.onConfirm();
            } else {
                callback.onCancel();
            }
        });
        return dialog;
    }
}
