/*
 * Holds one chapter download: its file address, the book, chapter and update time that name its
 * cache file, and a status that DownloadManager moves from waiting to downloading, then to
 * finished or failed.
 */
package d7;

/** One chapter text to download into the chapter cache, and how far it got. */
public class DownloadInfo {
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_FINISHED = 4;

    private final String url;
    private int index;
    private String bookId;
    private String chapterId;
    private String updateTime;
    /**
     * Volatile because DownloadManager's pool threads write the status while listeners on the main
     * thread read it.
     */
    private volatile int status = STATUS_WAITING;

    public DownloadInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Package-private, so only d7 code such as DownloadManager sets the status.
     */
    void setStatus(int status) {
        this.status = status;
    }
}
