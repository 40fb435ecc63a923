// Stand-in for com.android.billingclient.api.SkuDetails (Google Play Billing, older query API). The
// app reads it through the short names a() (price as shown) and c() (currency code).
package com.android.billingclient.api;

public final class SkuDetails {
    final String sku;
    final String type;
    private final String formattedPrice;
    private final String currencyCode;

    SkuDetails(String sku, String type, String formattedPrice, String currencyCode) {
        this.sku = sku;
        this.type = type;
        this.formattedPrice = formattedPrice;
        this.currencyCode = currencyCode;
    }

    /** The price as shown to the user. */
    public String a() {
        return formattedPrice;
    }

    /** The ISO 4217 currency code of the price. */
    public String c() {
        return currencyCode;
    }
}
