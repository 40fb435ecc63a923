package dialog;

import com.fendalin.baselibrary.widget.dialog.AppTipDialog;

/** The confirm/cancel dialog of DialogManager.showConfirmDialog (shown as the app's tip dialog). */
public final class ConfirmDialog {
    /**
     * Never instantiated; the class only scopes ConfirmListener.
     */
    private ConfirmDialog() {
    }

    /** Hears which of the two buttons was tapped. */
    public interface ConfirmListener extends AppTipDialog.TipCallback {
    }
}
