/*
 * Every start goes through the five-argument startActivity. The shorter forms pass no extras, and
 * where no animations are given they pass 0, meaning none.
 */
package com.tencent.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import util.AppContextProvider;

/**
 * Starts activities, with extras and enter/exit animations where given.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static Activity getTopActivity() {
        return AppContextProvider.getCurrentActivity();
    }

    public static void startActivity(Context context, Class<? extends Activity> clz) {
        startActivity(null, context, clz, 0, 0);
    }

    public static void startActivity(Context context, Class<? extends Activity> clz, int enterAnim, int exitAnim) {
        startActivity(null, context, clz, enterAnim, exitAnim);
    }

    public static void startActivity(Bundle extras, Context context, Class<? extends Activity> clz,
                                     int enterAnim, int exitAnim) {
        Intent intent = new Intent(context, clz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // A context that is not an Activity, such as the application, needs a new task to start an
        // activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Only an Activity can override its transition. Passing 0 for both keeps the default
        // transition, while enter 0 with an exit set still overrides it.
        if (context instanceof Activity && (enterAnim != 0 || exitAnim != 0)) {
            ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
        }
    }
}
