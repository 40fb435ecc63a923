// Stand-in for com.android.billingclient.api.BillingFlowParams (+ ProductDetailsParams) of Google
// Play Billing; only the builder calls the app makes.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
    final List<ProductDetailsParams> productDetailsParams;
    final SkuDetails skuDetails;
    final String obfuscatedAccountId;
    final String obfuscatedProfileId;

    private BillingFlowParams(Builder builder) {
        this.productDetailsParams = new ArrayList<>(builder.productDetailsParams);
        this.skuDetails = builder.skuDetails;
        this.obfuscatedAccountId = builder.obfuscatedAccountId;
        this.obfuscatedProfileId = builder.obfuscatedProfileId;
    }

    /** The product bought: the first product details given, else the SKU details. */
    String productId() {
        if (!productDetailsParams.isEmpty()) {
            return productDetailsParams.get(0).productDetails.productId;
        }
        return skuDetails == null ? null : skuDetails.sku;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final List<ProductDetailsParams> productDetailsParams = new ArrayList<>();
        private SkuDetails skuDetails;
        private String obfuscatedAccountId;
        private String obfuscatedProfileId;

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            productDetailsParams.clear();
            productDetailsParams.addAll(list);
            return this;
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
            this.obfuscatedAccountId = obfuscatedAccountId;
            return this;
        }

        public Builder setObfuscatedProfileId(String obfuscatedProfileId) {
            this.obfuscatedProfileId = obfuscatedProfileId;
            return this;
        }

        /**
         * Builds even with no product details and no SKU details, which leaves productId() null;
         * Play's build() throws instead.
         */
        public BillingFlowParams build() {
            return new BillingFlowParams(this);
        }
    }

    public static final class ProductDetailsParams {
        final ProductDetails productDetails;

        private ProductDetailsParams(ProductDetails productDetails) {
            this.productDetails = productDetails;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private ProductDetails productDetails;

            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            /**
             * Accepts a null ProductDetails without a check, where Play's builder throws.
             */
            public ProductDetailsParams build() {
                return new ProductDetailsParams(productDetails);
            }
        }
    }
}
