package config;

import android.app.Activity;
import android.content.Context;

import common.AppContextHolder;
import e0.UserSession;
import util.AppContextProvider;

/**
 * App-wide switches and the way to the application context and the activity in front.
 */
public final class AppConfig {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final AppConfig INSTANCE = new AppConfig();

    /** -1 means the app was started without its set-up having run (BaseActivity hands off then). */
    public static int initState = 0;
    /** 1 once the splash has started the app. */
    public static int launchState = 0;
    /** Discover tab selected when the Discover page opens. */
    public static int initialTab = 0;
    public static boolean isTagStyle = false;
    public static boolean isMallVersion = false;
    public static boolean useLoadingRequest = false;
    public static boolean useTagName = false;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Read from AppContextHolder on each call; this singleton holds no context of its own.
     */
    public Context getContext() {
        return AppContextHolder.getContext();
    }

    public Activity getCurrentActivity() {
        return AppContextProvider.getCurrentActivity();
    }

    /**
     * Returns the same activity as getCurrentActivity.
     */
    public Activity getTopActivity() {
        return AppContextProvider.getCurrentActivity();
    }

    /**
     * Read from UserSession on every call and never cached here.
     */
    public String getUserId() {
        return UserSession.getUserId();
    }
}
