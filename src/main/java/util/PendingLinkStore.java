package util;

import android.net.Uri;

/**
 * The link that opened the app and is still to be acted on: the query part of the deep link
 * DeepLinkManager stored ("deep_link_uri", else "web_deep_link_uri").
 */
public final class PendingLinkStore {
    private PendingLinkStore() {
    }

    public static String getPendingLink() {
        String link = PrefsStore.getString("deep_link_uri", "");
        if (link == null || link.isEmpty()) {
            // The web link is read only when the deep link is missing or empty.
            link = PrefsStore.getString("web_deep_link_uri", "");
        }
        if (link == null || link.isEmpty()) {
            return "";
        }
        // Only the part after '?' is returned, still percent-encoded. A link with no query gives
        // "".
        String query = Uri.parse(link).getEncodedQuery();
        return query == null ? "" : query;
    }
}
