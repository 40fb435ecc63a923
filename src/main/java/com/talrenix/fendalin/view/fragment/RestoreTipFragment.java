/*
 * Shows a centered dialog for a failed purchase restore in one of two modes, chosen by tipType
 * from the arguments. Mode 0 explains the failure, and its confirm button opens the feedback
 * screen. Mode 1 shows a verification tip and passes the confirm to the inherited clickListener.
 * Both buttons dismiss the dialog.
 */
package com.talrenix.fendalin.view.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.fendalin.baselibrary.base.fragment.BaseDialogFragment;
import com.fendalin.baselibrary.request.EmptyPresenter;
import com.talrenix.fendalin.R;
import com.talrenix.fendalin.databinding.FragmentRestoreTipBinding;
import com.talrenix.ui.feedback.SendFeedBackActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import utils.DensityUtils;

/**
 * 恢复内购失败
 */
public class RestoreTipFragment extends BaseDialogFragment<FragmentRestoreTipBinding, EmptyPresenter> {

    /**
     * 0：跳转反馈
     * 1：回调监听
     */
    private int tipType = 0;

    /**
     * The texts check for tipType 1 but the confirm checks for 0. A value such as 2 therefore
     * shows the mode 0 texts while its confirm goes to the listener.
     */
    public static RestoreTipFragment newInstance(int tipType) {
        RestoreTipFragment fragment = new RestoreTipFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tipType", tipType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        Bundle bundle = getArguments();
        // Without arguments, tipType stays 0 and the layout's own texts and tip visibility remain.
        if (bundle != null) {
            tipType = bundle.getInt("tipType", 0);
            binding.verifyTip.setVisibility(tipType == 1 ? View.VISIBLE : View.GONE);
            binding.tvTitle.setText(activity.getString(tipType == 1 ? R.string.payment_method_not_available :
                    R.string.payment_google_fail_tip));
            binding.tvContent.setText(activity.getString(tipType == 1 ? R.string.payment_method_not_available_tip :
                    R.string.payment_provide_details));
            binding.btnConfirm.setText(activity.getString(tipType == 1 ? R.string.payment_verify_account_button :
                    R.string.tip_transcation_detail));
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindEvents() {

        binding.ivClose.setOnClickListener(view -> onCancelClick(view));
        binding.btnConfirm.setOnClickListener(view -> onConfirmClick(view));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_restore_tip;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getWidth() {
        return DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 70f);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View view) {
        if (tipType == 0) {
            // Opens the feedback screen with start type 4.
            SendFeedBackActivity.startFromType(activity, 4);
        } else {
            // The listener comes from the base class; if it is null, the confirm only dismisses
            // the dialog.
            if (clickListener != null) {
                clickListener.onAction(2131362910);
            }
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
