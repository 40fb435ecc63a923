package dialog;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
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
        // Uses the same "tip_dialog" tag as DialogHelper, so findFragmentByTag cannot tell the two
        // apart.
        AppTipDialog.newInstance(title, message, confirmText, cancelText, callback)
                .show(fragmentManager, "tip_dialog");
    }

    /** The same tip over the activity's pages; empty button texts become OK and Cancel. */
    public void showConfirmDialog(Activity activity, String title, String message, String confirmText,
                                  String cancelText, ConfirmDialog.ConfirmListener listener) {
        // The cast throws ClassCastException unless the activity is a FragmentActivity.
        // ConfirmListener extends TipCallback, so the listener is passed on directly.
        showTipDialog(((FragmentActivity) activity).getSupportFragmentManager(), title, message, confirmText,
                cancelText, listener);
    }
}
