package com.github.landerix.zhifu;

/** A finished store payment: our order plus the store's purchase data. */
public class PayResponse {
    public String orderId;
    public String productId;
    public String bookId;
    /** The formatted store price. */
    public String amount;
    public String countryCode;
    /**
     * A double, while amount holds the formatted text; do arithmetic on this one.
     */
    public double price;
    public String tradeId;
    public String billingId;
    public String token;
    public String virtual_currency_name;
    public int virtual_currency_value;

    /**
     * Prints neither token nor the virtual currency fields.
     */
    @Override
    public String toString() {
        return "PayResponse{orderId=" + orderId + ", productId=" + productId + ", bookId=" + bookId
                + ", amount=" + amount + ", countryCode=" + countryCode + ", price=" + price
                + ", tradeId=" + tradeId + ", billingId=" + billingId + "}";
    }
}
