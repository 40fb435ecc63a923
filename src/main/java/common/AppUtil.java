package common;

import android.content.res.Resources;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * App-wide helpers: resource strings, dp sizes, and the digests that sign payment requests.
 */
public final class AppUtil {
    private AppUtil() {
    }

    public static String getString(int resId) {
        return AppContextHolder.getString(resId);
    }

    public static int dp(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** MD5 of the text, as lower-case hex. */
    public static String digest(String text) {
        return hex("MD5", text);
    }

    /** SHA-256 of the text, as lower-case hex. */
    public static String sign(String text) {
        return hex("SHA-256", text);
    }

    private static String hex(String algorithm, String text) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(algorithm, e);
        }
    }
}
