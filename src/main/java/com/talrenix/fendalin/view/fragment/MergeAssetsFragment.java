/*
 * Shows a centered dialog that explains an account merge and, on confirm, asks the server to move
 * assets from a source account into the current session's account. Values are packed into the
 * arguments bundle by newInstance and read back in initViews, where they fill three HTML-formatted
 * text blocks. The confirm click runs mergeAccount2, which shows a failure toast on an error or a
 * zero result. On success it stores a merge flag, clears the login token and relaunches the app.
 */
package com.talrenix.fendalin.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.Gravity;
import android.view.View;

import com.fendalin.baselibrary.base.fragment.BaseDialogFragment;
import com.fendalin.baselibrary.request.ApiException;
import com.fendalin.baselibrary.request.EmptyPresenter;
import com.fendalin.baselibrary.request.HttpResult;
import com.github.landerix.app.ResultBean;
import com.talrenix.fendalin.R;
import com.talrenix.fendalin.databinding.FragmentMergeAssetsBinding;
import com.talrenix.pv.presenter.MainPresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import c0.ApiCallback;

import e0.AppInitGuard;
import utils.DensityUtils;
import util.PrefsStore;
import util.TokenStore;
import util.ToastUtils2;
import e0.UserSession;

/**
 * 合并账号
 */
public class MergeAssetsFragment extends BaseDialogFragment<FragmentMergeAssetsBinding, EmptyPresenter> {

    /**
     * Source account and merge code come from the arguments and are sent unchanged to the merge
     * request. They stay null if the fragment has no arguments bundle.
     */
    private String srcAccountId;
    private String mergeCode;
    /**
     * These defaults survive only when no arguments bundle exists, because the one-argument
     * getString in initViews overwrites them with null for a missing key.
     */
    private String coins = "0";
    private String bonus = "0";
    /**
     * App名字
     */
    private String appName = "";

    public MergeAssetsFragment() {
    }

    /**
     * Keys written here must match the ones read in initViews. The app name is stored under
     * srcAppName.
     */
    public static MergeAssetsFragment newInstance(String srcAccount, String mergeCode, String coins, String bonus, String appName) {
        MergeAssetsFragment fragment = new MergeAssetsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("srcAccountId", srcAccount);
        bundle.putString("mergeCode", mergeCode);
        bundle.putString("coins", coins);
        bundle.putString("bonus", bonus);
        bundle.putString("srcAppName", appName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        if (getArguments() != null) {
            srcAccountId = getArguments().getString("srcAccountId");
            mergeCode = getArguments().getString("mergeCode");
            coins = getArguments().getString("coins");
            bonus = getArguments().getString("bonus");
            // The two-argument getString returns the empty default when the key is missing or maps
            // to null, so appName is never null in the formatted text.
            appName = getArguments().getString("srcAppName", "");
        }
        // Each resource is formatted with its arguments and then parsed with Html.fromHtml, so any
        // tags in the resource render as styling. Part one takes the source app name and this
        // app's name; part two takes the session account id.
        binding.tvContentPartOne.setText(Html.fromHtml(activity.getString(R.string.tip_merge_content_part_one, appName, AppInitGuard.getAppName(activity))));
        binding.tvContentPartThree.setText(Html.fromHtml(activity.getString(R.string.tip_merge_content_part_three, appName, coins, bonus)));
        binding.tvContentPartTwo.setText(Html.fromHtml(activity.getString(R.string.tip_merge_content_part_two, UserSession.getAccountId(), AppInitGuard.getAppName(activity))));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindEvents() {
        binding.btnConfirm.setOnClickListener(this::onConfirmClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_merge_assets;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * Together with isBackCancelable, this keeps the user from leaving the dialog by an outside
     * tap or the back key. The code here dismisses it only after a successful merge.
     */
    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected boolean isBackCancelable() {
        return false;
    }

    @Override
    protected int getWidth() {
        // The width is the screen width minus 70dp, which leaves 35dp on each side of the centered
        // dialog. For example, a 1080px screen at density 3 gives 1080 - 210 = 870px.
        return DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 70f);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View view) {
        mergeAccount2();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 账号合并转移
     */
    private void mergeAccount2() {

        // Arguments go in this order: the source account, the session's current account id as the
        // target, and the merge code.
        new MainPresenter().mergeAccount(srcAccountId,
                UserSession.getAccountId(), mergeCode, new ApiCallback<ResultBean>() {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        ToastUtils2.show(activity.getString(R.string.read_merge_assets_fail));
                    }

                    @Override
                    public void onSuccess(HttpResult httpResult, ResultBean resultBean) {
                        // A result of 0 counts as a failed merge even though the call itself
                        // succeeded. Any other value counts as success.
                        if (resultBean.getResult() == 0) {
                            ToastUtils2.show(activity.getString(R.string.read_merge_assets_fail));
                        } else {
                            // The work is posted to the main looper with a 200 ms delay, so the
                            // toast, the dismiss and the relaunch run on the UI thread.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils2.show(activity.getString(R.string.read_merge_assets_success));
                                    // The merge flag is stored and the token emptied before
                                    // relaunchApp, so the restarted app starts with the flag set
                                    // and an empty token.
                                    PrefsStore.putBoolean("mergeAccount",true);
                                    TokenStore.setToken("");
                                    dismiss();
                                    com.blankj.utilcode.util.AppUtils.relaunchApp(true);
                                }
                            }, 200L);
                        }
                    }
                });
    }

}
