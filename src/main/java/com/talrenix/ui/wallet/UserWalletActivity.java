/*
 * Wallet screen that shows the user's balances and opens the top-up screen or one of the record
 * lists. initView asks the presenter for the balance, asks the GooglePay singleton to query
 * purchases and asks the wallet view for its pending order. The presenter answers through
 * showData, which fills the balance, expiry and discount views. The balance is fetched again when
 * the wallet view reports a restore and when a PaySuccessEvent arrives. Record buttons open
 * UserWalletRecordActivity with an int type code.
 */
package com.talrenix.ui.wallet;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.fendalin.baselibrary.base.BaseActivity;
import com.fendalin.baselibrary.base.DataView;
import com.github.landerix.qianbao.QianbaoBean;
import com.talrenix.fendalin.databinding.ModuleActivityUserWalletBinding;
import com.talrenix.pv.presenter.WalletPresenter;
import com.talrenix.sensors.SensorsConfig;
import com.talrenix.ui.pay.PayActivity;
import com.talrenix.ui.wallet.record.UserWalletRecordActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.common.util.ActivityUtils;

import event.PaySuccessEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import support.ActivityTransitions;

/**
 * 钱包页面
 */
public class UserWalletActivity extends BaseActivity<ModuleActivityUserWalletBinding, WalletPresenter> implements DataView<QianbaoBean> {

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return 2131558603;
    }

    /**
     * DataView callback for the presenter's balance result; every reload, from any trigger, ends
     * here.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void showData(QianbaoBean qianbaoBean) {
        showWalletInfo(qianbaoBean);
    }

    @Override
    protected void initView() {
        loadWalletBalance();
        app.pay.google.GooglePay.getInstance().queryPurchases();
        viewBinding.useWalletView.getPendingOrder();

    }

    @Override
    protected void initEvents() {
        viewBinding.walletPayBtn.setOnClickListener(this::onWalletPayClick);
        viewBinding.topUpBtn.setOnClickListener(this::onTopUpClick);
        viewBinding.walletBonusBtn.setOnClickListener(this::onBonusClick);
        viewBinding.walletConsumptionBtn.setOnClickListener(this::onConsumptionClick);
        viewBinding.walletAutoDebitBtn.setOnClickListener(this::onAutoPayClick);
        viewBinding.walletBonusRecordBtn.setOnClickListener(this::onBonusRecordClick);
        // After the wallet view reports a successful restore, the balance is requested again so
        // the screen matches the restored state.
        viewBinding.useWalletView.setOnRestoreSuccessListener(() -> {
            loadWalletBalance();
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setEmptyMessage(getString(2131821021));
    }

    /**
     * Sets the top-up analytics context with source "my_wallet" and empty other fields. The click
     * is reported by hand because the listener is a method reference.
     */
    @SensorsDataInstrumented
    private void onWalletPayClick(View view) {
        ActivityUtils.startActivity(this, PayActivity.class);
        SensorsConfig.instance.setTopUpContext("", "", "", "my_wallet");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Type codes for UserWalletRecordActivity.start: 1 is top-up, 2 is bonus, 3 is consumption and
     * 4 is auto-pay.
     */
    @SensorsDataInstrumented
    private void onTopUpClick(View view) {
        UserWalletRecordActivity.start(this, 1);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onBonusClick(View view) {
        UserWalletRecordActivity.start(this, 2);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onConsumptionClick(View view) {
        UserWalletRecordActivity.start(this, 3);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onAutoPayClick(View view) {
        UserWalletRecordActivity.start(this, 4);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Uses type 2, the same as onBonusClick, so both buttons open the bonus record list.
     */
    @SensorsDataInstrumented
    private void onBonusRecordClick(View view) {
        UserWalletRecordActivity.start(this, 2);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Balances are shown through string concatenation. Expiry and discount only show when greater
     * than zero, for example discount 10 shows "+10%". Zero or a negative value hides the view
     * with GONE, so it takes no space.
     */
    @SuppressLint("SetTextI18n")
    private void showWalletInfo(QianbaoBean wallet) {
        viewBinding.primaryBalanceTv.setText("" + wallet.primaryBalance);
        viewBinding.secondaryBalanceTv.setText("" + wallet.secondaryBalance);
        if (wallet.expiringSoon > 0) {
            viewBinding.expireTv.setVisibility(View.VISIBLE);
            viewBinding.expireTv.setText(getString(2131820893, wallet.expiringSoon));
        } else {
            viewBinding.expireTv.setVisibility(View.GONE);
        }
        if (wallet.discount > 0) {
            viewBinding.discountTv.setVisibility(View.VISIBLE);
            viewBinding.discountTv.setText("+" + wallet.discount + "%");
        } else {
            viewBinding.discountTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so this exit animation replaces the default one.
        ActivityTransitions.overrideTransition(this, 2130771987, 2130772026);
    }

    /**
     * Delivered on the main thread; it does the same thing as loadWalletBalance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccessEvent(PaySuccessEvent event) {
        presenter.getWalletBalance();
    }

    private void loadWalletBalance() {
        presenter.getWalletBalance();
    }
}
