// Stand-in for com.android.billingclient.api.ProductDetails (Google Play Billing). The app reads the
// one-time offer through the short names a() (price as shown) and b() (currency code).
package com.android.billingclient.api;

public final class ProductDetails {
    final String productId;
    final String productType;
    private final OneTimePurchaseOfferDetails oneTimeOffer;

    ProductDetails(String productId, String productType, OneTimePurchaseOfferDetails oneTimeOffer) {
        this.productId = productId;
        this.productType = productType;
        this.oneTimeOffer = oneTimeOffer;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        // Never null here, even for subscriptions; Play gives null there.
        return oneTimeOffer;
    }

    @Override
    public String toString() {
        return "ProductDetails{productId=" + productId + ", type=" + productType + "}";
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;
        private final String currencyCode;

        OneTimePurchaseOfferDetails(String formattedPrice, String currencyCode) {
            this.formattedPrice = formattedPrice;
            this.currencyCode = currencyCode;
        }

        /** The price as shown to the user. */
        public String a() {
            return formattedPrice;
        }

        /** The ISO 4217 currency code of the price. */
        public String b() {
            return currencyCode;
        }
    }
}
