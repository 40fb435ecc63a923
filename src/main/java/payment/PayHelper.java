/*
 * Drives in-app recharges through a single shared instance and caches prices for each product.
 * recharge asks the server for an order, passes it to onOrderCreated, and then startRecharge hands
 * a PayRequest to Google Play billing (payType 1) or PayPal (payType 2). The billing listener
 * sends results to queryRechargeStatus, which records analytics for a paid order and confirms the
 * order with the server before calling the PayCallback. init installs the SKU listener: its
 * onSynced runs loadRechargeProducts, and its onConfigChanged fills productPrices, which
 * getProductPrice reads.
 */
package payment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import c0.ApiCallback;

import com.fendalin.baselibrary.request.ApiException;
import com.fendalin.baselibrary.request.HttpResult;
import com.github.landerix.database.table.RechargeFailOrder;
import com.github.landerix.zhifu.PayRequest;
import com.github.landerix.zhifu.PayResponse;
import com.github.landerix.zhifu.PurchaseAnalyticsBean;
import com.github.landerix.zhifu.RechargeOrderBean;
import com.github.landerix.zhifu.RechargeQueryBean;
import com.talrenix.pv.presenter.PayPresenter;
import com.talrenix.pv.presenter.UploadErrorPresenter;
import com.talrenix.sensors.SensorsConfig;
import com.tencent.common.util.Abase;
import com.tencent.common.util.PreferencesUtil;

import app.obvano.FacebookController;
import app.pay.google.GooglePay;
import app.pay.google.PayManager;
import app.promo.RechargeRetryManager;
import recharge.RechargeSession;

import util.NetworkUtils2;
import util.ToastUtils2;

import config.AppConfig;

import settings.BillingConfig;

import log.Logger;

import common.AppUtil;
import x7.AutoBuyRepository;
import common.RechargeTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PayHelper {
    /**
     * Created eagerly; every caller shares productPrices, loadingProducts and the presenter
     * through getInstance.
     */
    private final static PayHelper INSTANCE = new PayHelper();
    /**
     * Maps a product id to its price string. It is filled from preferences in loadRechargeProducts
     * and from SKU callbacks in init, and once it is non-empty no further product loads start.
     */
    private final HashMap<String, String> productPrices = new HashMap<>();
    /**
     * Set while a product-list request is in flight, so a repeated onSynced does not start a
     * second request; both the result and the failure path clear it.
     */
    private boolean loadingProducts = false;
    private PayPresenter payPresenter = new PayPresenter();

    private PayHelper() {
    }

    public static PayHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 订单状态查询
     */
    private void queryRechargeStatus(final int payType, final int status, final String bookID, PayResponse payResponse, final PayCallback callback) {
        // Without a response there is nothing to confirm, so no server query is made and the
        // callback hears nothing from this method.
        if (payResponse == null) {
            return;
        }

        // payType 2 is labelled PayPal for tracking; every other value is labelled GooglePay.
        String buyMode = payType == 2 ? "PayPal" : "GooglePay";

        // Each response field falls back to an empty string so the query never sends null;
        // mOrderNo and mTradeNo are final because the callbacks below capture them.
        final String mOrderNo = TextUtils.isEmpty(payResponse.orderId) ? "" : payResponse.orderId;
        String tradeNo = TextUtils.isEmpty(payResponse.tradeId) ? "" : payResponse.tradeId;
        String purchaseToken = TextUtils.isEmpty(payResponse.token) ? "" : payResponse.token;
        String price = TextUtils.isEmpty(payResponse.amount) ? "" : payResponse.amount;
        String area = TextUtils.isEmpty(payResponse.countryCode) ? "" : payResponse.countryCode;
        String purchaseType = TextUtils.isEmpty(payResponse.billingId) ? "" : payResponse.billingId;

        // mTradeNo holds the product id, not payResponse.tradeId, and it is the value
        // RechargeRetryManager records on failure.
        final String mTradeNo = TextUtils.isEmpty(payResponse.productId) ? "" : payResponse.productId;
        // For order 42 the signed input is order_no=42ORDER_SIGN_SALT.
        String orderSign = AppUtil.sign("order_no=" + mOrderNo + "ORDER_SIGN_SALT");

        // Status 1 marks a paid purchase. Only then are Facebook, the recharge tracker and
        // AutoBuyRepository told, and this happens before the server has confirmed the order.
        if (status == 1) {

            FacebookController.getInstance().trackPurchase(util.AppContextProvider.getCurrentActivity(), payResponse.price, mOrderNo);


            // The tracker takes a list; here it holds only this product and its amount.
            List<PurchaseAnalyticsBean> purchaseAnalyticsBeans = new ArrayList<>();
            PurchaseAnalyticsBean purchaseAnalyticsBean = new PurchaseAnalyticsBean(payResponse.productId, payResponse.amount);
            purchaseAnalyticsBeans.add(purchaseAnalyticsBean);

            RechargeTracker.getInstance().trackRecharge(payResponse.countryCode, payResponse.orderId, payResponse.amount,
                    buyMode, String.valueOf(payType), "", "",
                    payResponse.virtual_currency_name, payResponse.virtual_currency_value, purchaseAnalyticsBeans);

            AutoBuyRepository.onRecharged();
        }

        // The server query runs for every status and carries the current Sensors attribution
        // (top-up source, book module, module id, position, source) together with the book id.
        payPresenter.rechargeQueryV6(mOrderNo, tradeNo, purchaseToken, area, mTradeNo, orderSign,
                status, bookID, SensorsConfig.instance.getTopUpSource(), SensorsConfig.instance.getBookModule(),
                SensorsConfig.instance.getBookModuleId(), SensorsConfig.instance.getBookPosition(),
                SensorsConfig.instance.getSource(),
                new ApiCallback<RechargeQueryBean>() {
                    @Override
                    public void onResult(HttpResult httpResult, RechargeQueryBean bean) {
                        // A null body counts as failure and is reported with code 1.
                        if (bean == null) {
                            callback.onError(1, "response fail");
                            return;
                        }

                        // 删除本地缓存订单
                        if (status == 1) {
                            // Only status 1 reports success on a good response, and the locally
                            // cached failed order is deleted after the caller has been told; other
                            // statuses get no callback here.
                            callback.onSuccess();
                            RechargeFailOrder.delByOrderId(mOrderNo);
                        }
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        // 记录查询失败的订单
                        RechargeRetryManager.pendingOrderNo = mOrderNo;
                        // Both pending fields are overwritten on every failure, so only the most
                        // recent failed query is kept.
                        RechargeRetryManager.pendingTradeNo = mTradeNo;

                        // The caller hears the error for every status, before any retry
                        // bookkeeping.
                        callback.onError(e.getCode(), e.getErrorMsg());

                        if (status == 1) {
                            // A retryable code keeps the order for a later retry, with the message
                            // replaced by network error when the device is offline. Any other code
                            // deletes the local record and uploads the error instead.
                            if (ApiException.isRetryable(e.getCode())) {
                                // 保存失败订单
                                String message = e.getErrorMsg();
                                if (!NetworkUtils2.isConnected(Abase.getContext())) {
                                    message = "network error";
                                }
                                RechargeRetryManager.markOrderFailed(mOrderNo, message);
                                return;
                            }

                            // 本地删除失败订单
                            RechargeFailOrder.delByOrderId(mOrderNo);

                            new UploadErrorPresenter().uploadErrorMsgWhenRechargeSuccess(mOrderNo, e.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 获取商品信息并缓存价格
     */
    private void loadRechargeProducts() {

        // Returns early when any price is already cached or a load is running, so prices seeded
        // from preferences alone are enough to block later loads.
        if (productPrices.size() > 0 || loadingProducts) {
            return;
        }

        loadingProducts = true;

        payPresenter.getRechargeProducts(new ApiCallback<List<String>>() {
            @Override
            public void onFailure(ApiException e) {
                super.onFailure(e);
                loadingProducts = false;
            }

            @Override
            public void onResult(HttpResult httpResult, List<String> list) {
                loadingProducts = false;
                if (list != null) {
                    for (String productId : list) {

                        // A price saved by onConfigChanged on an earlier run lets getProductPrice
                        // answer before fresh SKU details arrive.
                        String price = PreferencesUtil.get(productId, "");
                        if (!TextUtils.isEmpty(price)) {
                            productPrices.put(productId, price);
                        }

                        // SKU details are requested for every id, including ids that already have
                        // a cached price.
                        GooglePay.getInstance().querySkuDetails(productId);
                    }
                }
            }
        });
    }

    /**
     * 开始充值
     */
    private void startRecharge(final Activity activity, final String orderID, final int payType, final String productID, final String virtual_currency_name, final int virtual_currency_value,
                               final double amount, final String bookID, final PayCallback callback) {

        // One listener serves both providers. Every path ends the RechargeSession, but only the
        // two paths that carry a PayResponse go on to query the server.
        RechargeResultListener listener = new RechargeResultListener() {
            @Override
            public void onSuccess(int reqId, int queryReqId, PayResponse payResponse) {
                Logger.d("PayHelper", "success()-> " + payResponse.toString());
                // The listener's request id and query id are passed on as payType and status.
                queryRechargeStatus(reqId, queryReqId, bookID, payResponse, callback);
                RechargeSession.end();
            }

            @Override
            public void onUserFail(int errorCode, String errorMessage, int requestId, int queryReqId, PayResponse payResponse) {
                Logger.d("PayHelper", "userFail()-> code: " + errorCode + ", message: " + errorMessage + ", " + payResponse);
                // The caller gets the error first, and the query that follows can later call it
                // again with onSuccess or onError.
                callback.onError(errorCode, errorMessage);
                queryRechargeStatus(requestId, queryReqId, bookID, payResponse, callback);
                // Code 100014 is not uploaded as a recharge error; every other code is uploaded
                // with the order id.
                if (errorCode != 100014)
                    new UploadErrorPresenter().uploadErrorMsg("recharge", errorMessage, orderID);
                RechargeSession.end();
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                Logger.d("PayHelper", "fail()-> code: " + errorCode + ", message: " + errorMessage);
                if (errorCode != 100014)
                    new UploadErrorPresenter().uploadErrorMsg("recharge", errorMessage, orderID);

                // These codes also show the pay_support toast through the activity.
                if (errorCode == 100011 || errorCode == 100013 || errorCode == 2 || errorCode == -1 || errorCode == -3 || errorCode == 6) {
                    ToastUtils2.show(activity.getString(R.string.pay_support));
                }

                callback.onError(errorCode, errorMessage);
                RechargeSession.end();
            }
        };

        // amount is not stored in the request; each provider receives it as a separate argument.
        PayRequest payRequest = new PayRequest();
        payRequest.orderId = orderID;
        payRequest.virtual_currency_name = virtual_currency_name;
        payRequest.virtual_currency_value = virtual_currency_value;
        payRequest.productId = productID;
        payRequest.bookId = bookID;

        // Google
        if (payType == 1) {
            // Google Play receives the amount as a double.
            GooglePay.getInstance().startPay2(activity, payRequest, amount, listener);
        }

        // Paypal
        else if (payType == 2) {
            // PayPal receives the amount as text, so 4.99 becomes "4.99". A payType other than 1
            // or 2 launches nothing, and the callback is then never called.
            PayManager.getInstance().pay(String.valueOf(amount), payRequest, listener);
        }
    }

    /**
     * 开始充值
     */
    public void recharge(final Activity activity, String channelCode, String accessToken, final int payType, final String productID, final String virtual_currency_name,
                         final int virtual_currency_value, final double amount, final String orderUserId, final String bookID, final String countryCode,
                         final String currency, final String locale, final PayCallback callback) {

        // Facebook 初始化结账统计
        FacebookController.getInstance().trackInitiateCheckout(activity, amount);

        PreferencesUtil.put("uploadAlog", true);

        // The order is created first. Payment starts only after the server returns an order, whose
        // orderNo becomes the PayRequest order id.
        payPresenter.rechargeOrder(accessToken, payType, bookID, countryCode, currency, locale, new ApiCallback<RechargeOrderBean>() {
            @Override
            public void onFailure(ApiException e) {
                super.onFailure(e);
                Logger.d("PayHelper", "rechargeOrder-->onFail: " + e.getCode() + ", " + e.getMessage());
                callback.onError(e.getCode(), e.getErrorMsg());
            }

            @Override
            public void onResult(HttpResult httpResult, RechargeOrderBean bean) {
                // A null order stops here with code 0, and no payment screen is started.
                if (bean != null) {
                    Logger.d("PayHelper", "rechargeOrder-->onSuccess, " + bean.orderNo);
                    callback.onOrderCreated(bean);
                    startRecharge(activity, bean.orderNo, payType, productID, virtual_currency_name, virtual_currency_value, amount, bookID, callback);
                } else {
                    Logger.d("PayHelper", "rechargeOrder-->onError, order id error. ");
                    callback.onError(0, "order id error");
                }
            }
        });
    }

    /**
     * 获得该商品当前国家的价格
     */
    public String getProductPrice(String productID) {
        // Returns null when no price is cached for the id yet.
        if (productPrices.containsKey(productID)) {
            return productPrices.get(productID);
        } else {
            return null;
        }
    }

    public void init(Context context) {
        // The listener is set before GooglePay.init is called.
        GooglePay.getInstance().setSkuListener(new RechargeConfigListener() {
            @Override
            public void onConfigChanged(String skuId, String androidGPLibraryVersion, String countryPrice) {

                // Each change updates the in-memory price and also saves it under the same key, so
                // loadRechargeProducts can seed the map on a later run.
                productPrices.put(skuId, countryPrice);
                PreferencesUtil.put(skuId, countryPrice);

                // An empty version leaves the previous BillingConfig value in place.
                if (!TextUtils.isEmpty(androidGPLibraryVersion)) {
                    BillingConfig.gpLibraryVersion = androidGPLibraryVersion;
                }
            }

            @Override
            public void onSynced() {
                // Product loading is tied to sync, and the guard in loadRechargeProducts turns a
                // repeated sync into a no-op.
                loadRechargeProducts();
            }
        });
        GooglePay.getInstance().init(context);
    }

    /**
     * 充值商品配置信息
     */
    public interface RechargeConfigListener {
        /**
         * config changed
         */
        void onConfigChanged(String skuId, String androidGPLibraryVersion, String countryPrice);

        /**
         * 同步服务端 productId 到配置
         */
        void onSynced();
    }

    /**
     * Implemented in startRecharge: onSuccess and onUserFail carry a PayResponse that is confirmed
     * with the server, while onFail carries none.
     */
    public interface RechargeResultListener {
        /**
         * 支付成功
         */
        void onSuccess(int requestId, int queryReqId, PayResponse payResponse);

        /**
         * 用户取消或其他原因造成支付失败
         */
        void onUserFail(int errorCode, String errorMessage, int requestId, int queryReqId, PayResponse payResponse);

        /**
         * 支付过程中发生异常
         */
        void onFail(int errorCode, String errorMessage);
    }
}
