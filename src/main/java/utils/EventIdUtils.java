package utils;

import java.util.UUID;

/**
 * Ids for tracked events, so the server can tell a resent event from a new one.
 */
public final class EventIdUtils {
    private EventIdUtils() {
    }

    /** The seed (event name and account) followed by a random part, e.g. "purchase-123-5f0c...". */
    public static String generateId(String seed) {
        // Hyphens are removed from the UUID, leaving 32 hex digits after the seed and one hyphen.
        return seed + "-" + UUID.randomUUID().toString().replace("-", "");
    }
}
