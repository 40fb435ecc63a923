/*
 * Settles one resubmitted order after its purchase was consumed, using the details GooglePay
 * captured when it built this callback. Success deletes the saved record for the order number and
 * posts LoadingEvent(true). Every error posts LoadingEvent(false) and uploads the message. A
 * network error saves the order again through GooglePay.saveFailOrder, which also schedules a
 * retry, while any other error deletes the saved record.
 */
package app.pay.google;

import c0.ApiCallback;

import com.fendalin.baselibrary.request.ApiException;
import com.fendalin.baselibrary.request.HttpResult;
import com.android.billingclient.api.Purchase;
import com.github.landerix.database.table.RechargeFailOrder;
import com.github.landerix.zhifu.RechargeQueryBean;
import com.talrenix.pv.presenter.UploadErrorPresenter;
import com.tencent.common.util.Abase;

import com.tencent.common.util.NetworkUtils;
import util.EventBus;

import log.Logger;

import event.LoadingEvent;

class RechargeRetryCallback extends ApiCallback<RechargeQueryBean> {
    final GooglePay googlePay;
    final String orderNo;
    final Purchase purchase;
    final String token;
    final String productId;
    final String sign;
    final String itemId;
    final String topUpSource;
    final String bookModule;
    final String bookModuleId;
    final int bookPosition;
    final String source;

    RechargeRetryCallback(GooglePay googlePay, String orderNo, Purchase purchase, String token, String productId, String sign, String itemId, String topUpSource, String bookModule, String bookModuleId, int bookPosition, String source) {
        super();
        this.googlePay = googlePay;
        this.orderNo = orderNo;
        this.purchase = purchase;
        this.token = token;
        this.productId = productId;
        this.sign = sign;
        this.itemId = itemId;
        this.topUpSource = topUpSource;
        this.bookModule = bookModule;
        this.bookModuleId = bookModuleId;
        this.bookPosition = bookPosition;
        this.source = source;
    }

    @Override
    public void onError(ApiException apiException) {
        super.onError(apiException);
        EventBus.post(new LoadingEvent(false));
        //加入待补单操作
        if (ApiException.isNetworkError(apiException.getCode())) {//网络异常
            String msg = "";
            if (!NetworkUtils.isConnected(Abase.getContext()))
                msg = "network error";
            else msg = apiException.getErrorMsg();
            googlePay.saveFailOrder(orderNo, purchase.a(), token, "", "", purchase.a(), productId, sign, msg,
                    itemId, topUpSource, bookModule, bookModuleId, bookPosition, source);
        } else {//服务器返回错误
            //删除补单
            RechargeFailOrder.delByOrderId(orderNo);
        }

        //上传服务器
        new UploadErrorPresenter().uploadErrorMsg("recharger", "server api error: " + apiException.getErrorMsg(), orderNo);

    }

    @Override
    public void onSuccess(HttpResult httpResult, RechargeQueryBean rechargeQueryBean) {
        Logger.d("handleFailedPurchase success--------");
        // Deleting by orderNo targets the records that saveRechargeOrder and saveFailOrder write
        // with this order number.
        RechargeFailOrder.delByOrderId(orderNo);
        EventBus.post(new LoadingEvent(true));

    }
}
