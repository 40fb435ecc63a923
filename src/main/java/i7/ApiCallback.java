package i7;

/**
 * Cleans a line of chapter text before it is laid out: wide, non-breaking and zero-width spaces
 * become plain spaces (zero-width ones go), runs of spaces shrink to one, and the ends are trimmed.
 * A line of nothing but spaces comes back empty.
 */
public final class ApiCallback {
    private static final ApiCallback INSTANCE = new ApiCallback();

    private ApiCallback() {
    }

    public static ApiCallback getInstance() {
        return INSTANCE;
    }

    public String filterLine(String line) {
        // null becomes "", so callers never receive null.
        if (line == null) {
            return "";
        }
        String cleaned = line.replace('\u3000', ' ').replace('\u00A0', ' ')
                .replace("\u200B", "").replace("\uFEFF", "");
        // Tabs count as spaces too, e.g. " x \t y " becomes "x y".
        return cleaned.replaceAll("[ \\t]+", " ").trim();
    }
}
