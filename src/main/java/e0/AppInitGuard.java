/*
 * Static helpers read facts about the app and device through the application context from
 * AppContextHolder: package name, version, app label, OS, time zone, country and chosen language.
 * They also restart the app from its launch intent. Several methods are second names for others
 * and return the same value. The package name is the base of the product id, the scheme prefix and
 * the notification channel id.
 */
package e0;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.common.util.PreferencesUtil;

import java.util.Locale;
import java.util.TimeZone;

import common.AppContextHolder;

/**
 * Facts about the installed app and the device (package, version, language, time zone), and the
 * restart of an app whose set-up did not run.
 */
public final class AppInitGuard {
    /**
     * saveLanguage stores the user's language under this preference key, and
     * getLanguageAndCountryCode reads it back.
     */
    public static final String KEY_LANGUAGE = "app_language";

    private AppInitGuard() {
    }

    private static Context context() {
        return AppContextHolder.getContext();
    }

    /** Restarts the app from its launcher screen and closes this activity. */
    public static void handleUninitialized(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            // NEW_TASK together with CLEAR_TASK drops the activities of the current task, so the
            // launcher screen starts on a fresh task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        // The activity is finished even when there is no launch intent, so the caller closes
        // whether or not a restart began.
        activity.finish();
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    public static String packageName() {
        return getPackageName();
    }

    /** The product this build is: its package name. */
    public static String getProductId() {
        return getPackageName();
    }

    public static String getSchemePrefix() {
        return getPackageName() + "://";
    }

    public static String getChannelId() {
        return getPackageName() + ".notification";
    }

    public static String getVersionName() {
        // A failed package lookup and a null versionName both give an empty string instead of an
        // exception.
        try {
            PackageInfo info = context().getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String versionName() {
        return getVersionName();
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // getApplicationLabel returns a CharSequence, and String.valueOf turns it into a String.
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    public static String resolve(Context context) {
        return getAppName(context);
    }

    public static String osName() {
        return "Android";
    }

    public static String osVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static String timeZoneId() {
        return getTimeZone();
    }

    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public static void saveLanguage(String language) {
        PreferencesUtil.put(KEY_LANGUAGE, language);
    }

    /** The language the user chose, or else the device's, with the device's country: "en-US". */
    public static String getLanguageAndCountryCode() {
        String language = PreferencesUtil.get(KEY_LANGUAGE, "");
        // A stored empty string counts as no choice, so the device language is used.
        if (TextUtils.isEmpty(language)) {
            language = Locale.getDefault().getLanguage();
        }
        String country = getCountryCode();
        // An empty country drops the hyphen: "en" with country "US" gives "en-US", and with ""
        // gives "en".
        return TextUtils.isEmpty(country) ? language : language + "-" + country;
    }
}
