/*
 * Shows the payment panel for a locked chapter inside the reader and runs the top-up and unlock
 * flows behind it. bindChapter stores the chapter and its pay intro, and refreshPanel then shows
 * one of two layouts: a single purchase button, or a top-up section with a recharge-amount list, a
 * payment-method group and a top-up button. Top-up takes one of two paths: in-app billing through
 * PayHelper when payType is 1, or otherwise a server order that opens a web payment page. Billing
 * success, a matching OrderPaidEvent and a finished pending-retry dialog each call payChapter,
 * which spends coins on the chapter and posts the unlocked text over EventBus. The inner adapter
 * owns the rule list and writes the chosen rule back into selectedRule, and bindChapter must run
 * before any click because most handlers read currentChapter and chapterIntro.
 */
package com.talrenix.ui.read;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c0.ApiCallback;

import com.fendalin.baselibrary.base.fragment.BaseDialogFragment;
import com.fendalin.baselibrary.request.ApiException;
import com.fendalin.baselibrary.request.HttpResult;
import com.blankj.utilcode.util.ToastUtils;
import com.github.landerix.database.table.BookChapter;
import com.github.landerix.enumclz.PageAnimMode;
import com.github.landerix.model.ChapterIntroBean;
import com.github.landerix.zhifu.PayResultBean;
import com.github.landerix.zhifu.RechargeOrderBean;
import navigation.Navigator;
import com.talrenix.fendalin.view.fragment.RechargePendingRetryFragment;
import com.talrenix.fendalin.view.fragment.RestoreTipFragment;
import com.talrenix.pv.presenter.AutoPayPresenter;
import com.talrenix.pv.presenter.PayPresenter;
import com.talrenix.pv.presenter.PurchasePresenter;
import com.talrenix.reader.reading.ReadActivity;
import com.talrenix.sensors.SensorsConfig;
import com.talrenix.ui.pay.PayActivity;
import com.talrenix.ui.pay.PayPalWebViewActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import util.AppContextProvider;
import utils.EventBusUtils;
import utils.DensityUtils;
import util.FastClickGuard;
import util.ListUtils;
import util.NetworkUtils2;
import e0.UserSession;

import settings.ReadSettings;

import g7.PayGlobals;

import app.promo.LoadingDialogHelper;
import app.promo.RechargeRetryManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import log.Logger;

import chapter.ChapterManager;

import event.PayCancelEvent;
import payevent.UnRegisterEvent;

import payevent.OrderPaidEvent;

import app.obvano.FacebookController;

import payment.PayCallback;
import payment.PayHelper;

import x7.AutoBuyRepository;
import common.RechargeTracker;

import user.UserManager;
import config.AppConfig;

import readevent.BookChapterEvent;

import style.PageStyle;

public class ReadPayView extends LinearLayout {
    /**
     * Inflated with a null parent, so the layout root's own layout_* attributes are dropped and
     * addView gives it default LinearLayout params.
     */
    private View rootView;
    private final TextView priceView;
    private final TextView originalPriceView;
    private final TextView bonusView;
    private final RecyclerView rechargeList;
    private final ImageView autoBuyIcon;
    private final TextView moreAmountsView;
    private final View topUpButton;
    private final ReadPayMethodGroup payMethodGroup;
    private final ViewGroup notEnoughGroup;
    private final TextView purchaseNowView;
    private final ImageView themeIcon;
    private final ViewGroup backgroundContainer;

    /**
     * Used only by getPayRule; createWebPayOrder builds a separate presenter for each order.
     */
    private PayPresenter payPresenter;
    private final ReadPayRecyclerViewAdapter rechargeAdapter;

    /**
     * The rule that a top-up charges for. It is written by the adapter's selection callback
     * through bindRechargeRule, by refreshPanel's first-rule default and by the adapter's
     * setRules, and it is read by both payment paths.
     */
    private ChapterIntroBean.RechargeRulesBean selectedRule;

    /**
     * Defaults to on, but refreshPanel replaces it with the value stored for the book.
     * setWalletAutoPay sends it to the server as 1 or 0.
     */
    private boolean autoBuyEnabled = true;
    int pendingState = 0;
    /**
     * 1 routes onTopUpClick to in-app billing, and any other value routes it to a web order. The
     * payment-method group changes it, and so does setRules when the user has never paid.
     */
    private int payType = 1;
    /**
     * This field and the next two are set only in bindChapter and stay null until then.
     */
    private BookChapter currentChapter = null;
    private ChapterIntroBean chapterIntro = null;
    private String sourceTag;

    /**
     * Host callback that is told about touches and about any change to the panel's visible
     * content. It is null until bindChapter runs.
     */
    private PayViewListener viewListener;
    TextView freeCoinsView;

    /**
     * Inflates the panel, wires the recycler, the click handlers and the payment-method callbacks,
     * and subscribes this view to EventBus. The subscription lasts until an UnRegisterEvent
     * arrives.
     */
    @SuppressLint("SetTextI18n")
    public ReadPayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips its own drawing by default, and this lets onDraw and the
        // postInvalidate in bindChapter take effect.
        setWillNotDraw(false);
        EventBusUtils.register(this);
        rootView = LayoutInflater.from(context).inflate(R.layout.reading_pay_ap, null);
        this.addView(rootView);
        payPresenter = new PayPresenter();

        priceView = rootView.findViewById(R.id.priceView);
        originalPriceView = rootView.findViewById(R.id.originalPriceView);
        bonusView = rootView.findViewById(R.id.bonusView);
        autoBuyIcon = rootView.findViewById(R.id.autoBuyIcon);
        themeIcon = rootView.findViewById(R.id.themeIcon);
        backgroundContainer = rootView.findViewById(R.id.backgroundContainer);
        topUpButton = rootView.findViewById(R.id.topUpButton);
        moreAmountsView = rootView.findViewById(R.id.moreAmountsView);
        freeCoinsView = rootView.findViewById(R.id.freeCoinsView);
        purchaseNowView = rootView.findViewById(R.id.purchaseNowView);
        notEnoughGroup = rootView.findViewById(R.id.not_enough_group);
        payMethodGroup = rootView.findViewById(R.id.pay_group);

        // Kept only as a local and captured by the adapter callback, which writes the selected
        // rule's price text into it rather than into the priceView field.
        TextView productPrizeView = rootView.findViewById(R.id.productPrize);

        rechargeList = rootView.findViewById(R.id.rechargeList);
        // Allowed because the list is a fixed horizontal strip whose size does not depend on its
        // content.
        rechargeList.setHasFixedSize(true);
        rechargeList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rechargeList.addItemDecoration(new ReadPayDecoration());
        // Change animations are off because every selection calls notifyDataSetChanged, and
        // animating that would make all items flash.
        if (rechargeList.getItemAnimator() != null) {
            ((DefaultItemAnimator) rechargeList.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // When the user taps an amount, the adapter reports that rule here, and bindRechargeRule
        // stores it and updates the price text.
        rechargeAdapter = new ReadPayRecyclerViewAdapter(context, rule -> bindRechargeRule(productPrizeView, context, rule));
        rechargeList.setAdapter(rechargeAdapter);

        bindClickListeners();

        // 监听滚动事件
        rechargeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll step, however small, tells the host that the panel's content has
                // changed.
                if (viewListener != null) viewListener.onContentChanged();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Picking a new method reloads the recharge rules for it, unless the group reports that a
        // payment is in progress.
        payMethodGroup.setOnPayMethodChangeListener((payType, isPaying) -> onPayTypeChanged(payType, isPaying));
        payMethodGroup.setOnHorizontalScrollListener(() -> onContentScrolled());

        rootView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (viewListener != null) viewListener.onTouchEvent(event);
                // Returns false so the touch still reaches the child views and their click
                // handlers; the host only observes the event.
                return false;
            }
        });
    }

    /**
     * True only when the host is a ReadActivity that is neither finishing nor destroyed. Dialogs
     * and navigation are guarded by this check.
     */
    private boolean isActivityAlive() {
        return getContext() instanceof ReadActivity && !((ReadActivity) getContext()).isFinishing() && !((ReadActivity) getContext()).isDestroyed();
    }

    /**
     * Web payment path: does nothing without a selected rule and a chapter. On failure it
     * re-enables the top-up button. On success with a non-empty approvalUrl it opens the web
     * payment page with the rule id, payType, book id and that URL. If the activity is gone or the
     * URL is empty, it only logs, and the button stays disabled until a PayCancelEvent arrives.
     */
    private void createWebPayOrder() {
        if (selectedRule == null || currentChapter == null) return;

        showLoadingSafely();

        Logger.log("ReadPayView", "createOrder--> bookChapterIndex: " + currentChapter.getIndex());
        // The rule id is turned into a string by concatenation. PayGlobals.rechargeSource tags
        // where the recharge started.
        new PayPresenter().rechargeOrder2(
                selectedRule.id + "",
                payType,
                currentChapter.book_id,
                PayGlobals.rechargeSource,
                "",
                "",
                new ApiCallback<RechargeOrderBean>() {
                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        Logger.log("ReadPayView", "createOrder--> onFail, " + e.getMessage());
                        topUpButton.setEnabled(true);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(HttpResult httpResult, RechargeOrderBean response) {
                        hideLoading();
                        if (isActivityAlive() && !TextUtils.isEmpty(response.approvalUrl)) {
                            Logger.log("ReadPayView", "createOrder--> onSuccess, " + currentChapter.getIndex() + ", goto WebViewPayActivity");
                            // 跳转WebPay网页
                            PayPalWebViewActivity.Launcher.start(
                                    getContext(),
                                    String.valueOf(selectedRule.id),
                                    payType,
                                    currentChapter.getBook_id(),
                                    response.approvalUrl
                            );
                            topUpButton.setEnabled(true);
                        } else {
                            Logger.log("ReadPayView", "createOrder--> onSuccess, but activity not alive or approvalUrl isEmpty.");
                        }
                    }
                }
        );
    }

    /**
     * Closes every DialogFragment in the reader's fragment manager. dismissAllowingStateLoss
     * avoids the exception a normal dismiss throws after the state has been saved.
     */
    private void dismissDialogs() {
        if (isActivityAlive()) {
            List<Fragment> fragments = ((ReadActivity) getContext()).getSupportFragmentManager().getFragments();
            if (ListUtils.isNotEmpty(fragments)) {
                for (Fragment f : fragments) {
                    if (f instanceof DialogFragment) {
                        ((DialogFragment) f).dismissAllowingStateLoss();
                    }
                }
            }
        }
    }

    /**
     * In-app billing path through PayHelper. It needs selectedRule and currentChapter to be
     * non-null, and onSuccess also reads chapterIntro.purchaseRule. The top activity is passed
     * because billing needs a foreground activity. When billing succeeds, the new coins are spent
     * on the current chapter through payChapter, and then the analytics result is recorded.
     */
    private void payWithGoogle() {
        showLoadingSafely();

        PayHelper.getInstance().recharge(AppConfig.getInstance().getTopActivity(),
                UserSession.getUserId(),
                selectedRule.id + "",
                1,
                selectedRule.platformProductId,
                selectedRule.platformProductId,
                selectedRule.rechargeFace,
                selectedRule.rechargeMoney,
                selectedRule.productPrice,
                currentChapter.book_id,
                PayGlobals.rechargeSource,
                "",
                "",
                new PayCallback() {
                    // 下单成功后回传的订单
                    RechargeOrderBean latestOrder = null;

                    @Override
                    public void onSuccess() {
                        hideLoading();
                        topUpButton.setEnabled(true);
                        // Billing only adds coins, so this second request is what actually unlocks
                        // the chapter, using the intro's purchase rule and price.
                        payChapter(currentChapter, currentChapter.book_id, currentChapter.getChapter_id(), chapterIntro.purchaseRule.id, chapterIntro.csNeedPay, chapterIntro.price);
                        if (latestOrder != null) {
                            SensorsConfig.instance.trackRechargeResult(
                                    currentChapter.getCom_book_id(),
                                    "book",
                                    latestOrder.orderNo,
                                    true,
                                    "",
                                    selectedRule.rechargeMoney,
                                    selectedRule.rechargeFace,
                                    selectedRule.rechargeGive,
                                    "google pay",
                                    latestOrder.primaryAmount,
                                    latestOrder.primaryGiveAmount,
                                    latestOrder.primaryActivityAmount);
                        }
                    }

                    @Override
                    public void onOrderCreated(RechargeOrderBean rechargeOrderBean) {
                        this.latestOrder = rechargeOrderBean;
                        if (latestOrder != null) {
                            SensorsConfig.instance.trackRechargeOrder(
                                    currentChapter.getCom_book_id(),
                                    "book",
                                    latestOrder.orderNo,
                                    selectedRule.rechargeMoney,
                                    selectedRule.rechargeFace,
                                    selectedRule.rechargeGive,
                                    "google pay",
                                    (UserManager.getInstance().getUser() == null || UserManager.getInstance().getUser().is_paying == 0),
                                    latestOrder.primaryAmount,
                                    latestOrder.primaryGiveAmount,
                                    latestOrder.primaryActivityAmount);
                        }
                    }

                    // The UI is reset on the main thread unless the error is a purchase-pending
                    // one for a different order. A pending error is handled only when
                    // RechargeRetryManager's pending order number equals this order's number and
                    // its trade number equals the rule's platformProductId. Otherwise the loading
                    // dialog stays up. Code 20029 opens the pending-retry dialog and code 3 opens
                    // the restore tip. showApiError runs for every error.
                    @Override
                    public void onError(int code, String errMsg) {
                        // 非待确认错误码，或待确认订单与当前订单一致时才处理
                        if (!ApiException.isPurchasePending(code)
                                || (selectedRule != null
                                && latestOrder != null
                                && TextUtils.equals(RechargeRetryManager.pendingOrderNo, latestOrder.orderNo)
                                && TextUtils.equals(RechargeRetryManager.pendingTradeNo, selectedRule.platformProductId))
                        ) {
                            AppContextProvider.runOnMainThread(() -> {
                                hideLoading();
                                topUpButton.setEnabled(true);
                                if (code == 20029) {
                                    showRechargePendingRetry();
                                } else if (code == 3) {
                                    showRestoreTip();
                                }
                            });
                        }
                        showApiError(new ApiException(code, errMsg));
                        if (latestOrder != null) {
                            SensorsConfig.instance.trackRechargeResult(
                                    currentChapter.getCom_book_id(),
                                    "book",
                                    latestOrder.orderNo,
                                    false,
                                    errMsg,
                                    selectedRule.rechargeMoney,
                                    selectedRule.rechargeFace,
                                    selectedRule.rechargeGive,
                                    "google pay",
                                    latestOrder.primaryAmount,
                                    latestOrder.primaryGiveAmount,
                                    latestOrder.primaryActivityAmount);
                        }
                    }
                });
    }

    private void bindClickListeners() {
        rootView.findViewById(R.id.bottomLeft).setOnClickListener(v -> onAutoPurchaseClick(v));
        topUpButton.setOnClickListener(v -> onTopUpClick(v));
        moreAmountsView.setOnClickListener(v -> onMoreAmountsClick(v));
        purchaseNowView.setOnClickListener(v -> onPurchaseNowClick(v));
        freeCoinsView.setOnClickListener(v -> onFreeCoinsClick(v));
    }

    /**
     * 自动购买
     */
    @SensorsDataInstrumented
    private void onAutoPurchaseClick(View view) {
        Logger.log("ReadPayView", "Click Auto-purchase next chapter.");
        if (viewListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        if (autoBuyEnabled) {
            // 关闭自动购买
            autoBuyIcon.setBackgroundResource(R.drawable.pay_auto_normal);
            autoBuyEnabled = false;
        } else {
            // 开启自动购买
            autoBuyIcon.setBackgroundResource(R.drawable.pay_auto_checked);
            autoBuyEnabled = true;
        }
        // Uses the company book id, falling back to book_id when that is empty. The flag passed is
        // the inverse of the new state.
        SensorsConfig.instance.trackOpenAutoUnlock(
                TextUtils.isEmpty(currentChapter.getCom_book_id()) ? currentChapter.book_id : currentChapter.getCom_book_id(),
                !autoBuyEnabled);

        // 记录自动购买开关状态
        if (currentChapter != null) {
            AutoBuyRepository.setAutoBuy(currentChapter.book_id, autoBuyEnabled);
            setWalletAutoPay(currentChapter.book_id);
        }

        // Called without a null check because the early return above guarantees a listener.
        viewListener.onContentChanged();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 充值并解锁
     */
    @SensorsDataInstrumented
    private void onTopUpClick(View view) {
        // A second tap within 1500 ms is ignored, so a double tap cannot start two orders.
        if (FastClickGuard.isFastClick(1500)) {
            Logger.log("ReadPayView", "Click top_up_and_purchase--> in fast click, return!");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (selectedRule == null) {
            Logger.log("ReadPayView", "Click top_up_and_purchase--> chosePayBean is null, return!");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (payType == 1) {
            Logger.log("ReadPayView", "Click top_up_and_purchase--> googlePay(), bookChapterIndex: " + (currentChapter == null ? 0 : currentChapter.getIndex()));
            payWithGoogle();
        } else {
            if (currentChapter != null) {
                Logger.log("ReadPayView", "Click top_up_and_purchase--> WebPay, bookChapterIndex:" + currentChapter.getIndex());
                // Remembers which chapter is being paid on the web so that onPaySuccess can match
                // the later OrderPaidEvent to this panel.
                PayGlobals.payingChapterId = currentChapter.getChapter_id();
                SensorsConfig.instance.setSourcePage(currentChapter.getCom_book_id());
                // 启动web支付
                createWebPayOrder();
            } else {
                Logger.log("ReadPayView", "Click top_up_and_purchase--> bookChapter is null.");
            }
        }
        // Disabled once either flow starts. It is re-enabled by the flow's callbacks or by
        // onCancelPay.
        topUpButton.setEnabled(false);
        SensorsConfig.instance.trackPageElementClick("reader_pay_page", "chapter_top_up", "16", "");
        SensorsConfig.instance.setTopUpContext("", "", "", "reader");
        // Tracking errors are caught so that they cannot break the click after the payment has
        // already started.
        try {
            if (selectedRule != null) {
                FacebookController.getInstance().trackAddToCart(selectedRule.rechargeMoney);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 查看充值更多金额
     */
    @SensorsDataInstrumented
    private void onMoreAmountsClick(View view) {
        // Opens the full recharge page with the current rule id as the recommended amount. This
        // needs selectedRule to be set whenever chapterIntro is.
        if (chapterIntro == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // 查看更多充值金额
        Logger.log("ReadPayView", "Click more_top_up_amounts.");
        PayActivity.startWithRecommend(AppConfig.getInstance().getTopActivity(), selectedRule.id);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 购买单章
     */
    @SensorsDataInstrumented
    private void onPurchaseNowClick(View view) {
        // Connectivity is checked first, so without network only a toast is shown and nothing else
        // runs.
        if (!NetworkUtils2.isConnected(purchaseNowView.getContext())) {
            ToastUtils.showShort(getContext().getString(R.string.no_network));
            Logger.log("ReadPayView", "Click purchase_now--> Net Available!");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        // All three values are needed to build the purchase request below.
        if (chapterIntro == null || currentChapter == null || chapterIntro.purchaseRule == null) {
            Logger.log("ReadPayView", "Click purchase_now--> bean is null!");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        Logger.log("ReadPayView", "Click purchase_now--> payChapter()");
        payChapter(currentChapter, currentChapter.book_id, currentChapter.getChapter_id(), chapterIntro.purchaseRule.id, chapterIntro.csNeedPay, chapterIntro.price);
        SensorsConfig.instance.trackPageElementClick("reader_pay_page", "pay_button", "18", "");

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 免费金币
     */
    @SensorsDataInstrumented
    private void onFreeCoinsClick(View view) {
        // Opens the in-app reward route by appending "reward/" and the company book id to
        // Navigator.baseUrl.
        Logger.log("ReadPayView", "Click get_free_coins.");
        Navigator.navigate(getContext(), Navigator.baseUrl + "reward/" + currentChapter.getCom_book_id());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Receives the adapter's selection and stores it even when it is null. The bonus format is
     * used only when rechargeGive > 0. For example, rechargeFace 500 with rechargeGive 50 fills
     * pay_bonus_price_format with 500 and 50, while rechargeGive 0 fills pay_price_format with
     * just 500.
     */
    private void bindRechargeRule(TextView priceView, Context ctx, ChapterIntroBean.RechargeRulesBean rule) {
        this.selectedRule = rule;
        if (rule != null) {
            if (rule.rechargeGive > 0) {
                priceView.setText(ctx.getString(R.string.pay_bonus_price_format, rule.rechargeFace, selectedRule.rechargeGive));
            } else {
                priceView.setText(ctx.getString(R.string.pay_price_format, rule.rechargeFace));
            }
        }
        viewListener.onContentChanged();
    }

    /**
     * The new type is stored in every case, but the rules are refetched only when no payment is in
     * progress.
     */
    private void onPayTypeChanged(int type, boolean isPaying) {
        payType = type;
        if (!isPaying) getPayRule();
    }

    private void onContentScrolled() {
        if (viewListener != null) viewListener.onContentChanged();
    }

    /**
     * Passes the error to ReadActivity.onLoadError, but only while the activity is alive.
     */
    private void showApiError(ApiException e) {
        if (getContext() instanceof ReadActivity &&
                !((ReadActivity) getContext()).isFinishing() && !((ReadActivity) getContext()).isDestroyed()) {
            ((ReadActivity) getContext()).onLoadError(e);
        }
    }

    /**
     * Spends coins on one chapter. It returns early if the activity is finishing or if the
     * chapter, book id or chapter id is missing. The current auto-buy flag is sent to the server
     * before the purchase. On success with content, the chapter is rewritten in place and
     * broadcast. On failure, the reader reloads the chapter so it shows the server's current lock
     * state.
     */
    private void payChapter(BookChapter bookChapter, String bookId, String chapterId, int ruleId, int needPay, int price) {
        if (getContext() instanceof Activity && (((Activity) getContext()).isFinishing() || ((Activity) getContext()).isDestroyed())) {
            Logger.log("ReadPayView", "payChapter-> Activity isFinishing");
            return;
        }

        if (bookChapter == null || TextUtils.isEmpty(bookId) || TextUtils.isEmpty(chapterId)) {
            Logger.log("ReadPayView", "payChapter-> bookChapter or bid or cid, is null.");
            return;
        }

        // Sent on every purchase, so the server's auto-buy setting follows the toggle even if the
        // user never tapped it.
        setWalletAutoPay(bookId);

        showLoadingSafely();

        Logger.log("ReadPayView", "purchaseChapter request, bookChapterIndex: " + bookChapter.getIndex());
        new PurchasePresenter().purchaseChapter(bookId, chapterId, ruleId, new ApiCallback<PayResultBean>() {
            @Override
            public void onSuccess(HttpResult httpResult, PayResultBean response) {
                hideLoading();

                if (response != null) {
                    Logger.log("ReadPayView", "purchaseChapter request--> success. " + response.toString());
                    FacebookController.getInstance().trackSpendCredits(AppConfig.getInstance().getTopActivity(), bookId, chapterId, ruleId);
                    RechargeTracker.getInstance().trackChapterUnlock(bookChapter.getTitle(),
                            price,
                            bookId,
                            sourceTag,
                            "Book",
                            1,
                            bookChapter.getIndex(),
                            bookChapter.getIndex());
                    // Only the first download entry is used; its URL and text become the chapter's
                    // content.
                    if (response.downloadUrls.size() > 0) {
                        saveDownloadedChapter(bookChapter, response.downloadUrls.get(0).url, response.downloadUrls.get(0).chapterContent);
                    }
                    ToastUtils.showShort(getContext().getString(R.string.home_pay_success));
                    // ChapterManager is also told about the purchase, in addition to the event
                    // posted by saveDownloadedChapter.
                    ChapterManager.getInstance().onChapterPurchased(bookChapter);
                } else {
                    Logger.log("ReadPayView", "purchaseChapter request--> finish, response is null.");
                    ToastUtils.showShort(getContext().getString(R.string.home_pay_failed));
                }
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                Logger.log("ReadPayView", "purchaseChapter request-->fail, " + e.getMessage());
                hideLoading();
                ToastUtils.showShort(getContext().getString(R.string.home_pay_failed));
                showApiError(e);
                reloadChapter(chapterId);
            }
        });
    }

    /**
     * Asks ReadActivity to jump to the given chapter id, but only while the activity is alive.
     */
    private void reloadChapter(String chapterJumpTo) {
        if (getContext() instanceof ReadActivity && !((ReadActivity) getContext()).isFinishing() && !((ReadActivity) getContext()).isDestroyed()) {
            ((ReadActivity) getContext()).searchInChapter(chapterJumpTo);
        }
    }

    /**
     * Mutates the chapter object in place: it drops the pay intro, marks the chapter free, stores
     * the URL and text, and then posts a BookChapterEvent so subscribers get the unlocked content.
     */
    private void saveDownloadedChapter(BookChapter bookChapter, String url, String chapterContent) {
        bookChapter.introBean = null;
        bookChapter.setFree(true);
        bookChapter.setUrl(url);
        bookChapter.setTxt(chapterContent);
        BookChapterEvent bookChapterEvent = new BookChapterEvent(bookChapter);
        EventBusUtils.post(bookChapterEvent);
    }

    /**
     * Closes all open dialogs so that the restore tip is shown alone. On OK it resets
     * PayGlobals.restoreFlag to 0, which makes refreshPanel show the payment-method group again.
     * It also reloads the current chapter unless the user now has is_paying == 1.
     */
    private void showRestoreTip() {
        dismissDialogs();
        if (isActivityAlive()) {
            RestoreTipFragment dialog = RestoreTipFragment.newInstance(1);
            if (dialog.isAdded()) dialog.dismiss();
            dialog.setActionListener(new BaseDialogFragment.ActionListener() {
                @Override
                public void onAction(int actionId, Object... args) {
                    if (actionId == R.id.ok) {
                        PayGlobals.restoreFlag = 0;
                        boolean recoveryFinished = UserManager.getInstance().getUser() != null && UserManager.getInstance().getUser().is_paying == 1;
                        if (!recoveryFinished && currentChapter != null) reloadChapter(currentChapter.getChapter_id());
                    }
                }
            });
            dialog.show(getContext(), "restoreTip");
        }
    }

    /**
     * Shows the pending-recharge retry dialog. When the retry finishes, it spends coins on the
     * current chapter using the same intro rule and price as the billing success path.
     */
    private void showRechargePendingRetry() {
        if (getContext() instanceof Activity) {
            RechargePendingRetryFragment fragment = RechargePendingRetryFragment.newInstance();
            if (fragment.isAdded()) fragment.dismiss();
            fragment.setRetryListener(new RechargePendingRetryFragment.RetryListener() {
                @Override
                public void onRetryFinished() {
                    payChapter(currentChapter, currentChapter.book_id, currentChapter.getChapter_id(), chapterIntro.purchaseRule.id, chapterIntro.csNeedPay, chapterIntro.price);
                }
            });
            fragment.show(getContext(), "rechargePendingRetry");
        }
    }

    /**
     * Redraws the panel from chapterIntro and the stored auto-buy flag. When chapterIntro is null,
     * only the auto-buy icon changes. When notEnough is true, it shows the top-up section,
     * preselects the first rule and loads the rule list. Otherwise it shows only the purchase
     * button.
     */
    @SuppressLint("SetTextI18n")
    private void refreshPanel() {
        if (currentChapter != null) {
            this.autoBuyEnabled = AutoBuyRepository.isAutoBuy(currentChapter.book_id);
        }
        autoBuyIcon.setBackgroundResource(autoBuyEnabled ? R.drawable.pay_auto_checked : R.drawable.pay_auto_normal);

        if (chapterIntro != null) {
            priceView.setText(
                    getContext().getString(R.string.pay_coin_str) +
                            " " + getContext().getString(R.string.pay_price_format, chapterIntro.price));
            // The original price is shown only when it differs from the current price. For
            // example, price 30 with originalPrice 50 shows a struck-through 50, while 30 and 30
            // hide it.
            originalPriceView.setVisibility(chapterIntro.originalPrice == chapterIntro.price ? GONE : VISIBLE);
            originalPriceView.setText(getContext().getString(R.string.pay_price_format, chapterIntro.originalPrice));
            // setFlags replaces all paint flags, so anti-aliasing is set again together with the
            // strike-through.
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            bonusView.setText(getContext().getString(R.string.pay_content_str, chapterIntro.conins, chapterIntro.bonus));
            if (chapterIntro.notEnough) {
                notEnoughGroup.setVisibility(VISIBLE);
                if (ListUtils.isNotEmpty(chapterIntro.rechargeRules)) {
                    // This default can be replaced inside setRules by a rule marked checked.
                    selectedRule = chapterIntro.rechargeRules.get(0);
                    rechargeAdapter.setRules(chapterIntro.rechargeRules);
                }
                topUpButton.setVisibility(VISIBLE);
                purchaseNowView.setVisibility(GONE);
                // Visible when the user has paid before or when restoreFlag is 0.
                payMethodGroup.setVisibility(chapterIntro.isPaying == 1 || PayGlobals.restoreFlag == 0 ? VISIBLE : GONE);
                payMethodGroup.setPlatforms(chapterIntro.payList);
            } else {
                notEnoughGroup.setVisibility(GONE);
                topUpButton.setVisibility(GONE);
                moreAmountsView.setVisibility(GONE);
                purchaseNowView.setVisibility(VISIBLE);
                payMethodGroup.setVisibility(GONE);
            }
        }
        if (viewListener != null) {
            viewListener.onContentChanged();
        }
    }

    /**
     * Fetches the recharge rules for the current payType and replaces the adapter's list. The
     * loading dialog is hidden on both outcomes.
     */
    private void getPayRule() {
        if (payPresenter != null) {
            showLoadingSafely();
            payPresenter.getChapterPayRule(payType, new ApiCallback<List<ChapterIntroBean.RechargeRulesBean>>() {
                @Override
                public void onFail(ApiException e) {
                    super.onFail(e);
                    hideLoading();
                    showApiError(e);
                }

                @Override
                public void onSuccess(HttpResult httpResult, List<ChapterIntroBean.RechargeRulesBean> response) {
                    hideLoading();
                    if (rechargeAdapter != null) {
                        rechargeAdapter.setRules(response);
                        if (viewListener != null) viewListener.onContentChanged();
                    }
                }
            });
        }
    }

    /**
     * The flag is captured when this is called, so later toggles do not change a request already
     * in flight. PayGlobals.autoPay is updated only when the server accepts the request.
     */
    private void setWalletAutoPay(String bookId) {
        int autoPay = (autoBuyEnabled ? 1 : 0);
        Logger.log("ReadPayView", "request set_autobuy");
        new AutoPayPresenter().setBookAutoBuyStatus(bookId, autoPay, new ApiCallback<Object>() {
            @Override
            public void onSuccess(HttpResult httpResult, Object response) {
                PayGlobals.autoPay = (autoPay == 1);
                Logger.log("ReadPayView", "request set_autobuy-->success, autoPay:" + PayGlobals.autoPay);
            }
        });
    }

    /**
     * Entry point for each locked chapter: it stores the chapter, intro, source tag and listener,
     * records the lock-page view, rebuilds the panel and applies the reading theme.
     */
    public void bindChapter(BookChapter bookChapter, ChapterIntroBean bean, String sourceTag, PayViewListener listener) {
        this.currentChapter = bookChapter;
        this.chapterIntro = bean;
        viewListener = listener;
        this.sourceTag = sourceTag;
        Logger.info("ReadPayView---------------initView");
        if (chapterIntro != null) {
            // The lock-page event gets true only when the chapter needs payment and the balance is
            // not enough.
            SensorsConfig.instance.trackLockPage(chapterIntro.needPay && chapterIntro.notEnough, bookChapter.getCom_book_id(), bookChapter.getIndex());
        }
        refreshPanel();

        // 跟随背景颜色刷新
        PageStyle theme = ReadSettings.getInstance().getPageStyle();
        backgroundContainer.setBackgroundColor(theme.getBgColor());
        // Styles are compared by identity with the five presets. Any other style keeps the
        // previous icon but still gets its background color.
        if (theme == PageStyle.yellow()) {
            themeIcon.setBackgroundResource(R.drawable.pay_bg_yellow);
        } else if (theme == PageStyle.night()) {
            themeIcon.setBackgroundResource(R.drawable.pay_bg_night);
        } else if (theme == PageStyle.green()) {
            themeIcon.setBackgroundResource(R.drawable.pay_bg_green);
        } else if (theme == PageStyle.blue()) {
            themeIcon.setBackgroundResource(R.drawable.pay_bg_blue);
        } else if (theme == PageStyle.purple()) {
            themeIcon.setBackgroundResource(R.drawable.pay_bg_purple);
        }

        // Requests a redraw from any thread.
        postInvalidate();
    }

    /**
     * Handles a web payment finishing. It acts only when the paid chapter id matches this panel's
     * chapter and the page mode is not SCROLL. The id is cleared before the purchase so that a
     * repeated event cannot buy twice. In SCROLL mode the id stays set and nothing is bought here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(OrderPaidEvent event) {
        if (TextUtils.equals(PayGlobals.payingChapterId, currentChapter.getChapter_id())) {
            if (ReadSettings.getInstance().getPageMode() != PageAnimMode.SCROLL) {
                PayGlobals.payingChapterId = "";
                payChapter(currentChapter, currentChapter.book_id, currentChapter.getChapter_id(), chapterIntro.purchaseRule.id, chapterIntro.csNeedPay, chapterIntro.price);
            }
        }
    }

    /**
     * Inner, non-static adapter that reads and writes the outer view's payType, selectedRule,
     * chapterIntro, rechargeList and viewListener. It also keeps its own copy of the selected rule
     * and its position.
     */
    public class ReadPayRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context context;
        /**
         * -1 means no rule came in marked checked, and in that case scrollToSelected does not
         * scroll.
         */
        int selectedIndex = -1;
        List<ChapterIntroBean.RechargeRulesBean> rules;
        public ChapterIntroBean.RechargeRulesBean selectedRule;

        private final ReadPayView.RechargeRuleSelectListener selectListener;

        public ReadPayRecyclerViewAdapter(Context context, ReadPayView.RechargeRuleSelectListener selectListener) {
            this.context = context;
            this.selectListener = selectListener;
            rules = new ArrayList<>();
        }

        @SuppressLint("NotifyDataSetChanged")
        private void notifySelectionChanged() {
            if (selectedRule != null) {
                selectedRule.checked = true;
                if (selectListener != null) {
                    selectListener.onRuleSelected(selectedRule);
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Clearing every flag before storing the new rule keeps at most one rule checked.
         */
        private void selectRule(ChapterIntroBean.RechargeRulesBean rule) {
            clearChecked();
            selectedRule = rule;
            notifySelectionChanged();
        }

        /**
         * Scrolls the checked rule to 98 dp from the list start, and then notifies the host
         * whether or not it scrolled.
         */
        private void scrollToSelected() {
            if (selectedIndex != -1 && getItemCount() > selectedIndex) {
                if (rechargeList.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) rechargeList.getLayoutManager())
                            .scrollToPositionWithOffset(selectedIndex,
                                    DensityUtils.dp2px(context, 98.0F));
                }
            }
            if (viewListener != null) viewListener.onContentChanged();
        }

        /**
         * Resets the checked flag on every rule currently held by the adapter.
         */
        private void clearChecked() {
            for (ChapterIntroBean.RechargeRulesBean bean : rules) bean.checked = false;
        }

        @Override
        public int getItemCount() {
            if (rules == null) return 0;

            StringBuilder sb = new StringBuilder();
            sb.append("getItemCount size: ").append(rules.size());

            return rules.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.view_pay_recharg_et_ap, parent, false);
            return new ReadPayAmountViewHolder(view);
        }

        /**
         * Copies the incoming rules into the adapter's own list; the rule objects themselves are
         * shared. An empty list returns before the selection is reset. For a user who has never
         * paid, payType follows the first rule's platform. Cached store prices replace
         * productPrice when PayHelper has them.
         */
        @SuppressLint("NotifyDataSetChanged")
        public void setRules(List<ChapterIntroBean.RechargeRulesBean> rules) {
            this.rules.clear();
            this.rules.addAll(rules);

            if (ListUtils.isEmpty(this.rules)) return;
            if (chapterIntro != null && chapterIntro.isPaying == 0) {
                payType = this.rules.get(0).recharge_platform;
            }
            this.selectedRule = null;
            selectedIndex = -1;
            for (int i = 0; i < this.rules.size(); i++) {
                ChapterIntroBean.RechargeRulesBean rule = this.rules.get(i);
                String productPrice = PayHelper.getInstance().getProductPrice(rule.platformProductId);
                if (!TextUtils.isEmpty(productPrice)) rule.productPrice = productPrice;
                // If several rules are checked, the last one wins. For example, rules A,
                // B(checked), C give selectedRule B at index 1, which is then scrolled into view.
                if (rule.checked) {
                    ReadPayView.this.selectedRule = rule;
                    this.selectedRule = rule;
                    selectedIndex = i;
                }
            }
            // The fallback to the first rule is not marked checked; it is copied to the outer field.
            if (selectedRule == null && this.rules.size() >= 1) {
                this.selectedRule = ReadPayView.this.selectedRule = this.rules.get(0);
            }
            notifyDataSetChanged();
            // Posted so that the scroll runs after the list has laid out its new items.
            rechargeList.post(() -> scrollToSelected());
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // Ignores positions outside the current list.
            if (rules == null || position < 0 || position >= rules.size()) return;

            ((ReadPayAmountViewHolder) holder).bind(rules.get(position), (bean) -> selectRule(bean));
        }
    }

    /**
     * Implemented by the host that shows this panel; onContentChanged fires after scrolls,
     * selections and refreshes.
     */
    public interface PayViewListener {
        void onTouchEvent(MotionEvent evt);

        void onContentChanged();
    }

    /**
     * Called by the adapter each time a rule is selected or re-selected.
     */
    public interface RechargeRuleSelectListener {
        void onRuleSelected(ChapterIntroBean.RechargeRulesBean rule);
    }

    /**
     * Always switches to the main thread because request callbacks may run elsewhere.
     */
    private void hideLoading() {
        AppContextProvider.runOnMainThread(() -> LoadingDialogHelper.hideLoading());
    }

    private void showLoadingDialog() {
        LoadingDialogHelper.showLoading(AppConfig.getInstance().getTopActivity(), getContext().getString(R.string.com_loading), false);
    }

    /**
     * Posts the loading dialog to the main thread, anchored to the top activity.
     */
    private void showLoadingSafely() {
        AppContextProvider.runOnMainThread(() -> showLoadingDialog());
    }

    /**
     * A cancelled payment re-enables the top-up button that onTopUpClick disabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelPay(PayCancelEvent event) {
        topUpButton.setEnabled(true);
    }

    /**
     * This is the only place the view unsubscribes from EventBus, so it keeps receiving events
     * until an UnRegisterEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnRegisterEvent(UnRegisterEvent event){
        EventBusUtils.unregister(this);
    }
}
