package style;

import android.graphics.Color;

/**
 * The reader's page styles (background and text colour): four day styles and the night style.
 * Each is a single instance, so styles compare by identity. {@link #getDefault()} is the style
 * night mode applies.
 */
public final class PageStyle {
    private static final PageStyle YELLOW = new PageStyle("yellow", Color.rgb(0xF5, 0xEF, 0xDC), Color.rgb(0x3A, 0x31, 0x24));
    private static final PageStyle GREEN = new PageStyle("green", Color.rgb(0xE3, 0xF1, 0xE3), Color.rgb(0x2B, 0x3A, 0x2B));
    private static final PageStyle BLUE = new PageStyle("blue", Color.rgb(0xE4, 0xEC, 0xF6), Color.rgb(0x26, 0x33, 0x44));
    private static final PageStyle PURPLE = new PageStyle("purple", Color.rgb(0xEE, 0xE6, 0xF4), Color.rgb(0x37, 0x2A, 0x44));
    private static final PageStyle NIGHT = new PageStyle("night", Color.rgb(0x1C, 0x1C, 0x1E), Color.rgb(0x8A, 0x8A, 0x8E));
    private static final PageStyle[] ALL = {YELLOW, GREEN, BLUE, PURPLE, NIGHT};

    private final String name;
    private final int bgColor;
    private final int textColor;

    private PageStyle(String name, int bgColor, int textColor) {
        this.name = name;
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    public String getName() {
        return name;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getTextColor() {
        return textColor;
    }

    /** The style of this name, or null. */
    public static PageStyle byName(String name) {
        for (PageStyle style : ALL) {
            if (style.name.equals(name)) {
                return style;
            }
        }
        return null;
    }

    public static PageStyle getDefault() {
        return NIGHT;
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
