// Stand-in for com.android.billingclient.api.BillingClient (Google Play Billing), which cannot run
// outside a device with the Play Store. It connects at once and answers product queries for the
// products asked for. The purchase flow ends without a purchase (USER_CANCELED) unless a test has
// set one with setNextPurchaseForTest(); it never answers paid on its own. Purchases it issued stay
// owned until consumed, as in Play. Prices are those a test set with setProductPriceForTest();
// products without one carry an empty price. Callbacks run at once on the calling thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";

        private ProductType() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    /** Play's feature name for the ProductDetails API, the only feature this stand-in has. */
    private static final String FEATURE_PRODUCT_DETAILS = "fff";

    private static final int DISCONNECTED = 0;
    private static final int CONNECTED = 2;

    // The store's state, shared by every client as Play's is: prices, owned purchases by token,
    // and the purchase a test set for the next flow.
    private static final Map<String, String[]> prices = new HashMap<>();
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private static String nextOrderId;
    private static int tokenCount;

    private final PurchasesUpdatedListener listener;
    private int connectionState = DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Test-only: the next purchase flow ends with a purchase under this order id. */
    public static synchronized void setNextPurchaseForTest(String orderId) {
        nextOrderId = orderId;
    }

    /** Test-only: the price product queries answer for a product. */
    public static synchronized void setProductPriceForTest(String productId, String formattedPrice, String currencyCode) {
        prices.put(productId, new String[]{formattedPrice, currencyCode});
    }

    /** Test-only: forgets prices, owned purchases and any purchase set for the next flow. */
    public static synchronized void resetForTest() {
        prices.clear();
        owned.clear();
        nextOrderId = null;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public int getConnectionState() {
        return connectionState;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        connectionState = CONNECTED;
        stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
    }

    public BillingResult isFeatureSupported(String feature) {
        if (connectionState != CONNECTED) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
        }
        return FEATURE_PRODUCT_DETAILS.equals(feature)
                ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "feature " + feature + " not supported");
    }

    /**
     * Answers even before startConnection and for any product id; Play answers
     * SERVICE_DISCONNECTED when not connected and leaves out products it does not know.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            String[] price = priceOf(product.productId);
            list.add(new ProductDetails(product.productId, product.productType,
                    new ProductDetails.OneTimePurchaseOfferDetails(price[0], price[1])));
        }
        responseListener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), list);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.skus) {
            String[] price = priceOf(sku);
            list.add(new SkuDetails(sku, params.type, price[0], price[1]));
        }
        responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), list);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        queryPurchasesAsync(params.productType, responseListener);
    }

    public void queryPurchasesAsync(String type, PurchasesResponseListener responseListener) {
        List<Purchase> list;
        synchronized (BillingClient.class) {
            list = ProductType.INAPP.equals(type) ? new ArrayList<>(owned.values()) : new ArrayList<>();
        }
        responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), list);
    }

    /**
     * Runs the purchase flow: a product still owned answers ITEM_ALREADY_OWNED; otherwise the
     * flow ends with the purchase a test set, or USER_CANCELED.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.productId();
        if (productId == null) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "no product in the flow");
        }
        BillingResult outcome;
        List<Purchase> purchases = null;
        synchronized (BillingClient.class) {
            if (ownedProduct(productId)) {
                outcome = result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.");
            } else if (nextOrderId == null) {
                outcome = result(BillingResponseCode.USER_CANCELED, "User canceled the purchase.");
            } else {
                tokenCount++;
                Purchase purchase = new Purchase(nextOrderId, productId, "stand-in-token-" + tokenCount,
                        params.obfuscatedAccountId, params.obfuscatedProfileId, Purchase.PurchaseState.PURCHASED);
                nextOrderId = null;
                owned.put(purchase.getPurchaseToken(), purchase);
                purchases = new ArrayList<>();
                purchases.add(purchase);
                outcome = result(BillingResponseCode.OK, "");
            }
        }
        if (listener != null) {
            listener.onPurchasesUpdated(outcome, purchases);
        }
        // Returns OK after the listener already has the outcome; Play returns first and reports
        // the purchase through the listener later.
        return result(BillingResponseCode.OK, "");
    }

    /** Consumes a purchase this store issued and still owns; any other token is ITEM_NOT_OWNED. */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean removed;
        synchronized (BillingClient.class) {
            removed = params.purchaseToken != null && owned.remove(params.purchaseToken) != null;
        }
        responseListener.onConsumeResponse(removed
                ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user."), params.purchaseToken);
    }

    private static boolean ownedProduct(String productId) {
        for (Purchase purchase : owned.values()) {
            if (productId.equals(purchase.getProductId())) {
                return true;
            }
        }
        return false;
    }

    private static synchronized String[] priceOf(String productId) {
        String[] price = prices.get(productId);
        return price == null ? new String[]{"", ""} : price;
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Play requires this call; the stand-in never issues pending purchases. */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds without a listener or enablePendingPurchases(); Play's build() throws in both
         * cases.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
