package api;

import kotlinx.coroutines.Deferred;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import y6.ApiPaths;

/**
 * The read-time sync call: the report is stored for the account and today's total comes back.
 */
public interface SyncApi {
    /**
     * A form-encoded POST whose Deferred answer comes from the coroutine call adapter ApiClient
     * adds.
     */
    @FormUrlEncoded
    @POST(ApiPaths.SYNC_READ_TIME)
    Deferred<ReadTimeToday> uploadReadTime(@Field("report") String report, @Field("account_id") String uid);
}
