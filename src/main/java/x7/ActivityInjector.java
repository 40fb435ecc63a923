package x7;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.tencent.common.util.PreferencesUtil;

import java.util.Locale;

import e0.AppInitGuard;

/** The app's chosen language (stored under AppInitGuard.KEY_LANGUAGE) and applying it to screens. */
public final class ActivityInjector {
    private ActivityInjector() {
    }

    /** The chosen language code, or the device's language when none was chosen. */
    public static String getLanguage() {
        String language = PreferencesUtil.get(AppInitGuard.KEY_LANGUAGE, "");
        return TextUtils.isEmpty(language) ? Locale.getDefault().getLanguage() : language;
    }

    /** Gives the activity's resources the app's language. */
    public static void inject(Activity activity) {
        if (activity == null) {
            return;
        }
        Locale locale = Locale.forLanguageTag(getLanguage());
        Resources resources = activity.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
