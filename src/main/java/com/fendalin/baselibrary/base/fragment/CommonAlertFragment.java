/*
 * Centered alert dialog with a title, content and cancel and confirm buttons, configured through
 * chained setters and then shown. The setters only store values in fields; initViews copies them
 * onto the binding when the view is created, so changes made after that do not reach the screen.
 * Each button reports its view id through the ActionListener and then dismisses the dialog.
 * Touch-outside cancelling follows setCancelOnTouchOutside, while the back key keeps the base
 * default.
 */
package com.fendalin.baselibrary.base.fragment;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.fendalin.baselibrary.base.BasePresenter;
import com.jess.baselibrary.R;
import com.jess.baselibrary.databinding.FragmentCommonAlertBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import utils.DensityUtils;

public class CommonAlertFragment extends BaseDialogFragment<FragmentCommonAlertBinding, BasePresenter> {

    private String title;
    private String content;
    private String cancelText;
    private String confirmText;
    /**
     * Color ints for setTextColor and drawable resource ids for setBackgroundResource; 0 means
     * keep the layout's own value.
     */
    private int cancelTextColor;
    private int contentColor;
    private int confirmTextColor;
    private int cancelBackground;
    private int confirmBackground;
    /**
     * Feeds isCanceledOnTouchOutside, which the base reads both for the dialog flag and for its
     * own outside-touch check.
     */
    private boolean cancelable = true;
    private boolean titleVisible = true;
    private boolean cancelVisible = true;

    @Override
    protected void initViews() {
        // A hidden title is INVISIBLE and keeps its space, while a hidden cancel button and its
        // divider are GONE.
        binding.tvTitle.setVisibility(titleVisible ? View.VISIBLE : View.INVISIBLE);
        binding.tvCancel.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
        binding.viewDivider.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
        // Null or empty strings leave the layout's default texts in place.
        if (!TextUtils.isEmpty(title)) {
            binding.tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            binding.tvContent.setText(content);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            binding.tvCancel.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            binding.tvConfirm.setText(confirmText);
        }

        if (contentColor != 0) {
            binding.tvContent.setTextColor(contentColor);
        }

        if (cancelTextColor != 0) {
            binding.tvCancel.setTextColor(cancelTextColor);
        }
        if (confirmTextColor != 0) {
            binding.tvConfirm.setTextColor(confirmTextColor);
        }
        if (cancelBackground != 0) {
            binding.tvCancel.setBackgroundResource(cancelBackground);
        }
        if (confirmBackground != 0) {
            binding.tvConfirm.setBackgroundResource(confirmBackground);
        }
    }

    @Override
    protected void bindEvents() {
        // Both clicks go through private methods so each can notify the listener, dismiss and
        // record the click.
        binding.tvCancel.setOnClickListener(v -> {
            onCancelClick(v);
        });

        binding.tvConfirm.setOnClickListener(v -> {
            onConfirmClick(v);
        });
    }

    @Override
    protected void initData() {

    }

    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        if (clickListener != null) {
            // The listener runs before dismiss, with the button's view id as key and no extra
            // objects.
            clickListener.onAction(R.id.tv_cancel);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View v) {
        if (clickListener != null) {
            clickListener.onAction(R.id.tv_confirm);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getWidth() {
        // Screen width minus 60 dp: on a 1080 px wide screen where 60 dp is 180 px, the dialog is
        // 900 px wide. Without a context it falls back to WRAP_CONTENT.
        return getContext() != null ? DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 60f) : ViewGroup
                .LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        // Only outside touches follow this; the back key still follows isBackCancelable, which is
        // true by default.
        return cancelable;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_alert;
    }

    /**
     * 取消按钮颜色
     */
    public CommonAlertFragment setCancelTextColor(int cancelTextColor) {
        // Takes a color int, passed to setTextColor in initViews.
        this.cancelTextColor = cancelTextColor;
        return this;
    }

    /**
     * 取消按钮文字
     */
    public CommonAlertFragment setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    /**
     * 点击窗口外部是否可取消
     */
    public CommonAlertFragment setCancelOnTouchOutside(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * 确认按钮背景
     */
    public CommonAlertFragment setConfirmBackground(int confirmBackground) {
        // Takes a drawable resource id, passed to setBackgroundResource in initViews.
        this.confirmBackground = confirmBackground;
        return this;
    }

    /**
     * 确认按钮文字颜色
     */
    public CommonAlertFragment setConfirmTextColor(int confirmTextColor) {
        this.confirmTextColor = confirmTextColor;
        return this;
    }

    /**
     * 确认按钮文字
     */
    public CommonAlertFragment setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    /**
     * 内容
     */
    public CommonAlertFragment setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * 设置按钮监听
     */
    public CommonAlertFragment setButtonListener(ActionListener buttonListener) {
        // Writes the same field as setActionListener in the base, so whichever is called last
        // wins.
        this.clickListener = buttonListener;
        return this;
    }

    /**
     * 标题
     */
    public CommonAlertFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * 取消按钮是否显示
     */
    public CommonAlertFragment setCancelVisible(boolean cancelVisible) {
        // Also hides the divider next to the cancel button.
        this.cancelVisible = cancelVisible;
        return this;
    }

    /**
     * 标题是否显示
     */
    public CommonAlertFragment setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
        return this;
    }

}
