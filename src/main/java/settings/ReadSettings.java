package settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.github.landerix.enumclz.PageAnimMode;

import common.AppContextHolder;
import style.PageStyle;
import theme.ReadTheme;

/**
 * The reader's settings, kept in the "read_settings" preferences: font size (sp), line spacing,
 * font type, page-turn animation, day theme and night mode.
 */
public final class ReadSettings {
    /**
     * In sp; used when no size has been stored.
     */
    public static final int DEFAULT_TEXT_SIZE = 18;
    public static final float DEFAULT_LINE_SPACE = 1.0f;

    /**
     * Renaming the file or any key loses the settings users have already stored.
     */
    private static final String PREFS = "read_settings";
    private static final String KEY_TEXT_SIZE = "text_size";
    private static final String KEY_LINE_SPACE = "line_space";
    private static final String KEY_FONT_TYPE = "font_type";
    private static final String KEY_PAGE_ANIM = "page_anim_mode";
    private static final String KEY_THEME = "theme_index";
    private static final String KEY_NIGHT = "night_mode";
    private static final String KEY_SAVED_STYLE = "saved_style";

    private static ReadSettings instance;

    private final SharedPreferences prefs;

    private ReadSettings(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Built lazily on first use; synchronized so two threads cannot create two instances.
     */
    public static synchronized ReadSettings getInstance() {
        if (instance == null) {
            instance = new ReadSettings(AppContextHolder.get());
        }
        return instance;
    }

    public int getTextSize() {
        return prefs.getInt(KEY_TEXT_SIZE, DEFAULT_TEXT_SIZE);
    }

    public void setTextSize(int textSize) {
        // apply writes to disk in the background, but getters see the new value at once.
        prefs.edit().putInt(KEY_TEXT_SIZE, textSize).apply();
    }

    /** Line spacing as a multiple of the font size. */
    public float getLineSpace() {
        return prefs.getFloat(KEY_LINE_SPACE, DEFAULT_LINE_SPACE);
    }

    public void setLineSpace(float lineSpace) {
        prefs.edit().putFloat(KEY_LINE_SPACE, lineSpace).apply();
    }

    public int getFontType() {
        return prefs.getInt(KEY_FONT_TYPE, 0);
    }

    /** The page-turn animation; page turning by sliding unless another was chosen. */
    public PageAnimMode getPageAnimMode() {
        String name = prefs.getString(KEY_PAGE_ANIM, PageAnimMode.SLIDE.name());
        try {
            // A stored name that is no longer in PageAnimMode falls back to SLIDE instead of
            // throwing.
            return PageAnimMode.valueOf(name);
        } catch (IllegalArgumentException e) {
            return PageAnimMode.SLIDE;
        }
    }

    /**
     * Same as getPageAnimMode.
     */
    public PageAnimMode getPageMode() {
        return getPageAnimMode();
    }

    public void setPageAnimMode(PageAnimMode mode) {
        prefs.edit().putString(KEY_PAGE_ANIM, mode.name()).apply();
    }

    public boolean isNightMode() {
        return prefs.getBoolean(KEY_NIGHT, false);
    }

    public void setNightMode(boolean nightMode) {
        prefs.edit().putBoolean(KEY_NIGHT, nightMode).apply();
    }

    public int getThemeIndex() {
        return prefs.getInt(KEY_THEME, 0);
    }

    public void setThemeIndex(int index) {
        prefs.edit().putInt(KEY_THEME, index).apply();
    }

    /** The day page style chosen (the style of the theme index). */
    public PageStyle getDefaultStyle() {
        return PageStyle.day(getThemeIndex());
    }

    /** Chooses a day page style: the theme index becomes the style's (the night style changes nothing). */
    public void setDefaultStyle(PageStyle style) {
        // Only the five day styles, indexes 0 to 4, match; anything else gives -1 and is ignored.
        int index = dayIndex(style);
        if (index >= 0) {
            setThemeIndex(index);
        }
    }

    /** The day style kept for the return from night mode, or null. */
    public PageStyle getSavedStyle() {
        int index = prefs.getInt(KEY_SAVED_STYLE, -1);
        return index < 0 ? null : PageStyle.day(index);
    }

    public void saveStyle(PageStyle style) {
        // A style that is not a day style stores -1, which reads back as no saved style.
        prefs.edit().putInt(KEY_SAVED_STYLE, dayIndex(style)).apply();
    }

    private static int dayIndex(PageStyle style) {
        for (int i = 0; i < 5; i++) {
            // This compares identity, so it relies on PageStyle.day returning the same instance
            // for an index.
            if (PageStyle.day(i) == style) {
                return i;
            }
        }
        return -1;
    }

    /** The night theme in night mode, else the chosen day theme. */
    public ReadTheme getTheme() {
        // Night mode leaves the theme index unchanged, so leaving night mode returns to the chosen
        // day theme.
        return isNightMode() ? ReadTheme.night() : ReadTheme.day(getThemeIndex());
    }

    /** The page reader's style: night in night mode, else the day style of the theme index. */
    public style.PageStyle getPageStyle() {
        // Follows the same rule as getTheme, for the page reader's style type.
        return isNightMode() ? style.PageStyle.night() : style.PageStyle.day(getThemeIndex());
    }
}
