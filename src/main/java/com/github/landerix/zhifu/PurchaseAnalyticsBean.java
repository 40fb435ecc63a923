package com.github.landerix.zhifu;

/** A bought product for the purchase analytics: product id and price. */
public class PurchaseAnalyticsBean {
    public String productId;
    public String price;

    /**
     * Stores both values as given, null included; price stays text.
     */
    public PurchaseAnalyticsBean(String productId, String price) {
        this.productId = productId;
        this.price = price;
    }
}
