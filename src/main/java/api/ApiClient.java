package api;

import c0.HttpManager;
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;
import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Service interfaces on the app's server, through HttpManager's client.
 */
public final class ApiClient {
    /**
     * Built once, when the class loads; getInstance and get return this same instance. HOST and
     * LINK_PREFIX below read baseUrl at that time only, so a later setBaseUrl does not change
     * them.
     */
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

    /**
     * Goes through HttpManager's Retrofit, which adds no converter, so services made here should
     * return raw ResponseBody answers.
     */
    public <T> T create(Class<T> service) {
        return HttpManager.getInstance().create(service);
    }

    /** The read-time sync service (SyncApi), on the current base URL, answers read as JSON. */
    public SyncApi getSyncApi() {
        // Builds a new Retrofit on every call, so a base URL changed since the last call is used.
        // It shares HttpManager's client and its language header.
        return new Retrofit.Builder()
                .baseUrl(ApiConfig.baseUrl)
                .client(HttpManager.getInstance().getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
                .build()
                .create(SyncApi.class);
    }
}
