/*
 * Manages one shared loading dialog held in a static field. The public show and hide calls are
 * posted to the main thread through AppContextProvider.runOnMainThread, so callers on any thread
 * can use them. Each show dismisses and replaces any previous dialog, so at most one is referenced
 * at a time.
 */
package app.promo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.talrenix.fendalin.R;
import com.talrenix.fendalin.view.widget.TextDialog;
import com.tencent.common.util.Abase;

import click.ClickListener;
import cancel.CancelListener;
import util.AppContextProvider;
import config.AppConfig;

public class LoadingDialogHelper {
    /**
     * The static field holds a dialog bound to a Context, which lint would flag as a leak; the
     * annotation silences that check.
     */
    @SuppressLint("StaticFieldLeak")
    private static TextDialog loadingDialog;

    private static void dismissLoadingInternal() {
        // A dialog that exists but is not showing stays referenced here until the next show
        // replaces it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private static void showLoadingInternal(Context context, String message, boolean canBeCanceled) {
        // The old dialog is dismissed before the activity check below, so a show call for a dying
        // activity still removes the current dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        // A dialog cannot be shown on a destroyed or finishing activity, so nothing new is created
        // in that case.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        loadingDialog = new TextDialog(context);
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(canBeCanceled);
        // A touch outside the dialog never closes it; whether the back key can close it depends on
        // canBeCanceled.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setConfirmListener(new ClickListener())
                .setCancelListener(new CancelListener())
                .setDimAmount(0)
                .setCornerRadius(0)
                .show();
    }

    public static void hideLoading() {
        AppContextProvider.runOnMainThread(() -> {
            dismissLoadingInternal();
        });
    }

    public static void showLoading() {
        // Uses the context held by AppConfig and a fixed string resource as the message.
        showLoading(AppConfig.getInstance().getContext(), Abase.getResources().getString(R.string.common_appsflyer_defer_loading));
    }

    public static void showLoading(Context context, String message) {
        showLoading(context, message, false);
    }

    public static void showLoading(Context context, String message, boolean canBeCanceled) {
        // A null context is ignored before anything is posted to the main thread.
        if (context == null) {
            return;
        }
        AppContextProvider.runOnMainThread(() -> {
            showLoadingInternal(context, message, canBeCanceled);
        });
    }
}
