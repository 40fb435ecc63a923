/*
 * Shows the reward rules as a full-width bottom dialog whose height is the screen height less 120
 * dp. Its text carries a tappable link that opens the reward-rules web page and closes the dialog.
 * The dialog cannot be cancelled by touching outside it, so it closes only through the link or the
 * close button. Each of these taps is also reported to Sensors Data analytics.
 */
package com.talrenix.fendalin.view.fragment;

import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;

import com.fendalin.baselibrary.base.fragment.BaseDialogFragment;
import com.fendalin.baselibrary.request.EmptyPresenter;
import com.talrenix.fendalin.R;
import com.talrenix.fendalin.databinding.FragmentRewardRulesBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import utils.DensityUtils;

import navigation.Navigator;

import span.TextSpanHelper;

import common.ServiceConfig;

public class RewardRulesFragment extends BaseDialogFragment<FragmentRewardRulesBinding, EmptyPresenter> {

    @Override
    protected void initViews() {
        // The rules text is built with one clickable span; tapping it opens the page from
        // ServiceConfig before dismiss(), so the navigation starts while the dialog's activity
        // reference is still in use.
        mViewBind.tvRules.setText(TextSpanHelper.createClickableText(getString(R.string.reward_rules_link), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Navigator.openWebPage(activity, ServiceConfig.getRewardRulesUrl());
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }));
        // Without LinkMovementMethod the TextView does not pass taps to clickable spans, so the
        // link above would never fire.
        mViewBind.tvRules.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected int getAnimationRes() {
        return 2131886844;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getHeight() {
        // Leaves a 120 dp gap above the sheet; for example, a 2000 px screen at density 3 gives
        // 2000 - 360 = 1640 px.
        return DensityUtils.getScreenHeight(activity) - DensityUtils.dp2px(activity, 120.0F);
    }

    @Override
    protected int getLayoutId() {
        return 2131558511;
    }

    @Override
    protected int getWidth() {
        return DensityUtils.getScreenWidth(activity);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvents() {
        mViewBind.ivClose.setOnClickListener(this::onCloseClick);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        // The close button only dismisses the dialog; the tap is then reported to analytics.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
