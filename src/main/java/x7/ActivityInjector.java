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

    /**
     * The chosen language's own name as the server's language list gives it (des_local), or the
     * language's display name when the list does not hold it.
     */
    public static String getLanguageName() {
        String language = getLanguage();
        java.util.List<com.github.landerix.app.LanguageItemBean> list = AutoBuyRepository.getLanguages();
        if (list != null) {
            for (com.github.landerix.app.LanguageItemBean item : list) {
                if (language.equalsIgnoreCase(item.language) && !TextUtils.isEmpty(item.des_local)) {
                    return item.des_local;
                }
            }
        }
        Locale locale = Locale.forLanguageTag(language);
        return locale.getDisplayName(locale);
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
