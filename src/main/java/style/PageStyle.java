package style;

import android.graphics.Color;

import theme.ReadTheme;

/**
 * The page reader's background styles: the default (white), yellow, green, blue and purple day
 * styles and the night style. Each is a single instance, so styles compare by identity.
 */
public final class PageStyle {
    /**
     * The colours are taken from ReadTheme when this class loads.
     */
    private static final PageStyle DEFAULT = new PageStyle(ReadTheme.style0().getBackgroundColor());
    private static final PageStyle YELLOW = new PageStyle(ReadTheme.style1().getBackgroundColor());
    private static final PageStyle GREEN = new PageStyle(ReadTheme.style2().getBackgroundColor());
    private static final PageStyle BLUE = new PageStyle(ReadTheme.style3().getBackgroundColor());
    /**
     * ReadTheme has only four day themes, so purple's colour is set here.
     */
    private static final PageStyle PURPLE = new PageStyle(Color.rgb(0xEC, 0xE4, 0xF4));
    private static final PageStyle NIGHT = new PageStyle(ReadTheme.night().getBackgroundColor());
    /**
     * The order is the theme index that day() takes.
     */
    private static final PageStyle[] DAY = {DEFAULT, YELLOW, GREEN, BLUE, PURPLE};

    private final int bgColor;

    private PageStyle(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    /** The day style at the reader's theme index 0..4 (others give the default). */
    public static PageStyle day(int index) {
        // day(4) gives purple; day(5) or day(-1) gives the default.
        return index >= 0 && index < DAY.length ? DAY[index] : DEFAULT;
    }

    public static PageStyle getDefault() {
        return DEFAULT;
    }

    public static PageStyle yellow() {
        return YELLOW;
    }

    public static PageStyle green() {
        return GREEN;
    }

    public static PageStyle blue() {
        return BLUE;
    }

    public static PageStyle purple() {
        return PURPLE;
    }

    public static PageStyle night() {
        return NIGHT;
    }
}
