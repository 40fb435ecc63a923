package com.github.landerix.qianbao;

/** A top-up record of the wallet. */
public class TopUpBean {
    public String orderNo;
    /**
     * Money is a double beside int coin counts; format it before showing.
     */
    public double rechargeMoney;
    public int rechargeFace;
    public int rechargeGive;
    public String createTime;
}
