/*
 * Runs a settings screen that shows the version, cache size and language and offers logout,
 * notification settings and account deletion, with every handler wired in initEvents. The deletion
 * state comes from a DelAccountNoticePresenter created in loadAccountState. Its onAccountState
 * callback stores the status in accountStatus, which later decides whether a tap on the deletion
 * row opens DelAccountNoticeActivity or a confirm dialog. Confirming calls delAccount, and a
 * successful onDelAccountResult reloads the state. EventBus delivery is enabled through
 * useEventBus, so a DelAccountRequestEvent refreshes the state and an EventMessage can close the
 * screen.
 */
package com.talrenix.fendalin.view.actvitity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.fendalin.baselibrary.base.BaseActivity;
import com.fendalin.baselibrary.base.MvpView;
import com.fendalin.baselibrary.base.fragment.CommonAlertFragment;
import com.blankj.utilcode.util.ToastUtils;
import com.github.landerix.app.LanguageItemBean;
import com.github.landerix.app.StateBean;
import com.talrenix.fendalin.R;
import com.talrenix.fendalin.account.DelAccountNoticeActivity;
import com.talrenix.fendalin.databinding.ModuleActivityMoreSettingBinding;
import com.talrenix.pv.presenter.DelAccountNoticePresenter;
import com.talrenix.pv.presenter.LoginPresenter;
import com.talrenix.sensors.SensorsConfig;
import com.talrenix.ui.main.bookstore.ChangeLanguageFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.common.util.ActivityUtils;

import b7.DelAccountView;

import event.EventMessage;

import java.util.List;

import notice.DelAccountRequestEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import x7.ActivityInjector;
import common.AppUtil;
import x7.AutoBuyRepository;

import user.UserManager;

import utils.ActivityAnimUtil;
import utils.CacheUtils;
import util.ListUtils;

/**
 * 更多设置
 */
public class MoreSettingActivity extends BaseActivity<ModuleActivityMoreSettingBinding, LoginPresenter>
        implements MvpView<Object>, DelAccountView {

    /**
     * 注销状态
     */
    private int accountStatus;
    /**
     * Stays null until initView runs loadAccountState, which is why onDelAccountRequestEvent
     * checks it before use.
     */
    private DelAccountNoticePresenter accountPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.module_activity_more_setting;
    }

    @Override
    protected void initView() {
        viewBinding.tvVersion.setText(AppUtil.getAppVersion());
        String size = CacheUtils.getCacheSize(this);
        viewBinding.tvCacheSize.setText(size);
        // The logout entry is shown only to a logged-in user.
        viewBinding.tvLogout.setVisibility(UserManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        viewBinding.tvLanguage.setText(ActivityInjector.getLanguageName());
        List<LanguageItemBean> list = AutoBuyRepository.getLanguageList();
        // The language row appears only when more than one language is available, so a null or
        // single-entry list hides it; showChangeLanguageDialog applies the same rule.
        viewBinding.llLanguage.setVisibility(list != null && list.size() > 1 ? View.VISIBLE : View.GONE);
        loadAccountState();
    }

    @Override
    protected void initEvents() {
        viewBinding.tvLogout.setOnClickListener(this::onLogoutClick);
        viewBinding.llAboutUs.setOnClickListener(this::onAboutUsClick);
        // The notification row and its switch both open the system notification settings, and
        // onResume re-reads the switch state when the user comes back.
        viewBinding.llNotification.setOnClickListener(this::onAgreementClick);
        viewBinding.switchNotification.setOnClickListener(this::onPrivacyClick);
        viewBinding.llClearCache.setOnClickListener(this::onClearCacheClick);
        // Tapping the version text opens the app's page in system settings.
        viewBinding.tvVersion.setOnClickListener(this::onSystemSettingsClick);
        viewBinding.tvLanguage.setOnClickListener(this::onLanguageClick);
        viewBinding.llDeleteAccount.setOnClickListener(this::onDeleteAccountClick);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setEmptyMessage(getString(R.string.about_empty_title));
    }

    @Override
    public void showData(Object data) {
        // Ignores data and only logs the user out of Sensors analytics.
        SensorsConfig.INSTANCE.logout();
    }

    @Override
    public void onAccountState(@NonNull StateBean state) {
        // Status 0 selects the delete label and any other value selects the cancel label; for
        // example, status 1 shows the cancel label and keeps the row visible. The stored value is
        // read later by onDeleteAccountClick.
        int status = accountStatus = state.getStatus();
        viewBinding.tvAccountStatus.setText(getString(status == 0 ? R.string.module_delete_account : R.string.module_cancel_delete_account));
        // 状态为 2 时隐藏注销入口
        viewBinding.llDeleteAccount.setVisibility(accountStatus != 2 ? View.VISIBLE : View.GONE);
    }

    private void loadAccountState() {
        // 获取注销状态
        accountPresenter = new DelAccountNoticePresenter();
        accountPresenter.attachView(this);
        accountPresenter.getAccountState(false);
    }

    @SensorsDataInstrumented
    private void onLogoutClick(View view) {
        // Logs out both locally and from analytics before closing; finish also applies the
        // pop-left transition.
        UserManager.getInstance().logout();
        SensorsConfig.INSTANCE.logout();
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onAgreementClick(View view) {
        AppUtil.openNotificationSettings(this);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onPrivacyClick(View view) {
        AppUtil.openNotificationSettings(this);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClearCacheClick(View view) {
        // Clears the cache, then shows a fixed zero size instead of measuring again with
        // getCacheSize.
        CacheUtils.clearCache(this);
        viewBinding.tvCacheSize.setText("0.0Byte");
        ToastUtils.showShort(getString(R.string.cache_msg));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onDeleteAccountClick(View view) {
        // Status 0 opens the notice screen to begin deletion; any other status asks for
        // confirmation in a dialog instead.
        if (accountStatus == 0) {
            Intent accountIntent = new Intent(this, DelAccountNoticeActivity.class);
            startActivity(accountIntent);
        } else {
            showDeleteAccountDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showDeleteAccountDialog() {
        CommonAlertFragment fragment = new CommonAlertFragment();
        fragment.setTitle(getString(R.string.module_dialog_sure_delete_account));
        fragment.setContent(getString(R.string.module_dialog_tip_delete_account));
        fragment.setCancelText(getString(R.string.module_b_cancel));
        fragment.setCancelTextColor(ContextCompat.getColor(this, R.color.module_recharge_button_grey));
        fragment.setConfirmText(getString(R.string.module_confirm_again));
        fragment.setConfirmTextColor(ContextCompat.getColor(this, R.color.white));
        fragment.setConfirmBackground(R.drawable.module_bg_delete_account);
        if (fragment.isAdded()) {
            fragment.dismiss();
        }
        // The listener receives the id of the clicked view, and only the confirm button triggers a
        // request; cancel does nothing.
        fragment.setButtonListener(this::onDelAccountDialogResult);
        fragment.show(this, "cancelDelAccount");
    }

    private void onDelAccountDialogResult(int id, Object[] params) {
        if (id == R.id.tv_confirm) {
            // Sends the deletion request with argument 0, and the outcome arrives in
            // onDelAccountResult.
            accountPresenter.delAccount(0);
        }
    }

    @SensorsDataInstrumented
    private void onSystemSettingsClick(View view) {
        openSystemSettings();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onAboutUsClick(View view) {
        ActivityUtils.startActivity(this, AboutUsActivity.class);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onLanguageClick(View view) {
        showChangeLanguageDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so this transition replaces the default one; logout and the
        // EventMessage handler both close the screen through here.
        ActivityAnimUtil.overrideTransition(this, R.anim.activity_pop_left_in, R.anim.activity_pop_left_out);
    }

    @Override
    public void onDelAccountResult(@NonNull StateBean state, int tag) {
        // Only a successful result shows the tip and reloads the state, which updates the label
        // and row visibility through onAccountState; a failed result changes nothing.
        if (state.isResult()) {
            ToastUtils.showShort(getString(R.string.module_renew_duration_tip));
            loadAccountState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelAccountRequestEvent(DelAccountRequestEvent event) {
        if (accountPresenter != null) {
            accountPresenter.getAccountState(false);
        }
    }

    /**
     * Delivered on the poster's thread with priority 100, so it runs before lower-priority
     * subscribers of the same thread mode.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 100)
    @Keep
    public void onEvent(EventMessage<Boolean> eventMessage) {
        if (eventMessage == null) {
            return;
        }
        // Only code 1 with a true payload closes the screen; a null data value fails on unboxing
        // before finish is reached.
        if (eventMessage.code == 1 && eventMessage.data) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Re-read on each resume so the switch follows changes made in system settings. The
            // state is also sent to analytics as a profile flag and as a yes/no pop-up event, and
            // any exception is printed without leaving the screen.
            boolean pushSwStatus = AppUtil.isNotificationEnabled(this);
            viewBinding.switchNotification.setChecked(pushSwStatus);
            SensorsConfig.INSTANCE.profileNotificationOpen(pushSwStatus);
            SensorsConfig.INSTANCE.trackPushPopUp(getString(pushSwStatus ? R.string.module_ok : R.string.module_no));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openSystemSettings() {
        AppUtil.openAppSettings(this);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    private void showChangeLanguageDialog() {
        List<LanguageItemBean> list = AutoBuyRepository.getLanguageList();
        // Returns without a dialog for a null, empty or single-language list.
        if (!ListUtils.isNotEmpty(list) || list.size() <= 1) {
            return;
        }
        ChangeLanguageFragment fragment = new ChangeLanguageFragment();
        if (fragment.isAdded()) {
            fragment.dismiss();
        }
        fragment.show(this, "changeLanguage");
    }
}
