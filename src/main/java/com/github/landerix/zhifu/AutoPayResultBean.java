package com.github.landerix.zhifu;

/** Whether a chapter still needs paying, and its file when it was bought automatically. */
public class AutoPayResultBean {
    public boolean needPay;
    /**
     * Set only for an automatic purchase; check for null before downloading.
     */
    public String downloadUrl;
}
