package app.promo;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserIdUtils {

    /**
     * Extracts the user ID from a string if it exists.
     * <p>
     * The user ID is expected to start with "1U" followed by at least three digits.
     * Example matches: 1U001, 1U12345
     *
     * @param str The input string potentially containing a user ID.
     * @return The extracted user ID (e.g., "1U001") or an empty string if none found.
     */
    public static String extractUserId(String str) {
        if (str == null) return "";

        // find() matches anywhere, so "id:1U0042x" yields "1U0042".
        Pattern pattern = Pattern.compile("(1U[0-9]{3,})");
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            return matcher.group(1); // Extract the matched group
        }
        return "";
    }

    /**
     * Checks if the given string is a valid user ID in one of the following formats:
     * <p>
     * 1. Starts with "1U" followed by at least 3 digits (e.g., 1U001)
     * 2. Starts with "1u" followed by at least 3 digits (e.g., 1u001)
     * 3. A purely numeric string with a minimum length of 4 digits
     * <p>
     * Returns {@code true} if the string matches any of the formats, otherwise {@code false}.
     *
     * @param str The user ID string to validate.
     * @return {@code true} if the string is a valid user ID, otherwise {@code false}.
     */
    public static boolean isValidUserId(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        // matches() needs the whole string to fit, so "1U12a" is rejected; lowercase 1u is
        // accepted here but not by extractUserId.
        Pattern pattern = Pattern.compile("(1U[0-9]{3,})|(1u[0-9]{3,})|([0-9]{4,})");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /** The id found in a campaign or ad name, or null when it names none. */
    public static String findUserId(String str) {
        return extractUserId(str);
    }
}
