package com.github.landerix.zhifu;

/** A book of the auto-unlock list; autoBuyStatus 1 = on. */
public class AutoZhifuBean {
    public String bid;
    public String comBookId;
    public String bookName;
    public String authorName;
    /**
     * Compare with 1 to test for on; no other value is given a meaning.
     */
    public int autoBuyStatus;
}
