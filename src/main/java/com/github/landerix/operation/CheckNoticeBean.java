package com.github.landerix.operation;

/** A notice (such as a version update) shown in an alert. */
public class CheckNoticeBean {
    private String content;

    /**
     * Returns null when the answer had no content; nothing here gives a default.
     */
    public String getContent() {
        return content;
    }
}
