/*
 * Shows the locked-chapter payment panel inside the reader and runs both unlock flows: paying for
 * the chapter with coins, or topping up first and then paying. bindChapter stores a BookChapter
 * and its ChapterIntroBean, and refreshPayState uses the intro's notEnough flag to show either the
 * purchase-now button or the recharge list with pay methods. A top-up follows one of two paths.
 * Pay method 1 goes through PayHelper billing and calls payChapter2 itself on success. Any other
 * method creates a web order and opens its approval URL, and the unlock then arrives as an
 * OrderPaidEvent in onPaySuccess. The inner adapter, the click handlers and the network callbacks
 * all share the outer fields bookChapter, chapterIntro, chosenRechargeRule, payMethod and
 * autoPayEnabled, plus static PayGlobals fields. bindChapter must run before the buttons are used,
 * because most handlers dereference bookChapter and chapterIntro.
 */
package com.talrenix.ui.read;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.talrenix.fendalin.event.EventDispatcher;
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
import utils.DensityUtils;
import util.EventBus;
import util.FastClickGuard;
import util.ListUtils;
import util.NetworkUtils2;
import e0.UserSession;

import download.ChapterDownloadEvent;

import settings.ReadSettings;

import g7.PayGlobals;

import app.promo.LoadingDialogHelper;
import app.promo.RechargeRetryManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import theme.ReadTheme;

import org.greenrobot.eventbus.ThreadMode;

import log.Logger;

import cache.ChapterCacheManager;

import event.PayCancelEvent;
import event.UnregisterEvent;

import payevent.OrderPaidEvent;

import app.obvano.FacebookController;

import payment.PayCallback;
import payment.PayHelper;

import common.AppUtil;
import x7.AutoBuyRepository;
import common.RechargeTracker;

import user.UserManager;

import config.AppConfig;

/**
 * 适配最新购买弹窗 v2版
 */
public class ReadPayView2 extends RelativeLayout {
    private final static String TAG = "ReadPayView2";
    /**
     * Created lazily in getPayRule and reused on every pay-method switch; createWebPayOrder builds
     * its own PayPresenter for each order instead.
     */
    private PayPresenter payPresenter;

    /**
     * Because the layout is inflated with attachToRoot true, inflate returns the root passed in,
     * so this field refers to this view itself.
     */
    private View rootView;
    private final TextView priceText;//价格
    private final TextView originalPriceText;//原价
    private final TextView coinsText;//余额
    private final ImageView autoPayIcon;// 自动购买
    private final ImageView themeIcon;
    private final View topUpButton;//充值并解锁
    private final TextView moreAmountsButton;
    private final TextView purchaseNowButton;
    TextView getFreeCoinsButton;
    private final ViewGroup backgroundContainer;
    private final ViewGroup notEnoughContainer;//余额不足区域
    /**
     * Reports pay-method changes through the listener set in the constructor, which writes
     * payMethod and may reload the recharge rules.
     */
    private final ReadPayMethodGroup payMethodGroup;
    private final RecyclerView rechargeRecyclerView;

    /**
     * As an inner class, the adapter reads chapterIntro and writes chosenRechargeRule and
     * payMethod on the outer view whenever it receives a new rule list.
     */
    private final ReadPayRecyclerViewAdapter rechargeAdapter;
    /**
     * Flipped by onAutoPayClick, reset to true by bindChapter, then replaced in refreshPayState by
     * the per-book value from AutoBuyRepository; setWalletAutoPay sends it to the server as 1 or
     * 0.
     */
    private boolean autoPayEnabled = true;// 自动购买开关状态
    /**
     * onTopUpClick sends value 1 to PayHelper billing and any other value to the web order path.
     * Besides the method group, the adapter overwrites it with the first rule's recharge_platform
     * when chapterIntro.isPaying is 0.
     */
    private int payMethod = 1;//支付方式，1 为 Google Pay


    // 双参构造函数：用于 XML 布局文件创建 View。
    @SuppressLint("SetTextI18n")
    public ReadPayView2(@NonNull Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);

        rootView = LayoutInflater.from(context).inflate(2131558570,this,true);
        // Registration happens as soon as the view is built; the only unregister call is in
        // onUnRegisterEvent, so OrderPaidEvent and PayCancelEvent keep reaching this view until an
        // UnregisterEvent is posted.
        EventBus.register(this);
        priceText = rootView.findViewById(R.id.purchase_price);
        originalPriceText = rootView.findViewById(R.id.purchase_origin_price);
        coinsText = rootView.findViewById(R.id.purchase_coins);
        autoPayIcon =  rootView.findViewById(R.id.auto_purchase_button_icon);
        themeIcon =  rootView.findViewById(R.id.purchase_background_img);
        backgroundContainer =  rootView.findViewById(R.id.auto_purchase_background);

        topUpButton = rootView.findViewById(R.id.top_up_and_purchase);
        moreAmountsButton = rootView.findViewById(R.id.more_top_up_amounts);
        getFreeCoinsButton = rootView.findViewById(R.id.get_free_coins);

        purchaseNowButton = rootView.findViewById(R.id.purchase_now);
        notEnoughContainer = rootView.findViewById(R.id.ll_less_coins_notice);
        payMethodGroup = rootView.findViewById(R.id.read_paymethod_group_list);
        // Kept only as a local because the adapter lambda below captures it to write the bonus
        // text for each selected rule.
        TextView rechargeRuleText = rootView.findViewById(R.id.purchase_recharge_rule);
        rechargeRecyclerView = rootView.findViewById(R.id.rv_purchase_coins_list); // 充值档位列表

        rechargeRecyclerView.setHasFixedSize(true);// 设置为true，全局尺寸相同，优化性能
        rechargeRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rechargeRecyclerView.addItemDecoration(new ReadPayDecoration());// 设置间距
        // The item animator can be null if none is set, hence the check; the cast relies on the
        // default animator being installed.
        if (rechargeRecyclerView.getItemAnimator() != null) {
            ((DefaultItemAnimator) rechargeRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);// 关闭 ChangeAnimation 避免闪烁
        }
        // 适配器回调：选中充值卡片 回调显示充值赠送文案（如：充100币，赠20币）
        rechargeAdapter = new ReadPayRecyclerViewAdapter(context, rechargeRule -> showRechargeRule(rechargeRuleText, context, rechargeRule));
        rechargeRecyclerView.setAdapter(rechargeAdapter);

        payMethodGroup.setOnPayMethodChangeListener(new ReadPayMethodGroup.PayMethodChangeListener() {
            @Override
            public void onMethodChanged(int payMethod, boolean fromCache) {
                ReadPayView2.this.payMethod = payMethod;// 保存用户选择的支付方式
                // When fromCache is true the group is only restoring a remembered choice, so the
                // current rule list is kept and no request is made.
                if (!fromCache){// 非缓存切换：需要重新获取对应支付渠道的充值规则（异步请求）
                    getPayRule();
                }
            }
        });
        // Runs last so that every final view field and the adapter already exist before any
        // listener can fire.
        bindClickListeners();
    }

    /**
     * 判断 ReadActivity 是否仍然存活。
     **/
    private boolean isActivityAlive() {
        // Returns false for any host that is not a ReadActivity, so dialogs, error forwarding and
        // the web launch are all skipped for other hosts.
        return (getContext() instanceof ReadActivity) && !((ReadActivity) getContext()).isFinishing() && !((ReadActivity) getContext()).isDestroyed();
    }

    // 选中“充值赠送规则”，将支付方法、id，发起充值请求，再进行支付
    private ChapterIntroBean.RechargeRulesBean chosenRechargeRule;
     // 创建网页订单，并跳转页面。（跳转Paypal）
    private void createWebPayOrder(){
        // Both the chosen rule and the bound chapter are needed to build the order, so without
        // either nothing is requested and no loading dialog is shown.
        if (null == chosenRechargeRule || bookChapter == null) return;
        showLoadingSafely();// 展示load弹窗

        Logger.log(TAG, "createOrder--> bookChapterIndex: " + bookChapter.getIndex());
        PayPresenter presenter = new PayPresenter();
        // 充值请求
        presenter.rechargeOrder2(chosenRechargeRule.id + "", payMethod, bookChapter.book_id, PayGlobals.sourceCode, "", "", new ApiCallback<RechargeOrderBean>() {
            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                Logger.log(TAG, "createOrder--> onFail, " + e.getMessage());
                // onTopUpClick disabled the button before this request, so a failed order has to
                // enable it again.
                topUpButton.setEnabled(true);
                hideLoading();// 掩藏
            }
            @Override
            public void onSuccess(HttpResult result, RechargeOrderBean orderBean) {
                hideLoading();// 掩藏load弹窗
                // 订单对象有值，获取到了网页地址
                if (!isActivityAlive() || TextUtils.isEmpty(orderBean.approvalUrl)) {
                    Logger.log(TAG, "createOrder--> onSuccess, but activity not alive or approvalUrl isEmpty.");
                    return;
                }
                Logger.log(TAG, "createOrder--> onSuccess, " + bookChapter.getIndex() + ", goto WebViewPayActivity");
                // No unlock happens here. onPaySuccess later matches the chapter id that
                // onTopUpClick saved in PayGlobals.pendingChapterId before this order was created.
                PayPalWebViewActivity.Launcher.start(getContext(),
                        chosenRechargeRule.id + "",
                        payMethod,
                        bookChapter.getBook_id(),
                        orderBean.approvalUrl);
                topUpButton.setEnabled(true);
            }
        });
    }

    // 关闭当前 Activity 中所有对话框
    private void dismissDialogs() {
        // Only a ReadActivity host is searched, because the fragment manager is read through that
        // cast.
        if (!isActivityAlive()) return;
        List<Fragment> fragments = ((ReadActivity) getContext()).getSupportFragmentManager().getFragments();
        if (ListUtils.isNotEmpty(fragments)){
            for (Fragment fragment: fragments) {
                // dismissAllowingStateLoss lets the dialogs close even after the activity has
                // saved its state, where plain dismiss would throw.
                if (fragment instanceof DialogFragment) {
                    ((DialogFragment) fragment).dismissAllowingStateLoss();
                }
            }
        }
    }

    // 使用 google pay
    private void payWithGooagePlay(){
        // Requires both chosenRechargeRule and a bound bookChapter and chapterIntro, because the
        // callbacks below dereference all three.
        showLoadingSafely();

        // Billing is started from AppConfig's current activity, not from this view's context, and
        // pay method 1 is hard-coded whatever payMethod holds.
        PayHelper.getInstance().recharge(AppConfig.getInstance().getCurrentActivity(), UserSession.getUserId(),
                chosenRechargeRule.id + "",// rechargeId
                1,// payMethod
                chosenRechargeRule.platformProductId,// productId
                chosenRechargeRule.platformProductId,// productId
                chosenRechargeRule.rechargeFace,// rechargeFace
                chosenRechargeRule.rechargeMoney,// rechargeMoney
                chosenRechargeRule.productPrice,// productPrice
                bookChapter.book_id,
                PayGlobals.sourceCode,
                "",
                "",

                new PayCallback() {
                    // Filled in by onOrderCreated so that later error and success callbacks know
                    // the order number; it stays null if billing fails before an order exists.
                    RechargeOrderBean orderBean = null;

                    // 根据请求返回码，掩藏loading弹窗
                    private void handleErrorCode(int errorCode) {
                        // Always hides loading and enables the button; then error code 20029 opens
                        // the retry dialog, code 3 opens the restore tip, and any other code stops
                        // there.
                        hideLoading();// 充值失败，掩藏弹窗
                        topUpButton.setEnabled(true);
                        if (errorCode == 20029) showRechargePendingRetry();// 弹出充值重试窗口
                        else if (errorCode == 3) showRestoreTip();// 弹出恢复购买提示
                    }

                    @Override
                    public void onError(int i, String s) {
                        // 非待处理错误直接处理；待处理错误仅在订单号和商品与缓存中的待处理订单一致时处理
                        if (!ApiException.isPendingCode(i) || (chosenRechargeRule != null && orderBean != null
                                && TextUtils.equals(RechargeRetryManager.pendingOrderNo, orderBean.orderNo)
                                && TextUtils.equals(RechargeRetryManager.pendingTradeNo, chosenRechargeRule.platformProductId))) {
                            // Billing callbacks may arrive off the main thread, so the dialog and
                            // button work is posted to the UI thread.
                            AppContextProvider.runOnUiThread(()->handleErrorCode(i));
                        }
                        // 异常处理
                        notifyApiError(new ApiException(i, s));
                        // 订单已创建且返回码不是 100011 时上报充值失败
                        if (orderBean != null && i != 100011) {
                            // A failed result is reported only for an order that was really
                            // created, and code 100011 is never reported.
                            SensorsConfig.instance.trackRechargeResult(bookChapter.getCom_book_id(), "book", orderBean.orderNo, false, s, chosenRechargeRule.rechargeMoney,
                                    chosenRechargeRule.rechargeFace, chosenRechargeRule.rechargeGive, "google pay",
                                    orderBean.primaryAmount, orderBean.primaryGiveAmount, orderBean.primaryActivityAmount);
                        }
                    }

                    // 使用创建充值订单成功（用户可能未支付该充值订单）
                    @Override
                    public void onOrderCreated(RechargeOrderBean order) {
                        // Stored even when null, so a null order keeps all later tracking switched
                        // off.
                        orderBean = order;
                        if (order != null) {
                            // The first-payment flag is true when no user info is loaded or the
                            // user's is_paying is 0.
                            SensorsConfig.instance.trackRechargeOrder(bookChapter.getCom_book_id(), "book", order.orderNo, chosenRechargeRule.rechargeMoney,
                                    chosenRechargeRule.rechargeFace, chosenRechargeRule.rechargeGive, "google pay",
                                    UserManager.getInstance().getUserInfo() == null || UserManager.getInstance().getUserInfo().is_paying == 0,
                                    order.primaryAmount, order.primaryGiveAmount, order.primaryActivityAmount);
                        }
                    }

                    //用户完成充值和购买（google pay支付成功）
                    @Override
                    public void onSuccess() {
                        // pay
                        hideLoading();// 掩藏loadingDialog
                        // After billing succeeds the coins are in the wallet, and the chapter is
                        // then bought through payChapter2 with the intro's purchase rule.
                        topUpButton.setEnabled(true);
                        // 调用购买接口，解锁当前章节
                        payChapter2(bookChapter, bookChapter.book_id, bookChapter.getChapter_id(), chapterIntro.purchaseRule.id, chapterIntro.csNeedPay, chapterIntro.price);
                        // A success result is reported only for an order that was really created.
                        if (orderBean != null) {
                            SensorsConfig.instance.trackRechargeResult(bookChapter.getCom_book_id(), "book", orderBean.orderNo,  true,  "", chosenRechargeRule.rechargeMoney,
                                    chosenRechargeRule.rechargeFace, chosenRechargeRule.rechargeGive, "google pay",
                                    orderBean.primaryAmount, orderBean.primaryGiveAmount, orderBean.primaryActivityAmount);
                        }
                    }
                }
        );
    }


    private void bindClickListeners() {
        // The auto-purchase button itself is looked up only here, because afterwards only its icon
        // changes.
        rootView.findViewById(R.id.auto_purchase_button).setOnClickListener(this::onAutoPayClick); // 自动购买按钮

        topUpButton.setOnClickListener(this::onTopUpClick); // 充值并购买

        moreAmountsButton.setOnClickListener(this::onMoreAmountsClick); //更多充值选项

        purchaseNowButton.setOnClickListener(this::onPurchaseNowClick); // 立即购买

        getFreeCoinsButton.setOnClickListener(this::onGetFreeCoinsClick); //免费金币（获取免费金币）
    }

    // 自动购买按钮
    @SensorsDataInstrumented
    private void onAutoPayClick(View v) {
        // Flips the flag and redraws the icon, then saves the state in the local repository and on
        // the wallet and tells the listener the chapter index.
        Logger.log(TAG, "Click Auto-purchase next chapter.");

        autoPayEnabled = !autoPayEnabled;
        autoPayIcon.setBackgroundResource(autoPayEnabled ? 2131230943 : 2131230942);
        // The book id sent to analytics is com_book_id, falling back to book_id when com_book_id
        // is empty, and it is paired with the inverted flag.
        SensorsConfig.instance.trackOpenAutoUnlock(TextUtils.isEmpty(bookChapter.getCom_book_id())? bookChapter.book_id: bookChapter.getCom_book_id(), !autoPayEnabled);// 神策：自动购买章节
        SensorsConfig.instance.trackPageElementClick("reader_pay_page", "auto_pay_button", "19", "");
        // 对自动购买的处理
        if (bookChapter != null) {
            // 设置本地书籍的自动购买状态
            AutoBuyRepository.setAutoBuy(bookChapter.book_id, autoPayEnabled);

            // 设置钱包端自动购买状态
            setWalletAutoPay(bookChapter.book_id);

            // The listener is optional and is set from outside through
            // setOnAutoPayCheckChangeListener.
            if(autoPayListener != null) {
                autoPayListener.onAutoPayCheckChanged(bookChapter.getIndex());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 充值并购买
    @SensorsDataInstrumented
    private void onTopUpClick(View v) {
        // A second tap within 1500 ms of the last one is ignored, so a payment cannot start twice.
        if (FastClickGuard.isFastClick(1500)) {// 判断是否频繁点击
            // 频繁点击，直接返回
            Logger.log(TAG, "Click top_up_and_purchase--> in fast click, return!");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // Without a chosen rule there is nothing to charge, so the method returns before the
        // button is disabled.
        if (chosenRechargeRule == null) {
            Logger.log(TAG, "Click top_up_and_purchase--> chosePayBean is null, return!");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // 保存本地的标记（是否支付过）
        if (chapterIntro != null)  UserManager.getInstance().setIsPaying(chapterIntro.isPaying);
        
        // Method 1 goes to PayHelper billing; any other method needs a bound chapter, because the
        // web path stores its chapter id.
        if (payMethod == 1){ // google vs paypal
            Logger.log(TAG, "Click top_up_and_purchase--> googlePay(), bookChapterIndex: " + (bookChapter == null ? 0 : bookChapter.getIndex()));
            payWithGooagePlay();
        }else if (bookChapter != null) {
            Logger.log(TAG, "Click top_up_and_purchase--> WebPay, bookChapterIndex:" + bookChapter.getIndex());
            // Saved globally so that onPaySuccess can tell that the OrderPaidEvent belongs to this
            // chapter.
            PayGlobals.pendingChapterId = bookChapter.getChapter_id();
            SensorsConfig.instance.setSourcePage(bookChapter.getCom_book_id());
            createWebPayOrder();
        } else Logger.log(TAG, "Click top_up_and_purchase--> bookChapter is null.");

        // Disabled once a path has started; it is enabled again by the failure and success
        // callbacks of those paths or by onCancelPay.
        topUpButton.setEnabled(false);
        // 神策：页面充值按钮点击
        SensorsConfig.instance.trackPageElementClick("reader_pay_page", "chapter_top_up", "16", "");
        // Marks the reader as the context of this top-up for analytics.
        SensorsConfig.instance.setTopUpContext("", "", "", "reader");

        // FB 加购事件
        try {
            // Wrapped in try/catch so that an exception from the ad tracker cannot stop the click
            // tracking below.
            if (chosenRechargeRule!= null) {
                FacebookController.getInstance().trackAddToCart(chosenRechargeRule.rechargeMoney);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 更多充值选项
    @SensorsDataInstrumented
    private void onMoreAmountsClick(View v) {
        // Without a bound intro the recharge screen is not opened.
        if (chapterIntro == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        Logger.log(TAG, "Click more_top_up_amounts.");

        // Opens the full recharge screen from the current activity with the chosen rule's id as
        // the recommended tier.
        PayActivity.startWithRecommend(AppConfig.getInstance().getCurrentActivity(), chosenRechargeRule.id);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 立即购买
    @SensorsDataInstrumented
    private void onPurchaseNowClick(View v) {
        // Connectivity is checked first, so offline taps show a toast and never reach the intro
        // checks.
        if (!NetworkUtils2.isConnected(purchaseNowButton.getContext())) {
            ToastUtils.showShort(getContext().getString(2131820828));
            Logger.log(TAG, "Click purchase_now--> Net Available!");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // 通过购买规则向服务器请求解锁章节
        if (chapterIntro == null || bookChapter == null || chapterIntro.purchaseRule == null){
            // The purchase needs the intro's purchaseRule id and the chapter's ids.
            Logger.log(TAG, "Click purchase_now--> bean is null!");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        Logger.log(TAG, "Click purchase_now--> payChapter()");
        String bid = bookChapter.book_id;
        String cid = bookChapter.getChapter_id();
        // The chapter is unlocked directly with coins already in the wallet; targetPrice is used
        // by payChapter2 only for purchase tracking.
        payChapter2(bookChapter, bid, cid, chapterIntro.purchaseRule.id, chapterIntro.csNeedPay, chapterIntro.price);

        // 神策埋点，用户点击解锁章节
        SensorsConfig.instance.trackPageElementClick("reader_pay_page", "pay_button", "18", "");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 获取免费金币按钮
    @SensorsDataInstrumented
    private void onGetFreeCoinsClick(View v) {
        Logger.log(TAG, "Click get_free_coins.");
        // The route is Navigator.baseUrl plus "reward/" plus the chapter's com_book_id.
        Navigator.navigate(getContext(), Navigator.baseUrl + "reward/" + bookChapter.getCom_book_id());// 跳转免费金币页面
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    // 切换充值button，显示充值的赠送规则。
    private void showRechargeRule(TextView textView, Context context, ChapterIntroBean.RechargeRulesBean rechargeRulesBean) {
        // Stores the rule even when it is null; the text is updated only for a non-null rule. For
        // example, rechargeFace 500 with rechargeGive 0 uses the single-argument string with 500
        // only.
        chosenRechargeRule = rechargeRulesBean;
        // 更新充值按钮的赠送文案
        if (rechargeRulesBean != null) {
            if (rechargeRulesBean.rechargeGive > 0) {
                textView.setText(context.getString(2131821199, rechargeRulesBean.rechargeFace, chosenRechargeRule.rechargeGive));
            } else {
                textView.setText(context.getString(2131821198, rechargeRulesBean.rechargeFace));
            }
        }
    }


    // 捕获异常，做处理。
    private void notifyApiError(ApiException apiException) {
        // Errors are passed on only to a ReadActivity that is neither finishing nor destroyed; for
        // any other host they are dropped.
        if ((getContext() instanceof ReadActivity)
                && !((ReadActivity)getContext()).isFinishing()
                && !((ReadActivity)getContext()).isDestroyed()) {
            ((ReadActivity)getContext()).onLoadError(apiException);
        }
    }


     // 用户支付（解锁）chapter。
     // 购买成功后更新本地章节数据并通知刷新。
    private void payChapter2(BookChapter bookChapter, String bid, String cid, int purchaseRuleId, int csNeedPay, int targetPrice) {
        // Unlike isActivityAlive this accepts any Activity host, so payment still goes ahead under
        // an Activity that is not a ReadActivity.
        if (getContext() instanceof Activity
                && (((Activity)getContext()).isFinishing() || ((Activity)getContext()).isDestroyed()) ) {
            Logger.log(TAG, "payChapter-> Activity isFinishing");
            return;
        }

        // Book id and chapter id are both required by the purchase request, so empty values stop
        // the method before any request.
        if (bookChapter == null || TextUtils.isEmpty(bid) || TextUtils.isEmpty(cid)) {
            Logger.log("ReadPayView", "payChapter-> bookChapter or bid or cid, is null.");
            return;
        }

        // 设置钱包端自动购买状态
        setWalletAutoPay(bid);

        // 请求解锁章节
        showLoadingSafely();

        // Loading is shown before the request, and both callbacks hide it.
        Logger.log(TAG, "purchaseChapter request, bookChapterIndex: " + bookChapter.getIndex());
        // The purchase request sends the book id, chapter id and purchase rule id; the result
        // decides whether the chapter is marked unlocked locally.
        new PurchasePresenter().purchaseChapter(bid, cid, purchaseRuleId, new ApiCallback<PayResultBean>() {
            @Override
            public void onSuccess(HttpResult result, PayResultBean payBean) {
                hideLoading();
                if (payBean != null) {
                    Logger.log(TAG, "purchaseChapter request--> success. " + payBean.toString());
                    // Spend tracking runs only when the server returned a result body.
                    FacebookController.getInstance().trackSpendCredits(AppConfig.getInstance().getCurrentActivity(), bid, cid, purchaseRuleId);
                    // 神策手动，买章节埋点
                    RechargeTracker.getInstance().trackBuyChapter(bookChapter.getTitle(),targetPrice , bid, sourceTag,"Book", 1,  bookChapter.getIndex(),bookChapter.getIndex());

                    // Only the first download entry is used; with an empty list the chapter is not
                    // updated locally, but the toast and cache call still run.
                    if (payBean.downloadUrls.size() > 0)
                        onChapterDownloaded(bookChapter,payBean.downloadUrls.get(0).url,payBean.downloadUrls.get(0).chapterContent);// 填充本地txt值、清空introbean值。

                    ToastUtils.showShort(getContext().getString(2131821058));// toast

                    // Runs after onChapterDownloaded has already changed the chapter, so the cache
                    // receives the unlocked data.
                    ChapterCacheManager.getInstance().cacheChapter(bookChapter);// 下载缓存
                }else {
                    // A success response without a body is treated as a failure and shows the same
                    // failure toast as onFail.
                    Logger.log(TAG, "purchaseChapter request--> finish, response is null.");
                    ToastUtils.showShort(getContext().getString(2131821055));
                }
            }

            @Override
            public void onFail(ApiException apiException) {
                super.onFail(apiException);
                Logger.log(TAG, "purchaseChapter request-->fail, " + apiException.getMessage());
                // Order on failure: hide loading, show a toast, forward the error to the activity,
                // then let the activity handle the chapter by its id.
                hideLoading();
                ToastUtils.showShort(AppUtil.getString(2131821055));
                notifyApiError(apiException);
                handlePurchaseFailure(cid);
            }
        });
    }

    /**
     * Shared by purchase failures and by the restore tip's button; it has an effect only in a live
     * ReadActivity.
     */
    private void handlePurchaseFailure(String cid) {
        // 通知 Activity 按章节 id 处理当前章节
        if ((getContext() instanceof ReadActivity)
                && !((ReadActivity)getContext()).isFinishing()
                && !((ReadActivity)getContext()).isDestroyed()) {
            ((ReadActivity)getContext()).searchInChapter(cid);
        }
    }

    /**
     * Changes the caller's BookChapter object in place, so every holder of that instance sees it
     * unlocked, then sends it out through EventDispatcher, which is separate from the EventBus
     * used for registration.
     */
    private void onChapterDownloaded(BookChapter bookChapter, String url,String chapterContent) {
        // 购买成功清空introBean，记录url
        bookChapter.introBean = null;
        bookChapter.setFree(true); // 章节免费了
        bookChapter.setUrl(url);
        // An empty content string keeps the existing text and only the URL is replaced.
        if(!TextUtils.isEmpty(chapterContent)){
            bookChapter.setTxt(chapterContent);
        }
        ChapterDownloadEvent downloadEvent = new ChapterDownloadEvent(bookChapter);// 分发章节下载事件
        EventDispatcher.getInstance().post(downloadEvent);
    }

    // 显示恢复购买提示
    private void showRestoreTip() {
        // 关闭其他对话框
        dismissDialogs();
        // 如果Activity存在，可以创建这个弹窗
        if (!isActivityAlive())  return;
        // 创建提示样式的Fragment的弹窗
        RestoreTipFragment restoreTipFragment = RestoreTipFragment.newInstance(1);
        // 如果是已经添加过了，先关闭
        if (restoreTipFragment.isAdded()){
            // Guards against showing the same fragment twice before the new show call.
            restoreTipFragment.dismiss();
        }
        // ok按钮监听
        restoreTipFragment.setActionListener(new BaseDialogFragment.ActionListener() {
            @Override
            public void onAction(int actionId, Object... params) {
                // Only the functional button acts; any other action id only lets the dialog close.
                if (actionId == R.id.tv_action_functional) {// 用户点击功能按钮
                    // With restoreFlag at 0, refreshPayState shows the pay-method group again even
                    // for users whose intro says they have not paid.
                    PayGlobals.restoreFlag = 0;// 重置成0

                    // payStatus is true only when user info exists and is_paying equals 1;
                    // otherwise the chapter is handed to handlePurchaseFailure.
                    boolean payStatus = UserManager.getInstance().getUserInfo() != null && UserManager.getInstance().getUserInfo().is_paying == 1;
                    if (!payStatus && bookChapter != null)  handlePurchaseFailure(bookChapter.getChapter_id());
                }
            }
        });
        // 显示，restoreTip 为弹窗 tag
        restoreTipFragment.show(getContext(),"restoreTip");
    }

    // 充值重试弹窗
    private void showRechargePendingRetry() {
        // Only shown when the host is an Activity; for any other context the retry offer is
        // silently skipped.
        if ((getContext() instanceof Activity)) {
            // 创建并判断弹窗是否显示过
            RechargePendingRetryFragment pendingFragment = RechargePendingRetryFragment.newInstance();
            if (pendingFragment.isAdded()){
                pendingFragment.dismiss();
            }
            // 提示重试弹窗 点击ok
            pendingFragment.setRetryListener(new RechargePendingRetryFragment.RetryListener() {
                @Override
                public void onRetryFinished() {
                    // A retry goes straight to the coin purchase, using the chapter and intro that
                    // are bound at the time of the tap.
                    payChapter2(bookChapter, bookChapter.book_id, bookChapter.getChapter_id(), chapterIntro.purchaseRule.id, chapterIntro.csNeedPay, chapterIntro.price);
                }
            });
            // The tag lets the fragment manager find this dialog, and dismissDialogs closes it
            // along with any other DialogFragment.
            pendingFragment.show(getContext(), "rechargePendingRetry");
        }
    }

    // 初始化或者更换章节，刷新购买页面，刷新购买弹窗的ui效果
    @SuppressLint("SetTextI18n")
    private void refreshPayState() {
        // Loads the saved per-book auto-buy value; without a chapter the current flag, which is
        // true after bindChapter, is kept.
        if (bookChapter != null) {
            // 恢复章节的自动购买状态
            autoPayEnabled = AutoBuyRepository.isAutoBuy(bookChapter.book_id);
        }
        autoPayIcon.setBackgroundResource(autoPayEnabled ? 2131230943 : 2131230942);// 更新自动购买本地

        if (chapterIntro != null) {
            // The price line joins two strings, the second formatted with chapterIntro.price.
            priceText.setText(getContext().getString(2131820942) + " " + getContext().getString(2131821050, chapterIntro.price));
            // The struck-through original price appears only when it differs; for example, price
            // 30 with originalPrice 50 shows it, and 30 with 30 hides it.
            originalPriceText.setVisibility(chapterIntro.originalPrice == chapterIntro.price ? View.GONE : View.VISIBLE);
            originalPriceText.setText(getContext().getString(2131821050, chapterIntro.originalPrice));
            originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // 更新充值币，和赠送币
            coinsText.setText(getContext().getString(2131820587, chapterIntro.conins, chapterIntro.bonus));
            // 余额是否不足
            if (chapterIntro.notEnough) {// 付费货币不足-展示余额不足区域，展示充值按钮
                // Low balance: show the notice area, the recharge list and the top-up button, and
                // hide the direct purchase button.
                notEnoughContainer.setVisibility(VISIBLE);
                if (ListUtils.isNotEmpty(chapterIntro.rechargeRules)){// rv默认设置item
                    // The first rule is chosen before the list is filled; setRechargeRules may
                    // then replace it with a rule the server marked as checked.
                    chosenRechargeRule = chapterIntro.rechargeRules.get(0);
                    rechargeAdapter.setRechargeRules(chapterIntro.rechargeRules);
                }
                topUpButton.setVisibility(View.VISIBLE);
                purchaseNowButton.setVisibility(View.GONE);
                // 已付费用户或未处于恢复状态时显示支付方式列表
                payMethodGroup.setVisibility(chapterIntro.isPaying == 1 || PayGlobals.restoreFlag == 0 ? View.VISIBLE : View.GONE);
                // The platforms are always passed in, even when the group is hidden, so the group
                // has its list ready if it is shown later.
                payMethodGroup.setPlatforms(chapterIntro.payList);
            } else {// 余额充足，直接展示解锁本章节
                // Enough balance: only the purchase-now button stays, and the recharge list is not
                // filled.
                notEnoughContainer.setVisibility(GONE);
                topUpButton.setVisibility(View.GONE);//充值+解锁本章节消失。
                moreAmountsButton.setVisibility(View.GONE);
                purchaseNowButton.setVisibility(View.VISIBLE);
                payMethodGroup.setVisibility(View.GONE);
            }
        }
    }

    // 支付方式切换:获取对应的充值规则
    private void getPayRule() {
        // Shown before the request, and both callbacks hide it again.
        showLoadingSafely();

        if (payPresenter == null){
            payPresenter = new PayPresenter();
        }

        Logger.log(TAG, "getPayRule()");
        // Asks for the rules of the current payMethod. On success the list is replaced through
        // setRechargeRules, which resets the selection and, for users who have not paid, payMethod
        // as well.
        payPresenter.getChapterPayRule(payMethod, new ApiCallback<List<ChapterIntroBean.RechargeRulesBean>>() {
            @Override
            public void onSuccess(HttpResult result, List<ChapterIntroBean.RechargeRulesBean> t) {
                Logger.log(TAG, "getPayRule()-->success.");
                hideLoading();
                if (rechargeAdapter != null) {
                    rechargeAdapter.setRechargeRules(t);
                }
            }

            @Override
            public void onFail(ApiException apiException) {
                super.onFail(apiException);
                Logger.log(TAG, "getPayRule()-->onFail, " + apiException.getMessage());
                // A failed reload keeps the previous rule list and only reports the error to the
                // activity.
                hideLoading();
                notifyApiError(apiException);
            }
        });
    }


    // 设置钱包自动购买状态（autopay）
    private void setWalletAutoPay(String bid) {
        // The flag is read at call time, so a later toggle needs its own request.
        int enabledFlag = autoPayEnabled ? 1 : 0;

        // 请求钱包端设置自动购买
        Logger.log(TAG, "request set_autobuy");
        new AutoPayPresenter().setBookAutoBuyStatus(bid, enabledFlag, new   ApiCallback<Object>() {
            @Override
            public void onSuccess(HttpResult result, Object o) {
                // The global value changes only on success, because this callback handles no
                // failure.
                PayGlobals.globalAutoPay = (enabledFlag == 1);
                Logger.log(TAG, "request set_autobuy-->success, autoPay:" + PayGlobals.globalAutoPay);
            }
        });
    }

    // 设置可见性
    private void setViewVisibility(int visibleVisibility) {
        // Posting the change to the view's message queue lets callers on any thread use it and
        // applies it after pending layout work.
        this.post(()-> applyVisibility(visibleVisibility));
    }

    private void applyVisibility(int visibleVisibility) {
        this.setVisibility(visibleVisibility);
    }

    // 付费书籍 buybook，依据获取的规则，刷新弹窗
    private BookChapter bookChapter = null;
    /**
     * Copied from bookChapter.introBean at bind time. onChapterDownloaded later clears the
     * chapter's introBean but not this field, so payChapter2 calls made after an unlock still read
     * the old intro.
     */
    private ChapterIntroBean chapterIntro = null;
    /**
     * Passed on to the chapter purchase tracking in payChapter2.
     */
    private String sourceTag;
    /**
     * Order matters: fields first, then auto pay is reset to true, then refreshPayState, which may
     * replace that value with the stored per-book setting, then the theme images.
     */
    public void bindChapter(BookChapter bookChapter, String sourceTag) {
        // 字段
        this.bookChapter = bookChapter;
        this.chapterIntro = bookChapter.introBean;
        this.sourceTag = sourceTag;
        // 重置自动支付默认开启
        autoPayEnabled = true;
        // 刷新购买页面
        refreshPayState();
        // 根据当前阅读主题设置背景
        ReadTheme theme = ReadSettings.getInstance().getTheme();
        // Themes are compared by reference against the style instances; a theme that matches none
        // of them keeps the previous image, while the background color below is always set.
        if (theme == ReadTheme.style0()){
            themeIcon.setBackgroundResource(2131230818);
        }else if (theme == ReadTheme.style1()){
            themeIcon.setBackgroundResource(2131230821);
        }else if (theme == ReadTheme.style2()){
            themeIcon.setBackgroundResource(2131230819);
        }else if (theme == ReadTheme.style3()){
            themeIcon.setBackgroundResource(2131230817);
        }else if (theme == ReadTheme.night()){
            themeIcon.setBackgroundResource(2131230820);
        }
        // The color comes from the theme object itself, so it also applies to themes that have no
        // matching image.
        backgroundContainer.setBackgroundColor(theme.getBackgroundColor());
    }


    // 事件监听-主线程
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(OrderPaidEvent event) {
        // 这部分逻辑，在滚动模式下解锁当前章节。
        if (TextUtils.equals(PayGlobals.pendingChapterId, bookChapter.getChapter_id())) {
            // Only scroll mode unlocks here. The pending id is cleared first, so a second
            // OrderPaidEvent for the same chapter does not buy it again.
            if(ReadSettings.getInstance().getPageAnimMode() == PageAnimMode.SCROLL){
                PayGlobals.pendingChapterId = "";
                payChapter2(bookChapter, bookChapter.book_id, bookChapter.getChapter_id(), chapterIntro.purchaseRule.id, chapterIntro.csNeedPay, chapterIntro.price); // 请求解锁章节
            }
        }
    }

    // 充值页面切换列表----rv适配器
    public class ReadPayRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Owned by the adapter: callers' lists are copied into it with clear and addAll, so a
         * caller's list is never stored.
         */
        List<ChapterIntroBean.RechargeRulesBean> rechargeRules;
        Context context;

        /**
         * -1 means no rule was marked checked; it is used only to scroll to the checked card after
         * a refresh.
         */
        int selectedIndex = -1;

        /**
         * Reset in setRechargeRules; falls back to the first rule when the new list has none
         * checked.
         */
        public ChapterIntroBean.RechargeRulesBean selectedRule;

        /**
         * Set once in the constructor; the outer view supplies showRechargeRule here.
         */
        private final RechargeRuleSelectListener ruleSelectListener;

        public ReadPayRecyclerViewAdapter(Context context, RechargeRuleSelectListener listener) {
            this.context = context;
            this.ruleSelectListener = listener;
            this.rechargeRules = new ArrayList<>();
        }

        @Override
        public int getItemCount() {
            // The list is created non-null in the constructor, so in practice this returns its
            // size.
            if (rechargeRules == null) return 0;
            return rechargeRules.size();
        }

        @SuppressLint("NotifyDataSetChanged")
        public void setRechargeRules(List<ChapterIntroBean.RechargeRulesBean> rechargeRules) {
            // The old items are cleared first, so the list holds exactly the new rules.
            this.rechargeRules.clear();
            this.rechargeRules.addAll(rechargeRules);

            // An empty list returns here, before payMethod, the selection or any notify call is
            // touched.
            if (ListUtils.isEmpty(this.rechargeRules))  return;
            // 未购买过时，支付方式取第一个规则的充值平台
            if (chapterIntro!= null && chapterIntro.isPaying==0) payMethod = this.rechargeRules.get(0).recharge_platform;

            // The previous selection is cleared, so it cannot point into the old list.
            selectedRule = null;
            selectedIndex = -1;
            // 填充商品本地价格，并记录已选中的规则
            for (int i = 0; i < this.rechargeRules.size(); i++) {
                ChapterIntroBean.RechargeRulesBean rechargeRulesBean = this.rechargeRules.get(i);

                // A non-empty local store price for the product id replaces the server price on
                // that rule.
                String productPrice = PayHelper.getInstance().getProductPrice(rechargeRulesBean.platformProductId);
                if (!TextUtils.isEmpty(productPrice))
                    rechargeRulesBean.productPrice = productPrice;

                // If several rules are marked checked, the last one wins; for example, checked
                // rules at indexes 1 and 3 leave selectedIndex at 3.
                if (rechargeRulesBean.checked) {
                    chosenRechargeRule = rechargeRulesBean;
                    selectedRule = rechargeRulesBean;
                    selectedIndex = i;
                }
            }

            // With no checked rule, the first rule becomes the selection, but selectedIndex stays
            // -1, so no scroll happens.
            if (selectedRule == null && this.rechargeRules.size() >= 1)
                selectedRule = chosenRechargeRule = this.rechargeRules.get(0);

            notifyDataSetChanged();
            // Posted so that the scroll runs after the new items are laid out.
            rechargeRecyclerView.post(this::scrollToSelected);
        }

        @SuppressLint("NotifyDataSetChanged")
        private void notifySelectionChanged() {
            // Marks the rule checked and sends it to the listener, which updates the bonus text
            // and chosenRechargeRule.
            if (selectedRule != null) {
                selectedRule.checked = true;

                if (ruleSelectListener != null) {
                    ruleSelectListener.onRechargeRuleSelected(selectedRule);
                }
            }

            notifyDataSetChanged();
        }

        /**
         * All flags are cleared before the new rule is marked, so at most one rule is checked
         * after a tap.
         */
        private void selectRule(ChapterIntroBean.RechargeRulesBean rulesBean) {
            clearChecked();

            selectedRule = rulesBean;
            notifySelectionChanged();
        }

        private void scrollToSelected() {
            // Skips the scroll when nothing is checked or the index is past the end of the current
            // list.
            if (selectedIndex == -1 || getItemCount() <= selectedIndex) return;
            if (rechargeRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) rechargeRecyclerView.getLayoutManager()).scrollToPositionWithOffset(selectedIndex, DensityUtils.dp2px(context,98));
            }
        }

        private void clearChecked() {
            for (ChapterIntroBean.RechargeRulesBean bean : rechargeRules) {
                bean.checked = false;
            }
        }

        // 绑定--展示item
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // Bounds are checked before binding, so a stale position never reads past the list.
            if (rechargeRules != null && position >= 0 && position < rechargeRules.size()) {
                ReadPayAmountViewHolder pvh = (ReadPayAmountViewHolder) holder;
                // Each item gets selectRule as its tap callback, so the selection stays inside the
                // adapter.
                pvh.bind(rechargeRules.get(position), this::selectRule);
            }
        }


        // 创建
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // 充值金额列表
            View view = LayoutInflater.from(context).inflate(2131558634, parent, false);
            // Every item uses this single view holder type, which onBindViewHolder casts to.
            return new ReadPayAmountViewHolder(view);
        }
    }

    // 自动购买按钮切换的监听
    public interface AutoPayCheckChangeListener {
        /**
         * Receives the index of the bound chapter after the user toggles auto-purchase.
         */
        void onAutoPayCheckChanged(int bookChapterIndex);
    }

    // 充值列表中的某个规则被选中--handle ui change
    public interface RechargeRuleSelectListener {
        /**
         * Called from notifySelectionChanged with the rule that has just been checked.
         */
        void onRechargeRuleSelected(ChapterIntroBean.RechargeRulesBean bean);
    }

    //------------------------------------------------------------------//

    public AutoPayCheckChangeListener autoPayListener;

    /**
     * A single listener is kept; setting it again replaces the previous one.
     */
    public void setOnAutoPayCheckChangeListener(AutoPayCheckChangeListener listener) {
        this.autoPayListener = listener;
    }


    private void showLoadingDialog() {
        // The dialog is attached to AppConfig's current activity, not to this view's context.
        LoadingDialogHelper.showLoading(AppConfig.getInstance().getCurrentActivity(), getContext().getString(2131820742), false);
    }
    private void showLoadingSafely() {
        // Runs on the UI thread because it is also called from network callbacks.
        AppContextProvider.runOnUiThread(this::showLoadingDialog);
    }
    private void hideLoading() {
        // Also moved to the UI thread, so billing callbacks on other threads can hide the dialog.
        AppContextProvider.runOnUiThread(LoadingDialogHelper::hideLoading);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelPay(PayCancelEvent event) {
        // A cancelled payment leaves no callback to enable the button again, so it is done here.
        topUpButton.setEnabled(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnRegisterEvent(UnregisterEvent event) {
        // This is the only unregister call, so hosts must post UnregisterEvent to stop this view
        // receiving events.
        EventBus.unregister(this);
    }
}
