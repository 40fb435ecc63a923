package api;

/**
 * The server every request goes to. Tests and the stand-in server set baseUrl before the first
 * request; HttpManager builds its Retrofit for whatever baseUrl holds at the time.
 */
public final class ApiConfig {
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    /**
     * Public and mutable; HttpManager compares it on every getRetrofit and rebuilds when it
     * differs.
     */
    public static String baseUrl = DEFAULT_BASE_URL;

    private ApiConfig() {
    }

    /** Points the app at another server; the url must end with '/'. */
    public static void setBaseUrl(String url) {
        // Nothing checks the trailing slash here; Retrofit's builder rejects a base URL not ending
        // in '/'.
        baseUrl = url;
    }
}
