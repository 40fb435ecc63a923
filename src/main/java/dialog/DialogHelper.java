/*
 * A single shared instance opens AppTipDialog with the given texts and button callback through the
 * caller's FragmentManager.
 */
package dialog;

import androidx.fragment.app.FragmentManager;

import com.fendalin.baselibrary.widget.dialog.AppTipDialog;

/**
 * Shows the app's confirm/cancel tip dialog.
 */
public class DialogHelper {
    private static final DialogHelper INSTANCE = new DialogHelper();

    private DialogHelper() {
    }

    public static DialogHelper getInstance() {
        return INSTANCE;
    }

    public void showTipDialog(FragmentManager fm, String title, String message, String confirmText,
                              String cancelText, AppTipDialog.TipCallback callback) {
        // The fixed tag "tip_dialog" is the same one DialogManager gives this dialog.
        AppTipDialog.newInstance(title, message, confirmText, cancelText, callback).show(fm, "tip_dialog");
    }
}
