package net;

import c0.HttpManager;

/** Service interfaces (such as DownloadApi) on HttpManager's client and base URL. */
public final class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /**
     * Same as NetworkManager.create: both use HttpManager's one client and base URL.
     */
    public <T> T create(Class<T> service) {
        return HttpManager.getInstance().create(service);
    }
}
