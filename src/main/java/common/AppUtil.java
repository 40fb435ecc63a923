package common;

import android.app.Activity;

import navigation.Navigator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import java.util.Locale;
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

    public static Context getAppContext() {
        return AppContextHolder.getContext();
    }

    /** The same as formatNumber: a count shown in the store's lists. */
    public static String formatCount(long count) {
        return formatNumber(count);
    }

    public static Context getApp() {
        return getAppContext();
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * getAppContext().getResources().getDisplayMetrics().density);
    }

    /** 950 stays "950", 4120 becomes "4.1K", 2300000 becomes "2.3M". */
    public static String formatNumber(long count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 1_000_000) {
            return String.format(Locale.US, "%.1fK", count / 1000.0);
        }
        return String.format(Locale.US, "%.1fM", count / 1_000_000.0);
    }

    /**
     * Shows a blurred copy of the bitmap in the image view and as the background of the other
     * view: the bitmap is shrunk to a sixteenth and stretched back, which smooths it out.
     */
    public static void setBlurBackground(Bitmap bitmap, ImageView imageView, View background) {
        int width = Math.max(1, bitmap.getWidth() / 16);
        int height = Math.max(1, bitmap.getHeight() / 16);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
        imageView.setImageBitmap(blurred);
        background.setBackground(new BitmapDrawable(background.getResources(), blurred));
    }

    /** Opens a link: an app link as its screen, any other link in the viewer the system picks. */
    public static void openUri(Activity activity, String uri) {
        if (!Navigator.navigate(activity, uri)) {
            Navigator.open(activity, uri);
        }
    }
}
