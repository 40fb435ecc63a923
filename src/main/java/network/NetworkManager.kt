package network

import api.ApiConfig
import c0.HttpManager
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

/** The request layer for calls built by hand: the shared OkHttp client and Retrofit services. */
class NetworkManager private constructor() {

    /**
     * This is HttpManager's shared client, so calls built on it share its connection pool and
     * interceptors.
     */
    fun okHttpClient(): OkHttpClient = HttpManager.getInstance().client

    fun <T> create(service: Class<T>): T = HttpManager.getInstance().create(service)

    /** An API path (relative, like ApiPaths' constants) resolved against the base URL. */
    fun url(path: String): String = ApiConfig.baseUrl.toHttpUrl().resolve(path).toString()

    companion object {
        private val INSTANCE = NetworkManager()

        @JvmStatic
        fun get(): NetworkManager = INSTANCE
    }
}
