package com.github.landerix.zhifu;

/** A paid store order that the server has not credited yet. */
public class PendingOrderBean {
    public String order;
    public String outTradeNo;
    /**
     * Keeps the store purchase token with productId for the later credit.
     */
    public String purchaseToken;
    public String productId;
    public String currencyCode;
    public String itemId;
    public String topUpSource;
    public String bookModule;
    public String bookModuleId;
    public int bookPosition;
    public String source;
}
