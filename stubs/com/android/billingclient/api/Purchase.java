// Stand-in for com.android.billingclient.api.Purchase (Google Play Billing). Only the stand-in
// BillingClient issues purchases, and only for a flow a test has set up. a() is the order id (the
// app's short name for it).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    private final String orderId;
    private final String productId;
    private final String purchaseToken;
    private final String obfuscatedAccountId;
    private final String obfuscatedProfileId;
    private final int purchaseState;

    Purchase(String orderId, String productId, String purchaseToken, String obfuscatedAccountId,
             String obfuscatedProfileId, int purchaseState) {
        this.orderId = orderId;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.obfuscatedAccountId = obfuscatedAccountId;
        this.obfuscatedProfileId = obfuscatedProfileId;
        this.purchaseState = purchaseState;
    }

    /** The order id. */
    public String a() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    String getProductId() {
        return productId;
    }

    /** The purchase as JSON, with the fields the app reads back (productId, obfuscatedProfileId). */
    public String getOriginalJson() {
        // Built here with a few fields and no signature; Play returns the JSON it signed.
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("productId", productId);
            json.put("purchaseToken", purchaseToken);
            json.put("purchaseState", purchaseState);
            if (obfuscatedAccountId != null) json.put("obfuscatedAccountId", obfuscatedAccountId);
            if (obfuscatedProfileId != null) json.put("obfuscatedProfileId", obfuscatedProfileId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + getOriginalJson();
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }
}
