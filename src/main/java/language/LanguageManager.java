package language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import common.AppContextHolder;
import x7.ActivityInjector;

/** The app's language as a whole (default locale and the application's resources). */
public final class LanguageManager {
    private LanguageManager() {
    }

    /** Applies the chosen language again after it changed, so screens built from now on use it. */
    public static void reset() {
        // The language is read as a BCP 47 tag, for example "en-US".
        Locale locale = Locale.forLanguageTag(ActivityInjector.getLanguage());
        // This also changes formatting done through Locale.getDefault().
        Locale.setDefault(locale);
        Context context = AppContextHolder.getContext();
        Resources resources = context.getResources();
        // This is a copy, so the resources' current configuration stays unchanged until
        // updateConfiguration applies it.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        // Only resources read from now on use the new language; screens already built keep their
        // old text.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
