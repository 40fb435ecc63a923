/*
 * Drives the profile tab. Click handlers open the account, history, wallet, reward, feedback,
 * writer and settings screens, and a UserPresenter fetches the user and the unread feedback count,
 * answering through the UserView callbacks. onVisible first paints from cached UserManager data
 * and then calls refreshUserInfo; the result arrives in onAccountInfoLoaded and is drawn by
 * showUserInfo. Pull-to-refresh and three event bus subscriptions trigger the same presenter
 * calls, and onRefreshComplete ends the refresh animation. onVisible reads the activity-scoped
 * SwitchPageViewModel, which initData creates, so initData has to run first.
 */
package com.talrenix.fendalin.view.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.github.landerix.user.AccountInfo;
import com.github.landerix.user.User;
import com.talrenix.fendalin.R;
import com.talrenix.fendalin.databinding.FragmentProfileBinding;
import com.talrenix.fendalin.view.actvitity.AccountManageActivity;
import com.talrenix.fendalin.view.actvitity.LoginActivity;
import com.talrenix.fendalin.view.actvitity.MoreSettingActivity;
import com.talrenix.fendalin.view.actvitity.RewardActivity;
import com.talrenix.pv.presenter.UserPresenter;
import com.talrenix.sensors.SensorsConfig;
import com.talrenix.sensors.base.BaseSensorsTrackCustomFragment;
import com.talrenix.ui.feedback.FeedBackActivity;
import com.talrenix.ui.main.history.ReadHistoryActivity;
import com.talrenix.ui.pay.PayActivity;
import com.talrenix.ui.wallet.UserWalletActivity;
import com.talrenix.ui.wallet.record.UserWalletRecordActivity;
import com.talrenix.ui.writer.BecomeWriterActivity;
import com.talrenix.viewmodel.SwitchPageViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.common.util.ActivityUtils;

import common.AppUtil;
import x7.AutoBuyRepository;
import common.RechargeTracker;

import b7.UserView;

import events.LoginStateEvent;
import events.FeedbackSentEvent;

import helper.PromoHelper;

import image.ImageLoader2;

import org.greenrobot.eventbus.Subscribe;

import event.EventMessage;

import navigation.ActivityStarter;

import org.greenrobot.eventbus.ThreadMode;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import user.UserManager;

import util.NetworkUtils2;
import e0.UserSession;

public class ProfileFragment extends BaseSensorsTrackCustomFragment<FragmentProfileBinding, UserPresenter>
        implements UserView {


    /**
     * Scoped to the host activity, so its target and current page values are shared with other
     * users of the same activity's provider.
     */
    private SwitchPageViewModel pageViewModel;

    public ProfileFragment() {
    }


    /**
     * Logged-out users go to the login screen and logged-in users to account management, each with
     * a different enter animation.
     */
    @SensorsDataInstrumented
    private void onAccountClick(View view) {
        if (!UserManager.getInstance().isLoggedIn()) {
            ActivityStarter.start(activity, LoginActivity.class);
            activity.overridePendingTransition(R.anim.activity_open, R.anim.activity_hold);
        } else {
            ActivityStarter.start(activity, AccountManageActivity.class);
            activity.overridePendingTransition(R.anim.activity_open_v, R.anim.activity_hold);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onReadHistoryClick(View view) {
        ActivityUtils.startActivity(activity, ReadHistoryActivity.class);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public boolean shouldShowToolbar() {
        return getRes().getBoolean(R.bool.should_show_toolbar);
    }

    @SensorsDataInstrumented
    private void onBonusClick(View view) {
        // performClick runs onRecordClick, so this opens the record screen and also records that
        // layout's click for analytics. The recharge-entry click below does the same.
        binding.content.recordLayout.performClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @SensorsDataInstrumented
    private void onRechargeClick(View view) {
        binding.content.recordLayout.performClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onBecomeWriterClick(View view) {
        ActivityUtils.startActivity(activity, BecomeWriterActivity.class);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onShareClick(View view) {
        // When no context is available, sharing is skipped, but the click is still tracked.
        if (getSafeContext() != null) {
            AppUtil.share(getSafeContext());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onFeedbackClick(View view) {
        ActivityUtils.startActivity(activity, FeedBackActivity.class);
        PromoHelper.onFeedbackOpened();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSettingsClick(View view) {
        ActivityUtils.startActivity(activity, MoreSettingActivity.class);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onWalletClick(View view) {
        ActivityUtils.startActivity(activity, UserWalletActivity.class);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onBalanceClick(View view) {
        ActivityUtils.startActivity(activity, UserWalletActivity.class);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onRecordClick(View view) {
        // Three clicks arrive here: a direct tap on the record layout, and the bonus and
        // recharge-entry clicks through performClick.
        UserWalletRecordActivity.start(activity, 2);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onPayClick(View view) {
        PayActivity.start(activity);
        // After the pay screen is started, the top-up context is set with three empty fields and
        // "me" as the last value.
        SensorsConfig.INSTANCE.setTopUpContext("", "", "", "me");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onRewardClick(View view) {
        // The dismissed flag is written only the first time, while the dot is hidden on every
        // click.
        if (!AutoBuyRepository.isRewardDotDismissed()) {
            //标记奖励红点已读
            AutoBuyRepository.dismissRewardDot();
        }
        binding.content.rewardDot.setVisibility(View.GONE);
        ActivityUtils.startActivity(activity, RewardActivity.class);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * A null user leaves the views untouched and is not saved. When logged in, the avatar is
     * reloaded only if its URL differs from the one UserManager holds, and an empty URL shows a
     * gray circle. When logged out, the name reads as the anonymous label plus the account id.
     * Coins and bonus are formatted in both cases, and the user is saved last, so the next
     * comparison runs against this user.
     */
    @SuppressLint("SetTextI18n")
    private void showUserInfo(User user) {
        if (user == null) {
            return;
        }
        if (UserManager.getInstance().isLoggedIn()) {
            binding.content.tvNickname.setText(user.nickname);

            if (!TextUtils.equals(user.avatar, UserManager.getInstance().getAvatar())) {
                if (TextUtils.isEmpty(user.avatar)) {
                    binding.content.ivAvatar.setImageResource(R.drawable.bg_shape_gray_circle);

                } else {
                    ImageLoader2.load(binding.content.ivAvatar, user.avatar, binding.content.ivAvatar.getDrawable());
                }
            }

        } else {
            binding.content.ivAvatar.setImageResource(R.drawable.bg_shape_gray_circle);
            binding.content.tvNickname.setText(getResString(R.string.anonymous) + " "
                    + user.account_id);
        }
        binding.content.tvCoins.setText(AppUtil.formatAmount(user.coins));
        binding.content.tvBonus.setText(AppUtil.formatAmount(user.bonus));
        UserManager.getInstance().saveUser(user);
    }

    /**
     * Fetches only while the page is visible. Calls made while it is hidden are dropped, and the
     * next onVisible fetches instead.
     */
    private void refreshUserInfo() {
        if (!isPageVisible()) {
            return;
        }
        presenter.getUserInfo();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onVisible() {
        super.onVisible();

        // The header is painted from cached data before the network result arrives. If there is no
        // session account id, the nickname is left as it was.
        if (!UserManager.getInstance().isLoggedIn()) {
            if (!TextUtils.isEmpty(UserSession.getAccountId())) {
                binding.content.tvNickname.setText(getResString(R.string.anonymous) + " " + UserSession.getAccountId());
            }
            binding.content.ivAvatar.setImageResource(R.drawable.bg_shape_gray_circle);
            binding.content.loginTip.setVisibility(View.VISIBLE);

        } else {
            if (TextUtils.isEmpty(UserManager.getInstance().getAvatar())) {
                binding.content.ivAvatar.setImageResource(R.drawable.bg_shape_gray_circle);
            } else {
                ImageLoader2.load(binding.content.ivAvatar, UserManager.getInstance().getAvatar(), binding.content.ivAvatar.getDrawable());
            }
            binding.content.loginTip.setVisibility(View.GONE);
        }
        // The refresh runs after the cached paint, so the fetched user overwrites it when it
        // arrives.
        refreshUserInfo();
        // Registers this page, by its localized title and class name, as the current page for
        // recharge tracking.
        RechargeTracker.getInstance().setCurrentPage(getResString(R.string.me), ProfileFragment.class.getSimpleName());
        // The target page is converted to an Integer and compared by equals, so a null current
        // value counts as different. The view model is set only when the two differ.
        if (!Integer.valueOf(pageViewModel.getTargetPage()).equals(pageViewModel.getCurrentPage().getValue())) {
            pageViewModel.setCurrentPage(pageViewModel.getTargetPage());
        }
    }


    @Override
    public void onAccountInfoLoaded(AccountInfo info) {
        // Saved after showUserInfo, whose avatar comparison needs the previously stored user.
        showUserInfo(info.user);
        UserManager.getInstance().saveUser(info.user);
    }

    @Override
    protected void initData() {
        // The host is cast to FragmentActivity for an activity-scoped provider, which throws
        // ClassCastException if the host is not one.
        pageViewModel = new ViewModelProvider((FragmentActivity) activity).get(SwitchPageViewModel.class);
        // The reward dot stays visible until dismissRewardDot has been stored.
        binding.content.rewardDot.setVisibility(AutoBuyRepository.isRewardDotDismissed() ? View.GONE : View.VISIBLE);
        presenter.getUnReadFeedback();
    }

    @Override
    protected void initListener() {
        binding.content.accountLayout.setOnClickListener(this::onAccountClick);
        binding.content.historyLayout.setOnClickListener(this::onReadHistoryClick);
        binding.content.writerLayout.setOnClickListener(this::onBecomeWriterClick);
        binding.content.shareLayout.setOnClickListener(this::onShareClick);
        binding.content.feedbackLayout.setOnClickListener(this::onFeedbackClick);
        binding.content.settingsLayout.setOnClickListener(this::onSettingsClick);
        binding.content.walletLayout.setOnClickListener(this::onWalletClick);
        binding.content.balanceLayout.setOnClickListener(this::onBalanceClick);
        binding.content.rechargeButton.setOnClickListener(this::onPayClick);
        binding.content.rewardLayout.setOnClickListener(this::onRewardClick);
        binding.content.recordLayout.setOnClickListener(this::onRecordClick);
        binding.content.tvBonus.setOnClickListener(this::onBonusClick);
        binding.content.recordEntry.setOnClickListener(this::onRechargeClick);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Without a connection, the refresh animation ends at once and a network error toast is
        // shown near the top. With a connection, the animation keeps running until
        // onRefreshComplete runs.
        if (NetworkUtils2.isConnected(activity)) {
            presenter.getUserInfo();
            presenter.getUnReadFeedback();
        } else {
            binding.refreshLayout.finishRefresh();
            showToastAtTop(getResString(R.string.network_error), Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile;
    }


    /**
     * Handles LoginStateEvent. A successful one fetches the user directly, without the visibility
     * check in refreshUserInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCoinSuccess(LoginStateEvent event) {
        if (event.isSuccess()) {
            presenter.getUserInfo();
        }
    }

    /**
     * Priority 98 orders this handler among other subscribers of the same event type, and POSTING
     * runs it on the poster's thread. Only type 1 with a true payload triggers a refresh. The
     * payload is unboxed, so a null data field throws a NullPointerException.
     */
    @Subscribe(priority = 98, threadMode = ThreadMode.POSTING)
    @Keep
    public void onEvent(EventMessage<Boolean> eventMessage) {
        if (eventMessage == null) {
            return;
        }
        switch (eventMessage.type) {

            case 1:
                if (eventMessage.data) {
                    refreshUserInfo();
                    presenter.getUnReadFeedback();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendFeedbackSuccessEvent(FeedbackSentEvent event) {
        presenter.getUnReadFeedback();
    }

    @Override
    public void onUnreadCountChanged(int len) {
        // Any positive count shows the feedback dot; zero or a negative count hides it.
        binding.content.feedbackDot.setVisibility(len > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefreshComplete() {
        binding.refreshLayout.finishRefresh();
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }
}
