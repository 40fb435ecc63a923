package com.github.landerix.qianbao;

/** A spending record of the wallet: what was bought and with how many coins and bonus. */
public class ConsumptionBean {
    public String bookName;
    public String chapterTitle;
    public int coins;
    public int bonus;
    /**
     * The time is kept as the string sent; parse it before sorting or comparing.
     */
    public String createTime;
}
