package d7;

import com.fendalin.baselibrary.request.ApiException;

/** Hears, on the main thread, how a chapter download ended. */
public interface DownloadListener {
    /** The text is in the chapter cache (status STATUS_FINISHED). */
    void onFinished(DownloadInfo info);

    /** The download failed: the HTTP status as the code, ApiException.NETWORK_ERROR or UNKNOWN. */
    void onFailed(DownloadInfo info, ApiException e);
}
