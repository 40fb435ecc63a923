package com.github.landerix.zhifu;

/** A top-up offer of the pay screen: coins (face) plus bonus (give) for a price. */
public class ZhifuBean {
    public int id;
    public double rechargeMoney;
    public int rechargeFace;
    public int rechargeGive;
    /** The localized store price, filled on the client from the Play product details. */
    public String productPrice;
    public String platformProductId;
    /**
     * A double, while RechargePlatformBean carries its percent as an int.
     */
    public double favourablePercent;
    public boolean is_hot;
    public boolean checked;
}
