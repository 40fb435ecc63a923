/*
 * Provides a lazily created singleton through a nested holder class, which is initialized on the
 * first getInstance call.
 */
package app.pay.google;

import com.github.landerix.zhifu.PayRequest;

import payment.PayHelper;

public class PayManager {

    private PayManager() {

    }

    public static PayManager getInstance() {
        return InstanceHolder.instance;
    }


    public void pay(String payChannel, PayRequest payRequest, PayHelper.RechargeResultListener listener) {

    }

    private static class InstanceHolder {
        private static final PayManager instance = new PayManager();
    }

}
