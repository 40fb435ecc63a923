/*
 * Declares the calls that HttpManager's Retrofit turns into requests. The Observable calls use its
 * RxJava2 adapter, which runs each call on the io scheduler and emits the whole Response, so a 4xx
 * or 5xx answer still arrives as an item. Whoever holds a Call runs it. A relative url resolves
 * against ApiConfig.baseUrl, and a full one replaces it.
 */
package c0;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The server calls, each on a path (or full URL) given by the caller; answers stay raw bodies
 * that ApiCallback or the caller reads.
 */
public interface ApiService {
    @GET
    Observable<Response<ResponseBody>> get(@Url String url);

    @GET
    Observable<Response<ResponseBody>> getWithMap(@Url String url, @QueryMap Map<String, Object> params);

    @POST
    Observable<Response<ResponseBody>> postEmpty(@Url String url);

    @POST
    Observable<Response<ResponseBody>> postJson(@Url String url, @Body RequestBody body);

    /**
     * Retrofit refuses a null key or value in a field map, so a caller must leave such parameters
     * out.
     */
    @FormUrlEncoded
    @POST
    Observable<Response<ResponseBody>> postForm(@Url String url, @FieldMap Map<String, Object> params);

    @DELETE
    Observable<Response<ResponseBody>> delete(@Url String url);

    @DELETE
    Observable<Response<ResponseBody>> deleteWithMap(@Url String url, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> post(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> getChapterDirectory(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * With Streaming the body is not buffered, so the caller reads it as a stream and must close
     * it.
     */
    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);

    @Streaming
    @GET
    Call<ResponseBody> getChapterFile(@Url String url);
}
