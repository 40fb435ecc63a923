package x7;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.tencent.common.util.PreferencesUtil;

import com.github.landerix.app.LanguageItemBean;

import java.util.List;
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

    /** The chosen language's own name from the server's language list, else its code in capitals. */
    public static String getCurrentLanguage() {
        String language = getLanguage();
        List<LanguageItemBean> languages = AutoBuyRepository.getLanguages();
        if (languages != null) {
            for (LanguageItemBean item : languages) {
                if (item != null && language.equalsIgnoreCase(item.language) && !TextUtils.isEmpty(item.des_local)) {
                    return item.des_local;
                }
            }
        }
        return language.toUpperCase(Locale.ROOT);
    }

    /** Whether the list offers the language code. */
    public static boolean hasLanguage(List<? extends LanguageItemBean> list, String language) {
        if (list != null) {
            for (LanguageItemBean item : list) {
                if (item != null && TextUtils.equals(item.language, language)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Gives the application's resources the app's language. */
    public static void updateLocale(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(Locale.forLanguageTag(getLanguage()));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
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
