package d7;

import android.os.Handler;
import android.os.Looper;

import com.fendalin.baselibrary.request.ApiException;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import c0.HttpManager;
import cache.ChapterCache;
import download.DownloadTask;
import helper.FileUtils;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Downloads chapter texts from their file addresses into the chapter cache, a few at a time. */
public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    /**
     * At most three downloads run at once; the rest wait in the queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Listener callbacks are posted here, so they always run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Per book, the cids of the chapters bought for offline reading in this run. */
    private final Map<String, Set<String>> downloadedCids = new ConcurrentHashMap<>();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** Marks the chapters of a comma-separated cid list (a trailing comma is allowed) as downloaded. */
    public void markDownloaded(String bookId, String cidList) {
        // computeIfAbsent on a ConcurrentHashMap creates each book's set atomically. Because the
        // set is concurrent too, calls from several threads lose no cids.
        Set<String> cids = downloadedCids.computeIfAbsent(bookId, key -> ConcurrentHashMap.newKeySet());
        // split drops trailing empty strings, so "12,13," yields 12 and 13. The isEmpty check
        // skips an empty middle part, as in "12,,13".
        for (String cid : cidList.split(",")) {
            if (!cid.isEmpty()) {
                cids.add(cid);
            }
        }
    }

    public void download(DownloadInfo info, DownloadListener listener) {
        // Reset before queuing, so a reused info does not show an earlier finished or failed
        // status while it waits.
        info.setStatus(DownloadInfo.STATUS_WAITING);
        executor.execute(() -> run(info, listener));
    }

    /**
     * Queues the task; the listener hears (on the main thread) its status change once the text is in
     * the chapter cache (STATUS_FINISHED), or the failure.
     */
    public void enqueue(DownloadTask task, download.DownloadListener listener) {
        // Bridges to the task listener: only a finish and a failure reach it.
        download(task, new DownloadListener() {
            @Override
            public void onFinished(DownloadInfo info) {
                listener.onStatusChange(task);
            }

            @Override
            public void onFailed(DownloadInfo info, ApiException e) {
                listener.onError(task, e);
            }
        });
    }

    private void run(DownloadInfo info, DownloadListener listener) {
        info.setStatus(DownloadInfo.STATUS_DOWNLOADING);
        ApiException error;
        // try-with-resources closes the response and its body on every path, including the early
        // return.
        try (Response response = HttpManager.getInstance().getClient()
                .newCall(new Request.Builder().url(info.getUrl()).build()).execute()) {
            ResponseBody body = response.body();
            // body.string() reads the whole text into memory. If writeText returns false, the
            // download counts as failed.
            if (response.isSuccessful() && body != null
                    && FileUtils.writeText(ChapterCache.getChapterFile(info.getBookId(), info.getChapterId(),
                    info.getUpdateTime()), body.string())) {
                // Set before posting, so onFinished always sees STATUS_FINISHED.
                info.setStatus(DownloadInfo.STATUS_FINISHED);
                mainHandler.post(() -> listener.onFinished(info));
                return;
            }
            // An answer that is not a file address's text (or could not be saved) is an HTTP
            // error code for a refused address, or UNKNOWN.
            error = new ApiException(response.isSuccessful() ? ApiException.UNKNOWN : response.code(),
                    response.message());
        } catch (IOException e) {
            // Covers connection failures and failures while reading the body.
            error = new ApiException(ApiException.NETWORK_ERROR, e.getMessage());
        } catch (IllegalArgumentException e) {
            // No usable address at all.
            error = new ApiException(ApiException.UNKNOWN, e.getMessage());
        }
        // Set before posting, so onFailed sees STATUS_FAILED.
        info.setStatus(DownloadInfo.STATUS_FAILED);
        // Copied into an effectively final variable so the lambda can capture it.
        ApiException failure = error;
        mainHandler.post(() -> listener.onFailed(info, failure));
    }
}
