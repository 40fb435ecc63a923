/*
 * A task gets every DownloadInfo field at construction, so one handed to DownloadManager.enqueue
 * already names its cache file, and it gives its status a readable name.
 */
package download;

import d7.DownloadInfo;

/** A chapter text queued with d7.DownloadManager.enqueue: the chapter it is and its file address. */
public class DownloadTask extends DownloadInfo {

    public DownloadTask(int index, String url, String bookId, String chapterId, String updateTime) {
        super(url);
        setIndex(index);
        setBookId(bookId);
        setChapterId(chapterId);
        setUpdateTime(updateTime);
    }

    public String getStatusName() {
        switch (getStatus()) {
            case STATUS_WAITING:
                return "waiting";
            case STATUS_DOWNLOADING:
                return "downloading";
            case STATUS_FAILED:
                return "failed";
            case STATUS_FINISHED:
                return "finished";
            // A status outside the four constants is shown as its number, so a value of 7 gives
            // "7".
            default:
                return String.valueOf(getStatus());
        }
    }
}
