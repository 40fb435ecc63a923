package codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The encoding of locally stored record contents (Base64 of the UTF-8 text).
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    public static String encode(String text) {
        // NO_WRAP gives one line with no breaks; "hi" becomes "aGk=".
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String encoded) {
        // Needs the same NO_WRAP flag; input that is not Base64 throws IllegalArgumentException.
        return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
