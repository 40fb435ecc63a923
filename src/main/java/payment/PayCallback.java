/*
 * Receives a recharge's outcome: the created order, success, or a coded error.
 */
package payment;

import com.github.landerix.zhifu.RechargeOrderBean;

public interface PayCallback {
    void onOrderCreated(RechargeOrderBean rechargeOrderBean);
    void onSuccess();
    void onError(int code, String msg);
}
