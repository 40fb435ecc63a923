package common;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for code that has no other way to reach it.
 */
public final class AppContextHolder {
    /**
     * Null until init is called with the Application; every getter here returns that value, and
     * getString throws before it.
     */
    public static Context context;

    private AppContextHolder() {
    }

    public static void init(Application application) {
        context = application;
    }

    public static Context getContext() {
        return context;
    }

    public static Context get() {
        return context;
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }
}
