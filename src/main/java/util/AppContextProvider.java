package util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import common.AppContextHolder;

/**
 * Gives out the application context, the main thread and whether the app is in the foreground.
 */
public final class AppContextProvider {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static int startedActivities;

    private AppContextProvider() {
    }

    /** Counts the started activities, so that isInBackground knows when none is visible. */
    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static Context getContext() {
        return AppContextHolder.getContext();
    }

    public static Context context() {
        return AppContextHolder.getContext();
    }

    public static String getString(int resId) {
        return AppContextHolder.getString(resId);
    }

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        runOnMainThread(runnable);
    }

    public static boolean isInBackground() {
        return startedActivities <= 0;
    }
}
