/*
 * Retries submitting a failed recharge order to the server with growing delays. markOrderFailed
 * loads the stored RechargeFailOrder by order number, saves the reason in a database transaction,
 * and schedules a retry on a new manager; each retry calls PayPresenter.rechargeFailOrder. On
 * success the stored order is deleted and pending retries are cancelled. A non-retryable error
 * deletes the order, cancels retries and uploads an error message. A retryable error schedules
 * another attempt until retryCount passes 3; then it uploads an error and stops, leaving the order
 * stored. Each manager has its own counter and main-thread handler.
 */
package app.promo;

import android.os.Handler;
import android.os.Looper;

import com.fendalin.baselibrary.request.ApiException;
import com.fendalin.baselibrary.request.HttpResult;
import com.github.landerix.database.AppDatabase;
import com.github.landerix.database.table.RechargeFailOrder;
import com.github.landerix.database.table.RechargeFailOrder_Table;
import com.github.landerix.zhifu.RechargeQueryBean;
import com.talrenix.pv.presenter.PayPresenter;
import com.talrenix.pv.presenter.UploadErrorPresenter;
import com.raizlabs.android.dbflow.config.FlowManager;

import c0.ApiCallback;

public class RechargeRetryManager {
    public static String pendingOrderNo = "";
    public static String pendingTradeNo = "";

    /**
     * Starts at 1 and sets both the retry delay and the attempt limit.
     */
    private int retryCount = 1;

    /**
     * Bound to the main looper, so every retry and its callback setup run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private void submitRecharge(RechargeFailOrder rechargeFailOrder) {
        new PayPresenter().rechargeFailOrder(
                rechargeFailOrder.orderNo,
                rechargeFailOrder.tradeNo,
                rechargeFailOrder.token,
                rechargeFailOrder.countryCode,
                rechargeFailOrder.productId,
                rechargeFailOrder.sign,
                1,
                rechargeFailOrder.itemId,
                rechargeFailOrder.topUpSource,
                rechargeFailOrder.bookModule,
                rechargeFailOrder.bookModuleId,
                rechargeFailOrder.bookPosition,
                rechargeFailOrder.source,
                0,
                new ApiCallback<RechargeQueryBean>() {

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        if (ApiException.isRetryableCode(e.getCode())) {
                            // Trace: the first attempt runs after 20 s with count 1. Its failure
                            // makes count 2 and schedules 40 s; the next failure makes 3 and
                            // schedules 60 s; the third failure makes 4, which is above 3, so the
                            // error is uploaded. That is three submissions at most.
                            retryCount++;
                            if (retryCount > 3) {
                                new UploadErrorPresenter().uploadErrorMsg("recharger", "server api error: " + e.getErrorMessage(), rechargeFailOrder.orderNo);
                                // Clears any retry still queued on this handler. The stored order
                                // is kept in this branch.
                                handler.removeCallbacksAndMessages(null);
                            } else {
                                scheduleRetry(rechargeFailOrder);
                            }
                        } else {
                            // A non-retryable error deletes the stored order, so it is not
                            // resubmitted later.
                            RechargeFailOrder.delByOrderId(rechargeFailOrder.orderNo);
                            handler.removeCallbacksAndMessages(null);
                            new UploadErrorPresenter().uploadErrorMsg("recharger", "server api error: " + e.getErrorMessage(), rechargeFailOrder.orderNo);
                        }
                    }

                    @Override
                    public void onSuccess(HttpResult result, RechargeQueryBean bean) {
                        // Once the server accepts the order, its stored record is deleted and no
                        // queued retry is left to run.
                        RechargeFailOrder.delByOrderId(rechargeFailOrder.orderNo);
                        handler.removeCallbacksAndMessages(null);
                    }

                });
    }

    /**
     * Does nothing when no stored order matches orderNo.
     */
    public static void markOrderFailed(String orderNo, String reason) {
        // DBFlow query: select from RechargeFailOrder where orderNo matches, single result
        RechargeFailOrder order = com.raizlabs.android.dbflow.sql.language.SQLite.select()
                .from(RechargeFailOrder.class)
                .where(RechargeFailOrder_Table.orderNo.eq(orderNo))
                .querySingle();

        if (order != null) {
            order.reason = reason;
            // The reason is saved before the retry is scheduled, so it is already stored when the
            // first attempt runs.
            FlowManager.getDatabase(AppDatabase.class).executeTransaction(transaction -> updateOrder(order, transaction));
            // A new manager per call means each failed order has its own retry counter and
            // handler.
            new RechargeRetryManager().scheduleRetry(order);
        }
    }

    private void retryRecharge(RechargeFailOrder rechargeFailOrder) {
        submitRecharge(rechargeFailOrder);
    }

    private static void updateOrder(RechargeFailOrder order, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper transaction) {
        order.update();
    }

    public void scheduleRetry(final RechargeFailOrder orderData) {
        // Delay grows linearly with retryCount: 20,000 ms, then 40,000 ms, then 60,000 ms.
        long delay = 20 * retryCount * 1000L;
        handler.postDelayed(() ->
                retryRecharge(orderData), delay);
    }
}
