package common;

import android.net.Uri;
import android.text.TextUtils;

import api.ApiClient;
import api.ApiConfig;
import navigation.Navigator;

/** Links the server hands out, turned into what the app opens. */
public final class ServiceConfig {
    private ServiceConfig() {
    }

    /**
     * A server launch link ({@code <server>launch?uri=<path>}) or a bare path ("read/12") becomes
     * the app link for that path; a link with its own scheme (web page, app link) stays as it is.
     */
    public static String resolveUrl(String link) {
        // A null or empty link comes back unchanged, so a caller that passed null still gets null.
        if (TextUtils.isEmpty(link)) {
            return link;
        }
        // This test must come before the scheme test, because a launch link has its own scheme and
        // would otherwise be returned as it is.
        if (link.startsWith(ApiClient.LINK_PREFIX + "launch")) {
            String path = Uri.parse(link).getQueryParameter("uri");
            // A launch link with no uri parameter is returned as given.
            return TextUtils.isEmpty(path) ? link : Navigator.baseUrl + path;
        }
        if (Uri.parse(link).getScheme() != null) {
            return link;
        }
        return Navigator.baseUrl + link;
    }

    /** The page with the full rules of check-in and task rewards. */
    public static String getRewardRulesUrl() {
        return ApiConfig.baseUrl + "reward_rules.html";
    }

    /** The page where a reader applies to write for the app. */
    public static String getWriterUrl() {
        return ApiConfig.baseUrl + "writer.html";
    }

    /** The customer-service page. */
    public static String getServiceUrl() {
        return ApiConfig.baseUrl + "service.html";
    }
}
