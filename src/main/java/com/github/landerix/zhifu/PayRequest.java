package com.github.landerix.zhifu;

/** What a store payment is started with: our order, the Play product and the book. */
public class PayRequest {
    /**
     * orderId is ours and productId is the store's; do not swap them.
     */
    public String orderId;
    public String productId;
    public String bookId;
    public String virtual_currency_name;
    public int virtual_currency_value;
}
