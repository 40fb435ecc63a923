package api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/** Downloads a file (a chapter's text) by its full address, as raw bytes. */
public interface DownloadApi {
    /**
     * Streaming: the body is read from the connection rather than buffered whole in memory first.
     */
    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);
}
