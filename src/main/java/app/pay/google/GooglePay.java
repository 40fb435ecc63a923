/*
 * Wraps the Play Billing client as one app-wide instance that connects, loads price data, runs a
 * one-time in-app purchase and consumes what was bought. init builds the client and connects; once
 * setup succeeds it records whether the product-details API is available, and later query, pay and
 * consume calls choose the ProductDetails or the older SkuDetails path from that flag. startPay2
 * stores the result listener, queries the product, fills payResponse and launches the billing
 * flow; the purchase update then reports success, saves a local order record and consumes with
 * retries. Purchases found unconsumed by a query are consumed once and, on success, resubmitted to
 * the server, with RechargeRetryCallback handling the reply.
 */
package app.pay.google;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.github.landerix.database.table.RechargeFailOrder;
import com.github.landerix.zhifu.PayRequest;
import com.github.landerix.zhifu.PayResponse;
import com.talrenix.pv.presenter.PayPresenter;
import com.talrenix.sensors.SensorsConfig;

import util.FastClickGuard;
import e0.UserSession;
import util.EventBus;
import util.ListUtils;

import app.promo.RechargeRetryManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import event.LoadingEvent;

import payment.PayHelper;

import common.AppUtil;

import log.Logger;

/**
 * State is shared by all callers because INSTANCE is the only object; payListener and payResponse
 * hold one pay attempt at a time, so a new startPay2 replaces the listener and its details
 * callback replaces the response.
 */
public class GooglePay {

    /**
     * Built in the startPay2 details callbacks from the request and queried price data; null until
     * the first such callback. applyPurchase, saveRechargeOrder and the cancel branch read it.
     */
    private PayResponse payResponse;
    /**
     * Set only by startPay2; until then notifyFailure, notifyPayResult and applyPurchase report
     * nothing.
     */
    private PayHelper.RechargeResultListener payListener;
    /**
     * Receives onSynced after a qualifying successful setup and price data from querySkuDetails.
     */
    private PayHelper.RechargeConfigListener skuListener;
    // BillingClient
    private BillingClient billingClient;
    /**
     * Cleared at the start of every startConnection and set only in a successful setup callback;
     * startPay2, queryPurchases and checkUnconsumed refuse to run while it is false.
     */
    private boolean connected = false;
    /**
     * Counts disconnects up to 4 and is never reset here; reaching 4 sends one failure, and after
     * that a successful setup no longer runs feature detection, onSynced or the purchase query.
     */
    private int disconnectCount = 0;

    /****
     * 判断是否支持 ProductDetails
     */
    private boolean productDetailsSupported = false;
    /**
     * Time of the last disconnect that posted a reconnect; it starts at 0, so the first disconnect
     * always posts one.
     */
    private long lastDisconnectTime = 0;
    /**
     * Bound to the looper of the thread that creates INSTANCE, or the main looper when that thread
     * has none; reconnect attempts run on it.
     */
    private final Handler handler = new Handler(Looper.myLooper() == null ?
            Looper.getMainLooper() : Looper.myLooper());
    /**
     * Reconnects only while the client reports state 0, the disconnected value of
     * BillingClient.ConnectionState, so a client that is already connecting or connected is left
     * alone.
     */
    private final Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (billingClient != null) {
                int connectionState = billingClient.getConnectionState();
                if (connectionState == 0) {
                    startConnection();
                }
            }
        }
    };
    /**
     * Text of the last setup or disconnect outcome, appended to the connect-fail message in
     * startPay2.
     */
    String connectStatus = "";

    /**
     * Private so that INSTANCE is the only object.
     */
    private GooglePay() {
    }

    /**
     * Used for purchases found by queryPurchases and checkUnconsumed. Unlike the path from a fresh
     * purchase update, it consumes once without retry, and on success retryRechargeOrder resubmits
     * the order. Non-purchased states such as pending are only logged and left unconsumed.
     */
    void consumePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            Logger.d("GooglePay", "consumePurchase()--> purchase state: " + purchase.getPurchaseState());
            return;
        }
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        ConsumeResponseListener consumeListener = (billingResult1, outToken) -> retryRechargeOrder(purchase, billingResult1, outToken);
        billingClient.consumeAsync(consumeParams, consumeListener);
    }

    // 消耗商品，失败时重试，最多重试4次
    private void consumeWithRetry(Purchase purchase, int retryTime) {
        // Each call builds fresh ConsumeParams from the same token and hands retryTime to the
        // callback, which decides whether to call back in here.
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        ConsumeResponseListener consumeListener = (billingResult, outToken) -> onConsumeResult(retryTime, purchase, billingResult, outToken);
        billingClient.consumeAsync(consumeParams, consumeListener);
    }

    /**
     * Any non-OK code retries while retryTime is below 4: attempts run with retryTime 0, 1, 2, 3
     * and 4, so a purchase that never consumes is tried five times and then dropped with only a
     * log line. An OK result ends the chain with no further action.
     */
    private void onConsumeResult(int retryTime, Purchase purchase, BillingResult billingResult, String outToken) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Logger.d("consumeResponse-->retryTime: " + retryTime + ", code: " + billingResult.getResponseCode() + ", msg: " + billingResult.getDebugMessage());
            if (retryTime < 4) {
                consumeWithRetry(purchase, retryTime + 1);
            }
        }
    }

    private void notifyConnected() {
        if (skuListener != null) skuListener.onSynced();
    }

    /**
     * 初始化
     *
     * @param context activity
     */
    public void init(Context context) {
        //根据Context、PurchasesUpdatedListener，创建出BillingClient。
        billingClient = BillingClient.newBuilder(context).setListener((billingResult, list) -> onPurchasesUpdated(billingResult, list)).enablePendingPurchases().build();
        //初始化连接
        startConnection();
    }

    /**
     * The client set up in init calls this with the outcome of every billing flow. OK with
     * purchases runs handlePurchase2 for each, and OK with a null list reports 100013. User cancel
     * reports 100014 with type 1 and child code 4, only when a response exists and
     * FastClickGuard.isFastClick(1000) returns false. Already owned runs queryPurchases so the
     * leftover purchase gets consumed. Any other code is reported with type 1 and child code 2.
     */
    private void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        Logger.d("GooglePay", "BillingClient--> billingResult: " + billingResult);
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            //支付成功
            if (list == null) {
                notifyFailure(100013, "list null");
            } else {
                for (Purchase purchase : list) {
                    handlePurchase2(purchase);
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            //取消支付
            if (payResponse != null && !FastClickGuard.isFastClick(1000)) {
                notifyPayResult(100014, "user cancel", 1, 4, payResponse);
            }

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Logger.d("GooglePay", "BillingClient-->ITEM_ALREADY_OWNED-->queryPurchases()");
            //已经购买
            queryPurchases();
        } else {
            if (payResponse != null) {
                notifyPayResult(billingResult.getResponseCode(), "code:" + billingResult.getResponseCode() + " msg:" + billingResult.getDebugMessage(), 1, 2, payResponse);
            }
        }
    }

    /**
     * Success is reported and the local record saved before consumption starts, so the listener
     * hears of the purchase even when every consume attempt fails.
     */
    void handlePurchase2(Purchase purchase) {
        Logger.d("GooglePay", "handlePurchase(), " + purchase.toString());
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            Logger.d("GooglePay", "handlePurchase()--> purchase state: " + purchase.getPurchaseState());
            return;
        }
        applyPurchase(purchase);
        consumeWithRetry(purchase, 0);
    }

    /**
     * Called only from applyPurchase after its null check on payResponse. Empty text fields are
     * stored as empty strings, except an empty amount, which is stored as 1. The sign is
     * AppUtil.digest of order_no=<orderNo> plus the same suffix that retryRechargeOrder uses, so
     * both give the same sign for one order number. Any exception is logged and no record is
     * written.
     */
    private void saveRechargeOrder() {
        try {
            RechargeFailOrder vo = new RechargeFailOrder();
            vo.uId = UserSession.getUserId();
            vo.orderNo = TextUtils.isEmpty(payResponse.orderId) ? "" : payResponse.orderId;
            vo.tradeNo = TextUtils.isEmpty(payResponse.tradeId) ? "" : payResponse.tradeId;
            vo.token = TextUtils.isEmpty(payResponse.token) ? "" : payResponse.token;
            vo.fee = TextUtils.isEmpty(payResponse.amount) ? "1" : payResponse.amount;
            vo.countryCode = TextUtils.isEmpty(payResponse.countryCode) ? "" : payResponse.countryCode;
            vo.billNo = TextUtils.isEmpty(payResponse.billingId) ? "" : payResponse.billingId;
            vo.productId = TextUtils.isEmpty(payResponse.productId) ? "" : payResponse.productId;

            vo.sign = AppUtil.digest(String.format("order_no=%s", vo.orderNo) + "YOUR_SIGN_SALT");
            vo.itemId = payResponse.bookId;
            vo.topUpSource = TextUtils.isEmpty(SensorsConfig.INSTANCE.getTopUpSource()) ? "" : SensorsConfig.INSTANCE.getTopUpSource();
            vo.bookModule = TextUtils.isEmpty(SensorsConfig.INSTANCE.getBookModule()) ? "" : SensorsConfig.INSTANCE.getBookModule();
            vo.bookModuleId = TextUtils.isEmpty(SensorsConfig.INSTANCE.getBookModuleId()) ? "" : SensorsConfig.INSTANCE.getBookModuleId();
            vo.bookPosition = SensorsConfig.INSTANCE.getBookPosition();
            vo.source = TextUtils.isEmpty(SensorsConfig.INSTANCE.getSource()) ? "" : SensorsConfig.INSTANCE.getSource();
            RechargeFailOrder.saveFailOrder(vo);
            Logger.d("saveRechargeOrder--->" + vo.orderNo);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("saveRechargeOrder-->error, msg:  " + e.getMessage());
        }
    }

    /**
     * Returns quietly when not connected; the successful setup callback runs it again. Both
     * branches list in-app purchases and pass them to consumePurchase through callbacks with
     * identical handling.
     */
    public void queryPurchases() {
        if (!connected || billingClient == null) {
            Logger.d("GooglePay", "queryPurchases-->isConnect" + connected);
            return;
        }

        if (productDetailsSupported) {
            com.android.billingclient.api.QueryPurchasesParams inParams = com.android.billingclient.api.QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
            billingClient.queryPurchasesAsync(inParams, (billingResult, list) -> onQueryPurchases(billingResult, list));

        } else {
            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (billingResult, list) -> onQueryPurchasesFallback(billingResult, list));
        }
    }

    /**
     * When FastClickGuard.isFastClick(1000) returns true, the whole batch is skipped and stays
     * unconsumed until a later query. A failed query goes to notifyFailure.
     */
    private void onQueryPurchases(BillingResult billingResult, List<Purchase> list) {
        Logger.d("GooglePay", "queryPurchases->queryPurchasesAsync-->billingResult,  " + billingResult.toString());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (!FastClickGuard.isFastClick(1000)) {
                if (list.size() > 0) {
                    for (Purchase purchase : list) {
                        consumePurchase(purchase);
                    }
                }
            }
        } else {
            notifyFailure(billingResult.getResponseCode(), billingResult.getDebugMessage());
        }
    }

    /**
     * Same handling as onQueryPurchases, for the SkuType-based query.
     */
    private void onQueryPurchasesFallback(BillingResult billingResult, List<Purchase> list) {
        Logger.d("GooglePay", "queryPurchases->queryPurchasesAsync-->billingResult,  " + billingResult.toString());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (!FastClickGuard.isFastClick(1000)) {
                if (list.size() > 0) {
                    for (Purchase purchase : list) {
                        consumePurchase(purchase);
                    }
                }
            }
        } else {
            notifyFailure(billingResult.getResponseCode(), billingResult.getDebugMessage());
        }
    }

    /**
     * Told whether the query found any purchases; called only when the query returns OK.
     */
    public interface OnUnconsumedListener {
        void onResult(boolean result);
    }

    // 检测待消费的产品
    public void checkUnconsumed(OnUnconsumedListener listener) {
        // When not connected, the listener is never called.
        if (!connected) {
            Logger.d("GooglePay", "checkHaveUnConsumeProduct-->isConnect: " + false);
            return;
        }

        if (productDetailsSupported) {
            com.android.billingclient.api.QueryPurchasesParams inParams = com.android.billingclient.api.QueryPurchasesParams
                    .newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
            billingClient.queryPurchasesAsync(inParams, (billingResult, list) -> onQueryUnconsumed(listener, billingResult, list));
        } else {
            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (billingResult, list) -> onQueryUnconsumedFallback(listener, billingResult, list));
        }
    }

    /**
     * The listener gets true when the list holds any purchase, whatever its state, before
     * consumption starts; consumePurchase later skips non-purchased ones. A non-OK result calls
     * neither the listener nor notifyFailure.
     */
    private void onQueryUnconsumed(OnUnconsumedListener listener, BillingResult billingResult, List<Purchase> list) {
        Logger.d("GooglePay", "checkHaveUnConsumeProduct->queryPurchasesAsync-->billingResult,  " + billingResult.toString());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (listener != null) listener.onResult(ListUtils.isNotEmpty(list));
            if (!FastClickGuard.isFastClick(1000)) {
                if (list.size() > 0) {
                    for (Purchase purchase : list) {
                        consumePurchase(purchase);
                    }
                }
            }
        }
    }

    /**
     * Same handling as onQueryUnconsumed, for the SkuType-based query.
     */
    private void onQueryUnconsumedFallback(OnUnconsumedListener listener, BillingResult billingResult, List<Purchase> list) {
        Logger.d("GooglePay", "checkHaveUnConsumeProduct->queryPurchasesAsync-->billingResult,  " + billingResult.toString());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (listener != null) listener.onResult(ListUtils.isNotEmpty(list));
            if (!FastClickGuard.isFastClick(1000)) {
                if (list.size() > 0) {
                    for (Purchase purchase : list) {
                        consumePurchase(purchase);
                    }
                }
            }
        }
    }

    public static GooglePay getInstance() {
        return INSTANCE;
    }

    /**
     * Created when the class is initialized, which also ties the handler to that thread's looper.
     */
    private static final GooglePay INSTANCE = new GooglePay();

    public void setSkuListener(PayHelper.RechargeConfigListener skuListener) {
        this.skuListener = skuListener;
    }

    /**
     * Does not check connected. The ProductDetails branch asks for this one product; the
     * SkuDetails branch asks for it together with the fixed id gas. Each callback reads only the
     * first entry returned.
     */
    public void querySkuDetails(String productId) {
        if (productDetailsSupported) {
            ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(BillingClient.ProductType.INAPP).build());
            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
            billingClient.queryProductDetailsAsync(params, (billingResult,
                            productDetailsList) -> onProductDetailsQueried(productId, billingResult, productDetailsList));
        } else {
            List<String> skuList = new ArrayList<>();
            skuList.add(productId);
            skuList.add("gas");
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
            billingClient.querySkuDetailsAsync(params.build(), (billingResult, list) -> onSkuDetailsQueried(productId, billingResult, list));
        }
    }

    /**
     * Passes productId and two values from the one-time offer to skuListener; a null offer or
     * listener sends nothing. An empty list goes to notifyFailure, which reaches payListener, not
     * skuListener.
     */
    private void onProductDetailsQueried(String productId, BillingResult billingResult, List<ProductDetails> productDetailsList) {
        Logger.d("GooglePay", "querySkuDetails->queryProductDetailsAsync-->billingResult,  " + billingResult.toString());
        if (productDetailsList.size() > 0) {
            ProductDetails productDetails = productDetailsList.get(0); // 获取第一个商品详细信息
            ProductDetails.OneTimePurchaseOfferDetails pricingDetails = productDetails.getOneTimePurchaseOfferDetails();
            // 进一步获取商品的价格信息
            if (pricingDetails != null && skuListener != null)
                skuListener.onConfigChanged(productId, pricingDetails.b(), pricingDetails.a());
        } else {
            Logger.d("GooglePay", "querySkuDetails->queryProductDetailsAsync-->productDetailsList is empty. ");
            notifyFailure(billingResult.getResponseCode(), billingResult.getDebugMessage());
        }
    }

    /**
     * Unlike the ProductDetails path, an empty or null list is only logged and no failure is sent.
     */
    private void onSkuDetailsQueried(String productId, BillingResult billingResult, List<SkuDetails> list) {
        Logger.d("GooglePay", "querySkuDetails->querySkuDetailsAsync-->billingResult,  " + billingResult.toString());
        if (list != null && list.size() != 0) {
            SkuDetails skuDetails = list.get(0);
            if (skuListener != null)
                skuListener.onConfigChanged(productId, skuDetails.c(), skuDetails.a());
        } else {
            // list is null
            Logger.d("GooglePay", "querySkuDetails->querySkuDetailsAsync-->skuDetailsList is empty. ");
        }
    }

    public void startPay2(Activity activity, PayRequest payRequest, double price, PayHelper.RechargeResultListener listener) {
        payListener = listener;
        if (!connected) {
            //没有连接上
            Logger.d("GooglePay", "startPay()--> connect fail.");
            notifyFailure(100011, "connect fail: " + connectStatus);
            return;
        }

        if (productDetailsSupported) {
            ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(payRequest.productId).setProductType("inapp").build());
            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
            billingClient.queryProductDetailsAsync(params,
                    (billingResult, productDetailsList) -> onStartPayProductDetails(payRequest, price, activity, billingResult, productDetailsList));
        } else {
            List<String> skuList = new ArrayList<>();
            skuList.add(payRequest.productId);
            skuList.add("gas");
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
            billingClient.querySkuDetailsAsync(params.build(),
                    (billingResult, skuDetailsList) -> onStartPaySkuDetails(payRequest, price, activity, billingResult, skuDetailsList));
        }
    }

    /**
     * Already owned runs queryPurchases and then falls through to the list check, so the flow may
     * still launch. payResponse is replaced only when a one-time offer exists. A null offer is
     * only logged, and an empty list is reported as 100013.
     */
    private void onStartPayProductDetails(PayRequest payRequest, double price, Activity activity, BillingResult billingResult, List<ProductDetails> productDetailsList) {

        Logger.d("GooglePay", "startPay()-->queryProductDetailsAsync()--> billingResult: " + billingResult.toString());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Logger.d("GooglePay", "startPay()-->queryProductDetailsAsync()-->ITEM_ALREADY_OWNED-->queryPurchases()");
            //已经购买
            queryPurchases();
        }
        if (productDetailsList.size() != 0) {
            ProductDetails.OneTimePurchaseOfferDetails oneTime = productDetailsList.get(0).getOneTimePurchaseOfferDetails();
            if (oneTime != null) {
                payResponse = new PayResponse();
                payResponse.orderId = payRequest.orderId;
                payResponse.productId = payRequest.productId;
                payResponse.amount = oneTime.a();
                payResponse.countryCode = oneTime.b();
                payResponse.virtual_currency_name = payRequest.virtual_currency_name;
                payResponse.virtual_currency_value = payRequest.virtual_currency_value;
                payResponse.price = price;
                payResponse.bookId = payRequest.bookId;

                //透传参数
                ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetailsList.get(0)).build());
                BillingFlowParams billingFlowParams;
                // Account id is the session user and profile id the order id; retryRechargeOrder
                // relies on that profile id to recover the order number.
                billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList)
                        .setObfuscatedAccountId(UserSession.getUserId())
                        .setObfuscatedProfileId(payRequest.orderId)
                        .build();
                // The flow launches only when the top activity is not a ProxyBillingActivity;
                // otherwise a log line is written and the listener hears nothing.
                android.app.Activity topAct = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
                if (!(topAct instanceof ProxyBillingActivity)) {
                    billingClient.launchBillingFlow(activity, billingFlowParams);
                    Logger.d("GooglePay", "startPay()-->launchBillingFlow");
                } else {
                    Logger.d("GooglePay", "startPay()-->launchBillingFlow--> topActivity is not ProxyBillingActivity. ");
                }
            } else {
                Logger.d("GooglePay", "startPay()-->queryProductDetailsAsync()--> OneTimePurchaseOfferDetails is empty. ");
            }
        } else {
            Logger.d("GooglePay", "startPay()-->queryProductDetailsAsync()--> productDetailsList is empty. ");
            notifyFailure(100013, "5.0->startPay->queryProductDetailsAsync->list null");
        }
    }

    /**
     * Same steps as onStartPayProductDetails with SkuDetails; payResponse is built from the first
     * entry with no offer check.
     */
    private void onStartPaySkuDetails(PayRequest payRequest, double price, Activity activity, BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        Logger.d("GooglePay", "startPay()-->querySkuDetailsAsync()--> billingResult: " + billingResult.toString());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Logger.d("GooglePay", "startPay()-->querySkuDetailsAsync()--> ITEM_ALREADY_OWNED-->queryPurchases() ");
            //已经购买
            queryPurchases();
        }

        if (skuDetailsList != null && skuDetailsList.size() > 0) {
            SkuDetails skuDetails = skuDetailsList.get(0);
            payResponse = new PayResponse();
            payResponse.orderId = payRequest.orderId;
            payResponse.productId = payRequest.productId;
            payResponse.amount = skuDetails.a();
            payResponse.countryCode = skuDetails.c();
            payResponse.virtual_currency_name = payRequest.virtual_currency_name;
            payResponse.virtual_currency_value = payRequest.virtual_currency_value;
            payResponse.price = price;
            payResponse.bookId = payRequest.bookId;

            //透传参数
            BillingFlowParams billingFlowParams;
            billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .setObfuscatedAccountId(UserSession.getUserId())
                    .setObfuscatedProfileId(payRequest.orderId)
                    .build();
            android.app.Activity topAct = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
            if (!(topAct instanceof ProxyBillingActivity)) {
                billingClient.launchBillingFlow(activity, billingFlowParams);
                Logger.d("GooglePay", "startPay()-->launchBillingFlow");
            } else {
                Logger.d("GooglePay", "startPay()-->launchBillingFlow--> topActivity is not ProxyBillingActivity. ");
            }

        } else {
            Logger.d("GooglePay", "startPay()-->querySkuDetailsAsync()--> skuDetailsList is empty. ");
            notifyFailure(100013, "4.4->startPay->queryProductDetailsAsync->list null");
        }
    }

    /**
     * Called from init and from reconnectRunnable. Clearing connected first makes pay and query
     * calls refuse until setup reports OK.
     */
    private void startConnection() {
        connected = false;

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                Logger.d("GooglePay", "startConnection-->onBillingSetupFinished,  mConnectDisconnectedCount: " + disconnectCount + "billingResult: " + billingResult);
                connectStatus = " finished: " + billingResult.getResponseCode() + " msg: " + billingResult.getDebugMessage();
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    //连接成功
                    connected = true;
                    if (disconnectCount < 4) {
                        // The flag is recomputed on every qualifying setup before skuListener is
                        // told and purchases are queried, so queryPurchases uses the new value.
                        BillingResult supportedResult = billingClient.isFeatureSupported("fff"); // FeatureType.PRODUCT_DETAILS
                        productDetailsSupported = supportedResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
                        notifyConnected();
                        queryPurchases();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                connectStatus = " onBillingServiceDisconnected: ";
                Logger.d("GooglePay", "startConnection-->onBillingServiceDisconnected, mConnectDisconnectedCount:" + disconnectCount);
                // At most one reconnect is posted per 2000 ms window, each 1000 ms later:
                // disconnects at 0 ms and 1500 ms post one attempt, and one at 2500 ms posts
                // another.
                if (System.currentTimeMillis() - lastDisconnectTime > 2000) {
                    lastDisconnectTime = System.currentTimeMillis();
                    handler.postDelayed(reconnectRunnable, 1000);
                }

                // The count stops at 4. The fourth disconnect sends failure 100011 once, and later
                // ones change nothing here.
                if (disconnectCount < 4) {
                    disconnectCount++;
                    if (disconnectCount == 4)
                        notifyFailure(100011, "can not connect Google");
                }
            }
        });
    }

    private void retryRechargeOrder(Purchase purchase, BillingResult billingResult, String outToken) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            //消耗成功, 把订单号提交服务器
            String data = purchase.getOriginalJson();
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject object = new JSONObject(data);
                    String orderNo = object.optString("obfuscatedProfileId");//透传参数
                    String productId = object.optString("productId");
                    String sign = AppUtil.digest(String.format("order_no=%s", orderNo) + "YOUR_SIGN_SALT");

                    if (!TextUtils.isEmpty(orderNo)) {
                        EventBus.post(new LoadingEvent(1));

                        String itemId = "";
                        String topUpSource = "";
                        String bookModule = "";
                        String bookModuleId = "";
                        int bookPosition = -1;
                        String source = "";
                        RechargeFailOrder order = RechargeFailOrder.getFailOrderByOrderNo(orderNo);
                        if (order != null) {
                            itemId = order.itemId;
                            topUpSource = order.topUpSource;
                            bookModule = order.bookModule;
                            bookModuleId = order.bookModuleId;
                            bookPosition = order.bookPosition;
                            source = order.source;
                        }
                        //充值失败--再次充值
                        new PayPresenter().rechargeFailOrder(orderNo, purchase.a(), outToken, "", productId, sign, 1,
                                itemId, topUpSource, bookModule, bookModuleId, bookPosition, source, 0,
                                new RechargeRetryCallback(this, orderNo, purchase, outToken , productId, sign, itemId, topUpSource, bookModule, bookModuleId, bookPosition, source));
                    }
                } catch (JSONException e) {
                    // A parse failure posts LoadingEvent(false) and makes no server call.
                    e.printStackTrace();
                    EventBus.post(new LoadingEvent(false));
                }
            }

        }
    }

    /**
     * Called by RechargeRetryCallback when resubmission fails with a network error. Unlike
     * saveRechargeOrder, order, trade, token and sign are stored as given and a reason is added;
     * only the tracking fields become empty strings when empty. The stored record then goes to
     * RechargeRetryManager to schedule another attempt.
     */
    final void saveFailOrder(String orderId, String tradeId, String token,
                             String fee, String countryCode, String billingId, String productId, String sign, String reason,
                             String itemId, String topUpSource, String bookModule, String bookModuleId, int bookPosition, String source) {
        RechargeFailOrder vo = new RechargeFailOrder();
        vo.uId = UserSession.getUserId();
        vo.orderNo = orderId;
        vo.tradeNo = tradeId;
        vo.token = token;
        vo.fee = fee;
        vo.countryCode = countryCode;
        vo.billNo = billingId;
        vo.productId = productId;
        vo.sign = sign;
        vo.reason = reason;
        vo.itemId = TextUtils.isEmpty(itemId) ? "" : itemId;
        vo.topUpSource = TextUtils.isEmpty(topUpSource) ? "" : topUpSource;
        vo.bookModule = TextUtils.isEmpty(bookModule) ? "" : bookModule;
        vo.bookModuleId = TextUtils.isEmpty(bookModuleId) ? "" : bookModuleId;
        vo.bookPosition = bookPosition;
        vo.source = TextUtils.isEmpty(source) ? "" : source;
        //保存本地
        RechargeFailOrder.saveFailOrder(vo);

        new RechargeRetryManager().scheduleRetry(vo);
    }

    /**
     * Writes the purchase token and two purchase values into payResponse and saves the local
     * record, then calls onSuccess(1, 1, payResponse). The success call happens even when
     * payResponse is null because no details callback has built one.
     */
    private void applyPurchase(Purchase purchase) {
        //成功
        if (payResponse != null) {
            payResponse.tradeId = purchase.a();
            payResponse.billingId = purchase.a();
            payResponse.token = purchase.getPurchaseToken();
            saveRechargeOrder();
        }
        if (payListener != null) {
            payListener.onSuccess(1, 1, payResponse);
        }
    }
    // 结果回调
    private void notifyFailure(int errorCode, String msg) {
        // The failure is dropped when no startPay2 call has set a listener.
        if (payListener != null) {
            payListener.onFail(errorCode, msg);
        }
    }

    /**
     * Response type and child code pass unchanged to onUserFail.
     */
    private void notifyPayResult(int errorCode, String msg, int responseType, int responseChildCode, PayResponse response) {
        if (payListener != null) {
            payListener.onUserFail(errorCode, msg, responseType, responseChildCode, response);
        }
    }


}
