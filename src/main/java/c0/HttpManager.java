package c0;

import java.util.concurrent.TimeUnit;

import api.ApiConfig;
import e0.AppInitGuard;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * One OkHttp client and a Retrofit on ApiConfig.baseUrl, rebuilt when the base URL changes.
 * Observables it makes run their call on the io scheduler.
 */
public final class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();

    /**
     * One client serves every Retrofit built here, so the connection pool and timeouts stay shared
     * across base URL changes.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            // Every call says which language the user reads in, so the server answers with the
            // books, pages and categories of that language.
            .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .header("Accept-Language", AppInitGuard.getLanguageAndCountryCode()).build()))
            .build();
    private Retrofit retrofit;
    private String retrofitBaseUrl;

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * Synchronized so the check and the rebuild of the two fields happen as one step between
     * threads.
     */
    public synchronized Retrofit getRetrofit() {
        String baseUrl = ApiConfig.baseUrl;
        // Compared with equals, so setting an equal URL string keeps the existing Retrofit.
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            // Only the RxJava2 adapter is added, with the io scheduler, so Observables made here
            // run their call on io without subscribeOn.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }

    /**
     * A service created before a base URL change stays on the old URL; create it again after
     * changing the URL.
     */
    public <T> T create(Class<T> service) {
        return getRetrofit().create(service);
    }
}
