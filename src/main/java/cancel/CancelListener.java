package cancel;

import android.content.DialogInterface;

/**
 * Cancelling the dialog (back key, when allowed) dismisses it.
 */
public class CancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs on every cancel of the dialog this listener is set on, whatever caused it.
        dialog.dismiss();
    }
}
