package com.github.landerix.qianbao;

/** The wallet: coins (primary), bonus (secondary), bonus expiring soon, and top-up discount. */
public class QianbaoBean {
    public int primaryBalance;
    public int secondaryBalance;
    public int expiringSoon;
    /**
     * An int, while ZhifuBean carries favourablePercent as a double; convert when comparing the
     * two.
     */
    public int discount;
}
