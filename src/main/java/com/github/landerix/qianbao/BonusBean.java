package com.github.landerix.qianbao;

/** A bonus record of the wallet: the amount granted, why, and when it expires. */
public class BonusBean {
    public String title;
    public int amount;
    /**
     * Times are kept as the strings sent; parse them before comparing dates.
     */
    public String createTime;
    public String expireTime;
}
