/*
 * A floating bar that fetches the server's pending recharge orders, shows how many there are, and
 * lets the user submit them again. getPendingOrder stores the list in pendingOrders and, while the
 * host Activity is alive, shows the bar and copies the count into PayGlobals.pendingOrderCount,
 * which showIfNeeded later reads. A restore click is limited to one per 5 seconds. It sends one
 * rechargeFailOrder request per pending order, asks GooglePay to query purchases, shows a tip
 * dialog and logs the order ids. Each request callback raises processedCount, and the callback
 * that makes it reach the list size starts refreshFailOrders, which reloads locally stored failed
 * orders off the main thread. Analytics source labels are picked from the host Activity type.
 */
package com.talrenix.fendalin.view.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.fendalin.baselibrary.request.ApiException;
import com.fendalin.baselibrary.request.HttpResult;
import com.github.landerix.database.table.RechargeFailOrder;
import com.github.landerix.zhifu.PendingOrderBean;
import com.github.landerix.zhifu.RechargeQueryBean;
import com.talrenix.fendalin.R;
import com.talrenix.fendalin.databinding.ViewPeddingBinding;
import com.talrenix.fendalin.view.fragment.RestoreTipFragment;
import com.talrenix.pv.presenter.PayPresenter;
import com.talrenix.reader.reading.ReadActivity;
import com.talrenix.sensors.SensorsConfig;
import com.talrenix.service.FailRechargeOrderService;
import com.talrenix.ui.pay.PayActivity;
import com.talrenix.ui.wallet.UserWalletActivity;

import c0.ApiCallback;

import utils.DensityUtils;
import e0.EventBusHelper;
import util.ListUtils;
import util.ToastUtils2;

import g7.PayGlobals;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import event.PaySuccessEvent;

import app.pay.google.GooglePay;

/***
 * 充值补单入口 底部浮窗
 */
public class PendingView extends LinearLayout {
    private ViewPeddingBinding binding;
    /**
     * Holds the last non-empty list from getPendingOrder; an empty or null response leaves the old
     * list in place and only zeroes the shared count.
     */
    private List<PendingOrderBean> pendingOrders;
    /**
     * Counts finished restore callbacks, successes and failures alike, and is reset at the start
     * of each restore batch.
     */
    private int processedCount;
    /**
     * Time in ms of the last accepted restore click; rejected clicks do not update it.
     */
    private long lastClickTime;
    /**
     * Sent to analytics only when the host is ReadActivity; it stays empty until setBookId is
     * called.
     */
    private String bookId = "";

    public PendingView(Context context) {
        super(context);
        initView(context);
    }

    public PendingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PendingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A non-empty result is stored even if the Activity is already gone, but the bar is shown and
     * the shared count updated only while the Activity is alive. An empty result sets the shared
     * count to 0 without hiding the bar.
     */
    public void getPendingOrder() {
        PayPresenter payPresenter = new PayPresenter();
        payPresenter.getPendingOrderList(new ApiCallback<List<PendingOrderBean>>() {
            @Override
            public void onSuccess(HttpResult httpResult, List<PendingOrderBean> pendingOrderList) {
                if (ListUtils.isNotEmpty(pendingOrderList)) {
                    PendingView.this.pendingOrders = pendingOrderList;
                    if (!PendingView.this.isActivityAlive()) {
                        return;
                    }
                    setPendingOrderNum(pendingOrderList.size());
                } else {
                    PayGlobals.pendingOrderCount = 0;
                }
            }
        });
    }

    /**
     * Reports one order's outcome with a source label chosen by host Activity type; any other host
     * reports nothing, and only ReadActivity passes bookId.
     */
    private void trackRestoreResult(String order, boolean isSuccess) {
        if (getContext() instanceof UserWalletActivity) {
            SensorsConfig.INSTANCE.trackRestoreResult("", " my_wallet", order, isSuccess);
        } else if (getContext() instanceof PayActivity) {
            SensorsConfig.INSTANCE.trackRestoreResult("", " top_up_window_restore", order, isSuccess);
        } else if (getContext() instanceof ReadActivity) {
            SensorsConfig.INSTANCE.trackRestoreResult(bookId, " reader_page", order, isSuccess);
        }
    }

    /**
     * Returns false for any context that is not an Activity, so getPendingOrder and showIfNeeded
     * never show the bar for such a host.
     */
    private boolean isActivityAlive() {
        return getContext() instanceof Activity && !((Activity) getContext()).isDestroyed() && !((Activity) getContext()).isFinishing();
    }

    @SuppressLint("CheckResult")
    private void refreshFailOrders(Context context) {
        if (context == null) {
            return;
        }
        Observable.<ArrayList>create(emitter -> {
            fetchFailOrders(emitter);
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(failOrders -> {
                    retryFailOrders(context, failOrders);
                });
    }

    /**
     * The layout is attached to this view and gets top padding equal to the status bar height;
     * setCompactMode later removes that padding.
     */
    private void initView(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_pedding, this, true);
        binding.getRoot().setPadding(0, DensityUtils.getStatusBarHeight(context), 0, 0);
        binding.ivIcon.setColorFilter(ContextCompat.getColor(context, R.color.white));
        binding.ivClose.setOnClickListener(this::onCloseClick);
        binding.tvRestore.setOnClickListener(this::onRestoreClick);
    }

    /**
     * Emits the stored list as a single item, cast to ArrayList because the stream and
     * retryFailOrders are typed on ArrayList.
     */
    private static void fetchFailOrders(ObservableEmitter emitter) throws Exception {
        List<RechargeFailOrder> failOrders = RechargeFailOrder.getFailOrders();
        emitter.onNext((ArrayList) failOrders);
    }

    /**
     * Shows the bar with the count formatted into txt_pending_order and copies the count into
     * PayGlobals.pendingOrderCount, which successful restores decrement.
     */
    private void setPendingOrderNum(int pendingOrderNum) {
        setVisibility(VISIBLE);
        binding.tvPendingCount.setText(getContext().getString(R.string.txt_pending_order, pendingOrderNum));
        PayGlobals.pendingOrderCount = pendingOrderNum;
    }

    /**
     * An empty or null list is not sent to the retry service.
     */
    private static void retryFailOrders(Context context, ArrayList failOrders) throws Exception {
        if (ListUtils.isNotEmpty(failOrders)) {
            FailRechargeOrderService.Companion.enqueue(context, failOrders);
        }
    }

    /**
     * Only hides the bar; the pending list and shared count stay, so showIfNeeded can show it
     * again while the count is above zero.
     */
    private void onCloseClick(View v) {
        setVisibility(GONE);
    }

    /**
     * Example: a click at 10000 ms is accepted, one at 13000 ms is rejected with a toast (3000 <
     * 5000), and one at 15000 ms is accepted. The restore requests are sent before the purchase
     * query, the tip dialog and the click tracking.
     */
    private void onRestoreClick(View v) {
        if (System.currentTimeMillis() - lastClickTime < 5000) {
            ToastUtils2.show(getContext().getString(R.string.txt_click_frequent));
            return;
        }
        lastClickTime = System.currentTimeMillis();
        restoreAllOrders();
        GooglePay.getInstance().queryPurchases();
        showRestoreTip();
        trackRestoreOrders();
    }

    /**
     * processedCount is reset before any request is sent, so this batch's callbacks count from
     * zero. With a null or empty list nothing is sent, and no callback starts refreshFailOrders.
     */
    private void restoreAllOrders() {
        processedCount = 0;
        if (ListUtils.isNotEmpty(pendingOrders)) {
            for (PendingOrderBean order : pendingOrders) {
                restoreOrder(order);
            }
        }
    }

    /**
     * Sends one order again with its stored purchase fields; the empty string and both literal 1
     * arguments are the same for every order.
     */
    private void restoreOrder(PendingOrderBean pendingOrderBean) {
        PayPresenter payPresenter = new PayPresenter();
        payPresenter.rechargeFailOrder(pendingOrderBean.order, pendingOrderBean.outTradeNo, pendingOrderBean.purchaseToken
                , pendingOrderBean.currencyCode, pendingOrderBean.productId, "", 1, pendingOrderBean.itemId
                , pendingOrderBean.topUpSource, pendingOrderBean.bookModule, pendingOrderBean.bookModuleId, pendingOrderBean.bookPosition, pendingOrderBean.source, 1,
                new ApiCallback<RechargeQueryBean>() {
                    @Override
                    public void onSuccess(HttpResult httpResult, RechargeQueryBean rechargeQueryBean) {
                        // On success, this order's local failed-order row is deleted and the
                        // shared pending count goes down by one.
                        RechargeFailOrder.delByOrderId(pendingOrderBean.order);
                        processedCount++;
                        PayGlobals.pendingOrderCount--;
                        // The payment event is posted and the listener notified once, on the first
                        // success, and only when a listener has been set.
                        if (processedCount == 1 && restoreListener != null) {
                            EventBusHelper.post(new PaySuccessEvent());
                            restoreListener.onRestoreSuccess();
                        }
                        // Example: with 3 orders, the callback that brings processedCount to 3
                        // ends the batch, whether it succeeds or fails. If it succeeds, the bar is
                        // also hidden while the Activity is alive.
                        if (processedCount >= pendingOrders.size()) {
                            if (isActivityAlive()) {
                                setVisibility(GONE);
                            }
                            refreshFailOrders(getContext());
                        }

                        trackRestoreResult(pendingOrderBean.order, true);
                    }

                    @Override
                    public void onError(ApiException apiException) {
                        // A failure still counts toward the batch, but it leaves the bar visible
                        // and the shared count unchanged; its result is tracked only when it is
                        // the batch's last callback.
                        super.onError(apiException);
                        processedCount++;
                        if (processedCount >= pendingOrders.size()) {
                            refreshFailOrders(getContext());
                            trackRestoreResult(pendingOrderBean.order, false);
                        }
                    }
                });
    }

    /**
     * Shows the restore tip dialog under the tag restoreTip; a host that is not an Activity gets
     * no dialog.
     */
    private void showRestoreTip() {
        if (!(getContext() instanceof Activity)) {
            return;
        }
        RestoreTipFragment dialog = new RestoreTipFragment();
        if (dialog.isAdded()) {
            dialog.dismiss();
        }
        dialog.show(getContext(), "restoreTip");
    }

    /**
     * Shows the bar from the shared count alone, even if this view never loaded a list itself; it
     * never hides the bar.
     */
    public void showIfNeeded() {
        if (!isActivityAlive()) {
            return;
        }
        if (PayGlobals.pendingOrderCount > 0) {
            setVisibility(VISIBLE);
        }
    }

    /**
     * Removes the close button and the status-bar top padding, and gives the icon 15dp left and
     * 5dp right padding.
     */
    public void setCompactMode() {
        if (getContext() != null) {
            binding.ivClose.setVisibility(GONE);
            binding.ivIcon.setPadding(DensityUtils.dp2px(getContext(), 15), 0, DensityUtils.dp2px(getContext(), 5), 0);
            binding.getRoot().setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Joins order ids with commas by appending a comma after each and trimming the final one, e.g.
     * A and B give "A,B"; an empty list sends an empty string.
     */
    private void trackRestoreOrders() {
        StringBuilder builder = new StringBuilder();
        if (ListUtils.isNotEmpty(pendingOrders)) {
            for (PendingOrderBean pendingOrder : pendingOrders) {
                builder.append(pendingOrder.order);
                builder.append(",");
            }
        }
        String result = builder.toString();
        if (!TextUtils.isEmpty(result) && result.endsWith(",")) {
            result = result.substring(0, result.length() - 1);
        }

        if (getContext() instanceof UserWalletActivity) {
            SensorsConfig.INSTANCE.trackRestoreClick("", " my_wallet", result);
        } else if (getContext() instanceof PayActivity) {
            SensorsConfig.INSTANCE.trackRestoreClick("", " top_up_window_restore", result);
        } else if (getContext() instanceof ReadActivity) {
            SensorsConfig.INSTANCE.trackRestoreClick(bookId, " reader_page", result);
        }
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * Null until setOnRestoreSuccessListener is called; while it is null, a successful restore
     * also posts no PaySuccessEvent.
     */
    private RestoreSuccessListener restoreListener;

    /**
     * Notified once per restore batch, on the first successful restore.
     */
    public interface RestoreSuccessListener {
        void onRestoreSuccess();
    }

    /***
     * 恢复成功
     */
    public void setOnRestoreSuccessListener(RestoreSuccessListener restoreListener) {
        this.restoreListener = restoreListener;
    }
}
