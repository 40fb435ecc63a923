package api;

import c0.HttpManager;
import okhttp3.HttpUrl;

/**
 * Service interfaces on the app's server, through HttpManager's client.
 */
public final class ApiClient {
    private static final ApiClient INSTANCE = new ApiClient();

    /** Host of the server: web pages on it may use the app's in-page links. */
    public static final String HOST = HttpUrl.get(ApiConfig.baseUrl).host();
    /** Start of the server's links that open a page of the app. */
    public static final String LINK_PREFIX = ApiConfig.baseUrl;

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public static ApiClient get() {
        return INSTANCE;
    }

    public <T> T create(Class<T> service) {
        return HttpManager.getInstance().create(service);
    }
}
