package dialog;

import androidx.fragment.app.FragmentManager;

import com.fendalin.baselibrary.widget.dialog.AppTipDialog;

/** Shows the app's dialogs. */
public final class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    /** A tip with confirm and cancel buttons whose taps go to the callback. */
    public void showTipDialog(FragmentManager fragmentManager, String title, String message,
                              String confirmText, String cancelText, AppTipDialog.TipCallback callback) {
        AppTipDialog.newInstance(title, message, confirmText, cancelText, callback)
                .show(fragmentManager, "tip_dialog");
    }
}
