package com.github.landerix.zhifu;

import java.util.List;

/** The answer of a chapter purchase: the book, a web pay page if any, and the bought files. */
public class PayResultBean {
    public String bid;
    public String approvalUrl;
    public List<DownloadUrlBean> downloadUrls;

    /** A bought chapter's file. */
    public static class DownloadUrlBean {
        public String chapterId;
        public String cid;
        public String title;
        public String url;
        public String chapterContent;
        public String update_time;
    }

    @Override
    public String toString() {
        // Prints only the file count, 0 for a null list, so chapter contents and urls stay out of
        // the string.
        return "PayResultBean{bid=" + bid + ", approvalUrl=" + approvalUrl + ", downloadUrls="
                + (downloadUrls == null ? 0 : downloadUrls.size()) + "}";
    }
}
