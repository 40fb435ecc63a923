/*
 * Holds a created top-up order as received. toString prints its number, pay link and three amounts
 * but leaves out the downloadUrls list.
 */
package com.github.landerix.zhifu;

import java.util.List;

/** A created top-up order; approvalUrl is set for web payments. */
public class RechargeOrderBean {
    public String orderNo;
    public String approvalUrl;
    public int primaryAmount;
    public int primaryGiveAmount;
    public int primaryActivityAmount;
    public List<PayResultBean.DownloadUrlBean> downloadUrls;

    @Override
    public String toString() {
        // Only the scalar fields appear, so logging an order never walks the chapter file list.
        return "RechargeOrderBean{orderNo=" + orderNo + ", approvalUrl=" + approvalUrl
                + ", primaryAmount=" + primaryAmount + ", primaryGiveAmount=" + primaryGiveAmount
                + ", primaryActivityAmount=" + primaryActivityAmount + "}";
    }
}
