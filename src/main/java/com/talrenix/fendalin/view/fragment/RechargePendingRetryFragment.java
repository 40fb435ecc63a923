/*
 * Shows a centered dialog for pending recharges that the user can retry or close, with a tappable
 * service link that fires a VIEW intent for the service URL. A retry fetches the pending order
 * list and resubmits each order through rechargeFailOrder, counting finished requests in
 * completedCount against totalCount. A successful resubmission deletes the local failed-order
 * record, decrements the shared pending count in PayGlobals, notifies the optional RetryListener
 * and dismisses the dialog. A RechargeRetryEvent carries false when the counters show every order
 * done, and true when the dialog is closed while some remain.
 */
package com.talrenix.fendalin.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;

import com.fendalin.baselibrary.base.fragment.BaseDialogFragment;
import com.fendalin.baselibrary.request.ApiException;
import com.fendalin.baselibrary.request.EmptyPresenter;
import com.fendalin.baselibrary.request.HttpResult;
import com.github.landerix.database.table.RechargeFailOrder;
import com.github.landerix.zhifu.PendingOrderBean;
import com.github.landerix.zhifu.RechargeQueryBean;
import com.talrenix.fendalin.R;
import com.talrenix.fendalin.databinding.FragmentRechargePendingRetryBinding;
import com.talrenix.pv.presenter.PayPresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.promo.LoadingDialogHelper;

import c0.ApiCallback;

import utils.DensityUtils;
import util.EventBus;
import util.ListUtils;

import g7.PayGlobals;

import events.RechargeRetryEvent;

import span.TextSpanHelper;

import common.ServiceConfig;

import java.util.List;

/**
 * 充值待处理订单
 */
public class RechargePendingRetryFragment extends BaseDialogFragment<FragmentRechargePendingRetryBinding, EmptyPresenter> {

    /**
     * Set through setRetryListener; while it is null, no callback is made.
     */
    private RetryListener retryListener;
    /**
     * Both counters are reset on each retry. totalCount becomes the list size, and completedCount
     * rises once per finished request, whether it succeeded or failed.
     */
    private int totalCount = 0;
    private int completedCount = 0;

    public static RechargePendingRetryFragment newInstance() {
        return new RechargePendingRetryFragment();
    }

    @Override
    protected void initViews() {
        binding.tvServiceTip.setText(TextSpanHelper.createLinkText(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(ServiceConfig.getServiceUrl()));
                RechargePendingRetryFragment.this.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }));
        // LinkMovementMethod is what lets clickable spans in a TextView receive taps.
        binding.tvServiceTip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindEvents() {

        binding.ivClose.setOnClickListener(view -> onCloseClick(view));
        binding.btnRetry.setOnClickListener(view -> onRetryClick(view));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge_pending_retry;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected int getWidth() {
        return DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 70f);
    }


    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        // Closing with orders outstanding posts the event with true. Before any retry both
        // counters are 0, so nothing is posted. For example, 3 orders with 1 done gives 3 > 1, and
        // the event is posted.
        if (totalCount > completedCount) {
            EventBus.post(new RechargeRetryEvent(true));
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onRetryClick(View view) {
        retryPendingOrders();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void retryPendingOrders() {
        //检查待处理的充值
        totalCount = 0;
        completedCount = 0;
        // The loading dialog is hidden again on a list error, on an empty list, or when any single
        // order request finishes.
        setLoadingVisible(true);
        new PayPresenter().getPendingOrderList(new ApiCallback<List<PendingOrderBean>>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                setLoadingVisible(false);
            }

            @Override
            public void onSuccess(HttpResult httpResult, List<PendingOrderBean> pendingOrderBeans) {
                if (ListUtils.isNotEmpty(pendingOrderBeans)) {
                    // The shared pending count is set to the list size here and decremented once
                    // per successful resubmission.
                    PayGlobals.pendingOrderCount = pendingOrderBeans.size();
                    for (int i = 0; i < pendingOrderBeans.size(); i++) {
                        totalCount = pendingOrderBeans.size();
                        // Requests start one after another without waiting for each other, so
                        // their callbacks can arrive in any order.
                        rechargePendingOrder(pendingOrderBeans.get(i));
                    }
                } else {
                    PayGlobals.pendingOrderCount = 0;
                    setLoadingVisible(false);
                }
            }
        });
    }

    private void rechargePendingOrder(final PendingOrderBean pendingOrderBean) {
        // Fields of the pending order are passed through unchanged, alongside an empty string and
        // two literal 1 values.
        new PayPresenter().rechargeFailOrder(pendingOrderBean.order, pendingOrderBean.outTradeNo,
                pendingOrderBean.purchaseToken, pendingOrderBean.currencyCode,
                pendingOrderBean.productId, "",
                1, pendingOrderBean.itemId, pendingOrderBean.topUpSource,
                pendingOrderBean.bookModule, pendingOrderBean.bookModuleId,
                pendingOrderBean.bookPosition, pendingOrderBean.source, 1,
                new ApiCallback<RechargeQueryBean>() {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        completedCount++;
                        setLoadingVisible(false);
                    }

                    @Override
                    public void onSuccess(HttpResult httpResult, RechargeQueryBean rechargeQueryBean) {
                        setLoadingVisible(false);
                        completedCount++;
                        PayGlobals.pendingOrderCount--;
                        // The local failed-order record is removed before the detached check, so
                        // the cleanup runs even if the dialog is already gone.
                        RechargeFailOrder.delByOrderId(pendingOrderBean.order);
                        if (isDetached()) {
                            return;
                        }
                        if (retryListener != null) {
                            retryListener.onRetryFinished();
                        }
                        // With 2 orders, the second finished request makes completedCount 2, and 2
                        // >= totalCount 2, so the event is posted with false.
                        if (completedCount >= totalCount) {
                            EventBus.post(new RechargeRetryEvent(false));
                        }
                        // dismissAllowingStateLoss avoids the exception a plain dismiss can throw
                        // after the host has saved its state.
                        dismissAllowingStateLoss();
                    }
                });
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        if (visible) {
            LoadingDialogHelper.showLoading(activity, activity.getString(R.string.dialog_loading_default_message), false);
        } else {
            LoadingDialogHelper.hideLoading();
        }
    }

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public interface RetryListener {
        void onRetryFinished();
    }
}
