package click;

import x2.BaseContentDialog;

/**
 * Confirming the dialog closes it.
 */
public class ClickListener implements BaseContentDialog.OnConfirmListener {
    @Override
    public void onConfirm(BaseContentDialog<?> dialog) {
        // Confirming does nothing but close the dialog this listener is set on.
        dialog.dismiss();
    }
}
