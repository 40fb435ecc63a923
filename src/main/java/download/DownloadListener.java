package download;

import com.fendalin.baselibrary.request.ApiException;

/** Hears, on the main thread, each status a queued chapter download goes through, or its failure. */
public interface DownloadListener {
    /** The task's status changed (waiting, downloading, finished: see DownloadTask.getStatusName). */
    void onStatusChange(DownloadTask task);

    /** The download failed: the HTTP status as the code, ApiException.NETWORK_ERROR or UNKNOWN. */
    void onError(DownloadTask task, ApiException ex);
}
