/*
 * initView adds the submitted panel into flSubmitted, and initEvents uses that panel, so initView
 * must run first. Both buttons call presenter.delAccount: submit passes 1, and only once the agree
 * box is checked, while cancel passes 0. The presenter answers through onAccountState and
 * onDelAccountResult, and each answer picks which of the two panels shows. initData and showData
 * both start by asking for the account state.
 */
package com.talrenix.fendalin.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ToastUtils;
import com.fendalin.baselibrary.base.BaseActivity;
import com.github.landerix.app.StateBean;
import com.talrenix.fendalin.R;
import com.talrenix.fendalin.databinding.ActivityDelAccountNoticeBinding;
import com.talrenix.fendalin.databinding.LayoutDelAccountSubmittedBinding;
import com.talrenix.pv.presenter.DelAccountNoticePresenter;

import b7.DelAccountView;
import notice.DelAccountRequestEvent;
import utils.EventBusUtils;

/**
 * The notice shown before an account is deleted. Agreeing and submitting asks the server to delete
 * the account (DELETE_ACCOUNT type 1); a pending deletion (ACCOUNT_STATE status not 0) shows the
 * submitted state, from which the request can be cancelled (type 0).
 */
public class DelAccountNoticeActivity extends BaseActivity<ActivityDelAccountNoticeBinding, DelAccountNoticePresenter>
        implements DelAccountView {

    /**
     * The panel inside flSubmitted that holds the cancel button.
     */
    private LayoutDelAccountSubmittedBinding submittedBinding;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_del_account_notice;
    }

    @Override
    protected void initView() {
        submittedBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.layout_del_account_submitted,
                viewBinding.flSubmitted, true);
    }

    @Override
    protected void initEvents() {
        viewBinding.tvSubmit.setOnClickListener(v -> {
            // An unchecked box shows a toast and sends nothing.
            if (!viewBinding.cbAgree.isChecked()) {
                ToastUtils.showShort(getString(R.string.del_account_agree_first));
                return;
            }
            presenter.delAccount(1);
        });
        submittedBinding.tvCancelDelete.setOnClickListener(v -> presenter.delAccount(0));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setEmptyMessage(getString(R.string.module_delete_account));
        presenter.getAccountState(false);
    }

    @Override
    public void showData(Object data) {
        // The data passed in is not used; the account state is asked for again.
        presenter.getAccountState(false);
    }

    @Override
    public void onAccountState(@NonNull StateBean state) {
        // Any status other than 0 counts as pending.
        showSubmitted(state.getStatus() != 0);
    }

    @Override
    public void onDelAccountResult(@NonNull StateBean state, int tag) {
        // A failed request changes no panel and posts no event.
        if (!state.isResult()) {
            return;
        }
        // tag is the delAccount argument: 1 shows the submitted panel, 0 the notice.
        showSubmitted(tag != 0);
        // The settings screen reads the account state again.
        EventBusUtils.post(new DelAccountRequestEvent(tag));
    }

    private void showSubmitted(boolean submitted) {
        // Exactly one of the two panels is visible at a time.
        viewBinding.llNotice.setVisibility(submitted ? View.GONE : View.VISIBLE);
        viewBinding.flSubmitted.setVisibility(submitted ? View.VISIBLE : View.GONE);
    }
}
