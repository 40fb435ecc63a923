package theme;

import android.graphics.Color;

/**
 * The reader's colour themes: four day themes (style0 to style3; themeOne to themeThree are
 * style1 to style3) and the night theme. Each is a single instance, so themes compare by identity.
 */
public final class ReadTheme {
    /**
     * Each theme is a background and text colour pair.
     */
    private static final ReadTheme STYLE0 = new ReadTheme(Color.rgb(0xFF, 0xFF, 0xFF), Color.rgb(0x33, 0x33, 0x33));
    private static final ReadTheme STYLE1 = new ReadTheme(Color.rgb(0xF5, 0xEF, 0xDC), Color.rgb(0x3A, 0x31, 0x24));
    private static final ReadTheme STYLE2 = new ReadTheme(Color.rgb(0xE3, 0xF1, 0xE3), Color.rgb(0x2B, 0x3A, 0x2B));
    private static final ReadTheme STYLE3 = new ReadTheme(Color.rgb(0xE4, 0xEC, 0xF6), Color.rgb(0x26, 0x33, 0x44));
    /**
     * Night is not in DAY; only night() returns it.
     */
    private static final ReadTheme NIGHT = new ReadTheme(Color.rgb(0x1C, 0x1C, 0x1E), Color.rgb(0x8A, 0x8A, 0x8E));
    /**
     * The array order is the index that day() takes.
     */
    private static final ReadTheme[] DAY = {STYLE0, STYLE1, STYLE2, STYLE3};

    private final int backgroundColor;
    private final int textColor;

    private ReadTheme(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    /** The day theme at index 0..3 (others give style0). */
    public static ReadTheme day(int index) {
        // day(4) gives style0, while PageStyle.day(4) gives purple.
        return index >= 0 && index < DAY.length ? DAY[index] : STYLE0;
    }

    public static ReadTheme style0() {
        return STYLE0;
    }

    public static ReadTheme style1() {
        return STYLE1;
    }

    public static ReadTheme style2() {
        return STYLE2;
    }

    public static ReadTheme style3() {
        return STYLE3;
    }

    /**
     * themeOne to themeThree return the style1 to style3 instances, so == holds between them.
     */
    public static ReadTheme themeOne() {
        return STYLE1;
    }

    public static ReadTheme themeTwo() {
        return STYLE2;
    }

    public static ReadTheme themeThree() {
        return STYLE3;
    }

    public static ReadTheme night() {
        return NIGHT;
    }
}
