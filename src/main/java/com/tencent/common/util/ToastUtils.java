package com.tencent.common.util;

import android.widget.Toast;

import util.AppContextProvider;

/**
 * Short toasts from any thread, shown on the main thread with the application context.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        // A toast has to be shown on a thread with a looper, so it is posted to the main thread.
        AppContextProvider.runOnMainThread(() ->
                Toast.makeText(Abase.getContext(), text, Toast.LENGTH_SHORT).show());
    }

    public static void showShort(int resId) {
        // The text is resolved on the calling thread and shown later.
        showShort(Abase.getContext().getText(resId));
    }
}
