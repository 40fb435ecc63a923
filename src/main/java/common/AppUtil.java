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
        // Uses the system's display metrics and rounds to nearest: 10dp at density 2.625 is 26.25,
        // which gives 26.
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
            // UTF-8 bytes, so the digest does not depend on the device's default charset.
            byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // b & 0xff makes the signed byte 0..255, so -1 prints "ff"; %02x pads to two
                // digits, giving 32 characters for MD5 and 64 for SHA-256.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5 and SHA-256, so this is not expected to happen.
            throw new IllegalStateException(algorithm, e);
        }
    }

    public static Context getAppContext() {
        return AppContextHolder.getContext();
    }

    public static Context getContext() {
        return getAppContext();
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
        // Uses the application's display metrics, not the system's as dp does.
        return Math.round(dp * getAppContext().getResources().getDisplayMetrics().density);
    }

    /** 950 stays "950", 4120 becomes "4.1K", 2300000 becomes "2.3M". */
    public static String formatNumber(long count) {
        // Negative counts also land here and are shown as they are.
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 1_000_000) {
            // One decimal, with Locale.US keeping the point a dot: 12345 gives "12.3K".
            return String.format(Locale.US, "%.1fK", count / 1000.0);
        }
        return String.format(Locale.US, "%.1fM", count / 1_000_000.0);
    }

    /**
     * Shows a blurred copy of the bitmap in the image view and as the background of the other
     * view: the bitmap is shrunk to a sixteenth and stretched back, which smooths it out.
     */
    public static void setBlurBackground(Bitmap bitmap, ImageView imageView, View background) {
        // Math.max keeps each side at least 1 pixel, as createScaledBitmap rejects 0; 1080x1920
        // shrinks to 67x120.
        int width = Math.max(1, bitmap.getWidth() / 16);
        int height = Math.max(1, bitmap.getHeight() / 16);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // The one blurred bitmap is shared by the image view and the background drawable.
        Bitmap blurred = Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
        imageView.setImageBitmap(blurred);
        background.setBackground(new BitmapDrawable(background.getResources(), blurred));
    }

    /** A member is an account that has topped up (the server marks it is_paying 1). */
    public static boolean isMember(Context context) {
        com.github.landerix.user.User u = user.UserManager.getInstance().getUser();
        // With no user, nobody is signed in, and that is not a member.
        return u != null && u.is_paying == 1;
    }

    /** Coins and bonus as shown: digits grouped by thousands ("12,300"). */
    public static String formatAmount(long amount) {
        // Locale.US makes the group separator a comma.
        return String.format(Locale.US, "%,d", amount);
    }

    /** Offers the app's store link to the apps that share text. */
    public static void share(Context context) {
        android.content.Intent send = new android.content.Intent(android.content.Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(android.content.Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // A null title leaves the chooser with the system's default title.
        android.content.Intent chooser = android.content.Intent.createChooser(send, null);
        // Outside an activity, the chooser can only be started in a new task.
        if (!(context instanceof Activity)) {
            chooser.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /** The installed version name ("" when the package manager does not know it). */
    public static String getAppVersion() {
        Context context = getAppContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName may be null, and callers get "" for it.
            return name == null ? "" : name;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isNotificationEnabled(Context context) {
        return androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Opens the system's notification settings of this app. */
    public static void openNotificationSettings(Activity activity) {
        android.content.Intent intent = new android.content.Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
    }

    /** Opens the system's details page of this app. */
    public static void openAppSettings(Activity activity) {
        android.content.Intent intent = new android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                android.net.Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /** Opens a link: an app link as its screen, any other link in the viewer the system picks. */
    public static void openUri(Activity activity, String uri) {
        // When navigate reports false, the link is given to open instead.
        if (!Navigator.navigate(activity, uri)) {
            Navigator.open(activity, uri);
        }
    }
}
