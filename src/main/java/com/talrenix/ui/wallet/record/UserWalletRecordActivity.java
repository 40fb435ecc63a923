/*
 * Hosts one of four wallet record lists, chosen by an int extra. start puts the type under
 * "record_type" and plays an enter transition. initView reads the type, sets the matching
 * empty-list message and places the matching fragment in R.id.container. finish plays the exit
 * transition.
 */
package com.talrenix.ui.wallet.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fendalin.baselibrary.base.BaseActivity;
import com.fendalin.baselibrary.request.EmptyPresenter;
import com.talrenix.fendalin.R;
import com.talrenix.fendalin.databinding.ModuleActivityUserWalletRecordBinding;
import com.talrenix.ui.wallet.record.autopay.AutoPayFragment;
import com.talrenix.ui.wallet.record.bonus.BonusRecordFragment;
import com.talrenix.ui.wallet.record.consumption.ConsumptionFragment;
import com.talrenix.ui.wallet.record.topup.TopUpFragment;
import com.tencent.common.util.FragmentUtils;

import support.ActivityTransitions;

/**
 * 用户记录页 充值记录、 赠送记录、 消费记录、 自动支付记录
 */
public class UserWalletRecordActivity extends BaseActivity<ModuleActivityUserWalletRecordBinding, EmptyPresenter> {
    /**
     * Callers pass 1 to 4. overridePendingTransition must come after startActivity so that it
     * applies to this launch.
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, UserWalletRecordActivity.class);
        intent.putExtra("record_type", type);
        activity.startActivity(intent);
        activity.overridePendingTransition(2130772023, 2130771987);
    }

    @Override
    protected int getLayoutId() {
        return 2131558604;
    }

    @Override
    protected void initView() {
        // A missing extra falls back to 1 (top-up). A value outside 1 to 4 matches no branch, so
        // no fragment and no empty message are set.
        int type = getIntent().getIntExtra("record_type", 1);
        if (type == 1) {//充值记录
            setEmptyMessage(getString(2131821197));
            FragmentUtils.replaceFragment(getSupportFragmentManager(), new TopUpFragment(), R.id.container, false);
        } else if (type == 2) {//赠币记录
            setEmptyMessage(getString(2131820590));
            FragmentUtils.replaceFragment(getSupportFragmentManager(), new BonusRecordFragment(), R.id.container, false);
        } else if (type == 3) {// 消费记录
            setEmptyMessage(getString(2131820670));
            FragmentUtils.replaceFragment(getSupportFragmentManager(), new ConsumptionFragment(), R.id.container, false);
        } else if (type == 4) {//自动支付记录
            setEmptyMessage(getString(2131820601));
            FragmentUtils.replaceFragment(getSupportFragmentManager(), new AutoPayFragment(), R.id.container, false);
        }
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void finish() {
        super.finish();
        // Uses the same animation pair as the wallet screen's finish, so both screens leave in the
        // same way.
        ActivityTransitions.overrideTransition(this, 2130771987, 2130772026);
    }
}
