package com.github.landerix.zhifu;

/** The server's confirmation of a top-up. */
public class RechargeQueryBean {
    /**
     * The only field: nothing else in the confirmation is kept by this class.
     */
    public String orderNo;
}
