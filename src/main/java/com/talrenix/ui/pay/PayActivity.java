/*
 * Shows a two-column grid of recharge tiers for the chosen payment channel and runs a purchase
 * through one of two paths. Platform rules from the presenter fill rechargePlatforms, either the
 * pay-method view or selectCheckedPlatform sets payMethod, and the adapter lists that platform's
 * tiers and reports the chosen tier into selectedZhifu. A pay tap either asks the presenter to
 * create an order, whose result opens a PayPal web page, or hands the tier to PayHelper, whose
 * callback tracks the outcome and closes the screen. The pay button is disabled during a payment
 * and re-enabled by the callback, by cancel events, by failed requests or once an order is
 * created. The title bar's right action restores purchases by checking locally saved failed orders
 * and unconsumed store purchases, and colors the bar when any are pending.
 */
package com.talrenix.ui.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b7.PayView;

import com.fendalin.baselibrary.base.fragment.BaseDialogFragment;
import com.fendalin.baselibrary.request.ApiException;
import com.fendalin.baselibrary.widget.TitleBar;
import com.blankj.utilcode.util.ToastUtils;
import com.github.landerix.database.table.RechargeFailOrder;
import com.github.landerix.qianbao.RechargePlatformBean;
import com.github.landerix.zhifu.RechargeOrderBean;
import com.github.landerix.zhifu.ZhifuBean;
import com.talrenix.fendalin.R;
import com.talrenix.fendalin.databinding.ModuleActivityPayBinding;
import com.talrenix.fendalin.view.fragment.RestoreTipFragment;
import com.talrenix.pv.presenter.PayPresenter;
import com.talrenix.sensors.SensorsConfig;
import com.talrenix.sensors.base.BaseSensorsTrackActivity;
import com.talrenix.service.FailRechargeOrderService;
import com.talrenix.ui.feedback.SendFeedBackActivity;

import app.obvano.FacebookController;
import app.pay.google.GooglePay;
import app.promo.LinkUtils;
import app.promo.LoadingDialogHelper;

import util.AppContextProvider;
import util.FastClickGuard;
import util.EventBus;
import util.ListUtils;
import e0.UserSession;

import g7.PayGlobals;

import navigation.Navigator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import payment.PayCallback;
import payment.PayHelper;

import event.LoadingEvent;
import event.MarketRefreshEvent;
import event.PayCancelEvent;
import event.PaySuccessEvent;

import payevent.OrderPaidEvent;

import span.TextSpanHelper;

import common.AppUtil;
import common.RechargeTracker;
import common.ServiceConfig;

import user.UserManager;

import config.AppConfig;

/**
 * Each launcher writes only its own extras, and initView reads every key back with an empty, zero
 * or false default, so any combination of starters works.
 */
public class PayActivity extends BaseSensorsTrackActivity<ModuleActivityPayBinding, PayPresenter> implements PayView {

    /**
     * Single-choice adapter. The choice lives both in `selected` and in each bean's checked flag,
     * and every change calls the listener and rebinds all rows.
     */
    public static class PayRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public interface OnItemSelectedListener {
            void onItemSelected(ZhifuBean item);
        }

        private final OnItemSelectedListener listener;

        /**
         * Tier id that setItems preselects. It is 0 when no recommendation was passed, so nothing
         * is preselected unless some tier has id 0.
         */
        public int recommendId;
        List<ZhifuBean> items;
        /**
         * Currently chosen tier, also marked checked. It is null until setItems or a tap picks
         * one.
         */
        public ZhifuBean selected;
        Activity activity;

        public PayRecyclerViewAdapter(Activity activity, int recommendId, OnItemSelectedListener listener) {
            this.activity = activity;
            this.recommendId = recommendId;
            this.listener = listener;
            items = new ArrayList<>();
        }

        /**
         * Runs when a row is tapped, through the callback handed to bind. It clears every flag
         * before marking the new tier, so at most one row shows as checked.
         */
        private void selectItem(ZhifuBean item) {
            clearSelection();
            selected = item;
            notifySelection();
        }

        @SuppressLint("NotifyDataSetChanged")
        private void notifySelection() {
            // The listener only fires for a non-null choice. A list with no recommended or
            // pre-checked tier leaves the activity's selectedZhifu as it was.
            if (selected != null) {
                selected.checked = true;
                if (listener != null) {
                    listener.onItemSelected(selected);
                }
            }
            // A full rebind is used because both the old row and the new row change their checked
            // state.
            notifyDataSetChanged();
        }

        private void clearSelection() {
            for (ZhifuBean bean : items) {
                if (bean.checked) {
                    bean.checked = false;
                }
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        public void setItems(List<ZhifuBean> list) {
            // Reset so a tier from the previously shown platform cannot stay selected.
            selected = null;
            items.clear();
            // The beans themselves are shared with the caller, so the checked and productPrice
            // changes made below are written into the caller's objects.
            items.addAll(list);

            // 第一步：处理推荐商品
            for (ZhifuBean bean : items) {
                if (recommendId == bean.id) {
                    bean.checked = true;
                    selected = bean;
                    break;
                }
            }

            // 第二步：处理所有商品
            for (ZhifuBean bean : items) {
                if (selected != null) {
                    bean.checked = false;
                } else {
                    if (bean.checked) {
                        selected = bean;
                    }
                }

                // Google Pay价格更新
                String price = PayHelper.getInstance().getProductPrice(bean.platformProductId);
                // A non-empty price that PayHelper knows for the product id replaces productPrice.
                // Otherwise the price from the rules stays.
                if (!TextUtils.isEmpty(price)) {
                    bean.productPrice = price;
                }
            }
            // Reports the chosen tier to the activity and redraws the grid.
            notifySelection();
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Every position takes one span, so the two-span grid from setupRecyclerView shows two
            // tiers per row.
            if (layoutManager instanceof GridLayoutManager) {
                ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // 全部返回1
                        return 1;
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // Binds with selectItem as the tap callback, so every tap goes through the adapter's
            // single-choice logic.
            if (items != null && position >= 0 && position < items.size()) {
                ((PayAmountViewHolder) holder).bind(items.get(position), this::selectItem);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Every row is a PayAmountViewHolder, which is what onBindViewHolder casts to.
            return new PayAmountViewHolder(inflater.inflate(2131558627, parent, false));
        }
    }

    /**
     * Assigned only by onPlatformRulesLoaded with a non-empty list. It is read again each time the
     * payment method changes.
     */
    private List<RechargePlatformBean> rechargePlatforms;// 记录供应商信息，多次使用

    private PayRecyclerViewAdapter payAdapter;


    /**
     * Loads the tiers of the platform whose code equals payMethod. No loop break is used, so if
     * several platforms share a code, the last one with tiers wins. A matching platform with no
     * tiers leaves the grid unchanged.
     */
    private void applyRulesForMethod() {
        if (ListUtils.isNotEmpty(rechargePlatforms)) {
            for (RechargePlatformBean platform : rechargePlatforms) {
                if (platform.getCode() == payMethod) {
                    if (ListUtils.isNotEmpty(platform.getRules_info())) {
                        payAdapter.setItems(platform.getRules_info());
                    }
                }
            }
        }
    }

    /**
     * Used when the method view is not shown. It takes the first platform with checked == 1 and at
     * least one tier and switches payMethod to its code. If none qualifies, payMethod and the grid
     * stay as they were.
     */
    private void selectCheckedPlatform() {
        // 选中第一个checked==1的供应商，更新面额和付款方式
        if (ListUtils.isNotEmpty(rechargePlatforms)) {
            for (RechargePlatformBean rechargePlatform : rechargePlatforms) {
                // 判断供应商状态及关联面额
                if (rechargePlatform.getChecked() == 1 && ListUtils.isNotEmpty(rechargePlatform.getRules_info())) {
                    payMethod = rechargePlatform.getCode();
                    //显示面额列表
                    payAdapter.setItems(rechargePlatform.getRules_info());
                    return;
                }
            }
        }
    }

    /**
     * Set in bindRetryListener from the user's is_paying == 1. It controls whether the method view
     * is shown, whether a method change is saved, and the new-user flag in tracking.
     */
    private boolean isPayingUser;
    /**
     * Channel code in the same space as platform codes. It starts at 1 until a platform is picked.
     */
    private int payMethod = 1;


    private String bookId = ""; // 记录书籍ID
    private boolean isBatchPurchase = false; // 记录是否为批量购买
    private String marketId = ""; // 记录活动ID
    private String taskId = ""; // 记录任务ID

    private String pushId = ""; // 记录推送ID

    /**
     * Tier reported by the adapter. Both payment paths return early while it is null.
     */
    private ZhifuBean selectedZhifu;
    private boolean isRestoring = false;  // 用户是否点击了恢复
    /**
     * Plain launch with no extras, so initView falls back to all defaults and to the global market
     * id.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PayActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(2130772036, 2130771987);
    }

    public static void startWithRecommend(Activity activity, int recommendId) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("RECOMMEND_ID", recommendId);
        activity.startActivity(intent);
        activity.overridePendingTransition(2130772036, 2130771987);
    }

    // 批量购买启动
    public static void startBatchPurchase(Activity activity, int recommendId, String bookId) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("RECOMMEND_ID", recommendId);
        intent.putExtra("bookId", bookId);
        intent.putExtra("isBatchPurchase", true);
        activity.startActivity(intent);
        activity.overridePendingTransition(2130772036, 2130771987);
    }

    // 通过活动ID启动
    public static void startWithMarket(Activity activity, String marketId) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("marketId", marketId);
        activity.startActivity(intent);
        activity.overridePendingTransition(2130772036, 2130771987);
    }

    // 通过推送ID启动
    public static void startWithPush(Activity activity, String pushId) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("pushId", pushId);
        activity.startActivity(intent);
        activity.overridePendingTransition(2130772036, 2130771987);
    }

    public static void startWithTask(Activity activity, String taskId, String bookId) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("bookId", bookId);
        activity.startActivity(intent);
        activity.overridePendingTransition(2130772036, 2130771987);
    }


    // 跳转PayPal网页支付
    private void launchPayPal(RechargeOrderBean order) {
        // Without an approval url the order is ignored and nothing opens. The web screen gets the
        // tier id, payMethod and bookId along with the url.
        if (!TextUtils.isEmpty(order.approvalUrl)) {
            FacebookController.getInstance().trackInitiateCheckout(this, selectedZhifu.rechargeMoney);
            PayPalWebViewActivity.Launcher.start(this, String.valueOf(selectedZhifu.id), payMethod, bookId, order.approvalUrl);
        }
    }

    /**
     * 读取本地充值失败的订单
     */
    @SuppressLint("CheckResult")
    private void loadFailOrders() {
        // Reads saved failed orders on an io thread, keeps them in failOrders, and handles the
        // result on the main thread. A non-empty list goes to FailRechargeOrderService and turns
        // the bar to the highlight color. An empty list falls through to the store check for
        // unconsumed purchases.
        io.reactivex.Observable.<List<RechargeFailOrder>>create(
                emitter -> {
                    failOrders = RechargeFailOrder.getFailOrders();
                    emitter.onNext(failOrders);
                }
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(orders -> {
                    if (ListUtils.isNotEmpty(orders)) {
                        // 只负责收集和传递数据
                        FailRechargeOrderService.Companion.enqueue(PayActivity.this, new ArrayList<>(orders));
                        contentBinding.titleBar.setBarColor(ContextCompat.getColor(PayActivity.this, 2131100045));
                    } else {
                        checkRestoreOrders();
                    }
                });
    }

    // 查询谷歌平台是否有未完成的订单
    private void checkRestoreOrders() {
        // The store's unconsumed-purchase check reports a boolean to updateRestoreColor.
        GooglePay.getInstance().checkUnconsumed(this::updateRestoreColor);
    }

    private void updateRestoreColor(boolean hasOrders) {
        // true gives the same highlight color that loadFailOrders uses for saved failed orders.
        // false gives the default bar color set in initData.
        contentBinding.titleBar.setBarColor(ContextCompat.getColor(this, hasOrders ? 2131100045 : 2131100052));
    }

    private List<RechargeFailOrder> failOrders;
    /**
     * ========================================= 订单提交 =========================================
     */
    private void submitRecharge() {
        if (selectedZhifu == null) return;
        // Server-order path. The tier id is sent as a string, and launch ids that were not passed
        // go as empty strings.
        presenter.rechargeOrder("" + selectedZhifu.id, payMethod, this.bookId, this.marketId, this.taskId, this.pushId);
    }

    /**
     * Closes every open dialog fragment. dismissAllowingStateLoss is used so closing still works
     * after the activity state has been saved.
     */
    private void dismissDialogFragments() {
        // 获取所有片段
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // 如果集合不为空
        if (ListUtils.isNotEmpty(fragments)) {
            // 遍历片段
            for (Fragment fragment : fragments) {
                // 如果片段是DialogFragment
                if (fragment instanceof DialogFragment) {
                    // 则关闭对话框
                    ((DialogFragment) fragment).dismissAllowingStateLoss();
                }
            }
        }
    }

    /**
     * ========================================= 支付处理 =========================================
     * 1、开始支付
     * 2、创建订单
     * 3、支付成功
     * 4、支付失败
     */

    private void startPlatformPay() {
        // Store path, used for every method except TYPE_SECONDARY and 6. The channel sent is
        // payMethodView.selectedCode rather than payMethod. The loading shown here is hidden by
        // the callback's onError and onSuccess.
        if (selectedZhifu == null) return;
        showLoading();

        PayHelper.getInstance().recharge(
                PayActivity.this,   //activity
                UserSession.getUserId(),   //用户之ID
                "" + selectedZhifu.id,    //充值档位ID
                viewBinding.payMethodView.selectedCode,//支付渠道
                selectedZhifu.platformProductId,    //谷歌平台的商品id
                selectedZhifu.platformProductId,   //谷歌平台的商品id，和上面那个一样
                selectedZhifu.rechargeFace,   //获得价值
                selectedZhifu.rechargeMoney,    //优惠价格
                selectedZhifu.productPrice,    //原价
                bookId,               //书籍ID
                marketId,            //活动ID
                taskId,            //任务ID
                pushId,          //推送ID
                new PayCallback() {
                    // Filled by onOrderCreated. Result tracking in onError and onSuccess runs only
                    // once it is set, so failures before an order exists send no top-up result.
                    RechargeOrderBean rechargeOrderBean = null;

                    private void showMessage() {
                        ToastUtils.showShort(getString(2131821058));
                    }

                    // Always hides loading and re-enables the button. Code 3 also shows the
                    // restore tip. Codes 100012 and 100014 show fixed messages, 100015 shows the
                    // error text as given, and any other code only resets the UI.
                    private void startTopUpHandler(int code, String error) {
                        // 关闭加载对话框
                        dismissLoading();
                        //1、恢复支付页面按钮状态
                        viewBinding.btnPay.setEnabled(true);

                        if (code == 3) {
                            // 显示恢复提示
                            showRestoreTip();
                        }
                        // 首次购买失败处理
                        if (code == 100012) {
                            ToastUtils.showShort(AppUtil.getString(2131821055));
                        }
                        // 用户取消处理
                        else if (code == 100014) {
                            ToastUtils.showShort(AppUtil.getString(2131821054));
                        }

                        // 判断errorCode
                        else if (code == 100015) {
                            ToastUtils.showShort(error);
                        }
                    }

                    /**
                     * 订单提交失败
                     *
                     * @param errorCode 错误码
                     * @param error     错误描述
                     */
                    @Override
                    public void onError(int errorCode, String error) {
                        // 切换到主线程处理错误
                        AppContextProvider.runOnUiThread(() -> startTopUpHandler(errorCode, error));

                        //异常和订单信息且未成功创建跟踪商业化数据
                        if (rechargeOrderBean != null) {
                            // Reports a failed result with the error text. A non-empty bookId sets
                            // the scene to "book", otherwise both scene fields are empty.
                            SensorsConfig.instance.trackTopUpResult(
                                    TextUtils.isEmpty(bookId) ? "" : bookId,
                                    TextUtils.isEmpty(bookId) ? "" : "book",
                                    rechargeOrderBean.orderNo,
                                    false,
                                    error,
                                    selectedZhifu.rechargeMoney,
                                    selectedZhifu.rechargeFace,
                                    selectedZhifu.rechargeGive,
                                    getPayMethodName(),
                                    rechargeOrderBean.primaryAmount,
                                    rechargeOrderBean.primaryGiveAmount,
                                    rechargeOrderBean.primaryActivityAmount
                            );
                        }
                    }

                    /**
                     * 订单提交成功跟踪商业化数据
                     */
                    @Override
                    public void onOrderCreated(RechargeOrderBean rechargeOrderBean) {
                        // Kept so that a later onError or onSuccess can report this order's number
                        // and amounts.
                        this.rechargeOrderBean = rechargeOrderBean;
                        if (rechargeOrderBean != null) {
                            // !isPayingUser is sent as the first-time-payer flag.
                            SensorsConfig.instance.trackUserTopUp(
                                    TextUtils.isEmpty(bookId) ? "" : bookId,//场景来源的书籍id。来自首页、排行榜、书籍介绍页，其他页面为空
                                    TextUtils.isEmpty(bookId) ? "" : "book",//场景来源内容。来自首页、排行榜、书籍介绍页，其他页面为空
                                    rechargeOrderBean.orderNo,//充值行为对应的订单号
                                    selectedZhifu.rechargeMoney,//用户点击充值的对应的金额
                                    selectedZhifu.rechargeFace,//点击充值的获得额度
                                    selectedZhifu.rechargeGive,//点击充值的赠送
                                    getPayMethodName(), //第三方支付方式
                                    !isPayingUser,//是否是新充值用户 true：是 false：不是
                                    rechargeOrderBean.primaryAmount,
                                    rechargeOrderBean.primaryGiveAmount,
                                    rechargeOrderBean.primaryActivityAmount
                            );
                        }
                    }

                    // Order of steps: hide loading, refresh the market if one is set, re-enable
                    // the button, show a message, track, post PaySuccessEvent, then finish.
                    @Override
                    public void onSuccess() {
                        // 关闭加载对话框
                        dismissLoading();

                        // 如果活动layout存在，发送活动刷新通知
                        if (!TextUtils.isEmpty(marketId)) {
                            // 发送活动刷新事件
                            EventBus.post(new MarketRefreshEvent(marketId));
                        }

                        //1、UI更新操作移到主线程执行
                        viewBinding.btnPay.setEnabled(true);
                        // The message is posted to the UI thread.
                        AppContextProvider.runOnUiThread(() -> showMessage());

                        //2、跟踪充值事件
                        RechargeTracker.getInstance().trackRecharge(
                                selectedZhifu.platformProductId,
                                selectedZhifu.rechargeFace);

                        // 发送支付成功事件
                        EventBus.post(new PaySuccessEvent());

                        //支付成功跟踪商业化数据
                        if (rechargeOrderBean != null) {
                            // Success result with an empty error text and the same scene rule as
                            // the failure report.
                            SensorsConfig.instance.trackTopUpResult(
                                    TextUtils.isEmpty(bookId) ? "" : bookId,//场景来源的书籍id。来自首页、排行榜、书籍介绍页，其他页面为空
                                    TextUtils.isEmpty(bookId) ? "" : "book",//场景来源内容。来自首页、排行榜、书籍介绍页，其他页面为空
                                    rechargeOrderBean.orderNo,//充值行为对应的订单号
                                    true,//是否充值成功 true：是 false:不是
                                    "",
                                    selectedZhifu.rechargeMoney,//用户点击充值的对应的金额
                                    selectedZhifu.rechargeFace,//点击充值的获得额度
                                    selectedZhifu.rechargeGive,//点击充值的赠送
                                    getPayMethodName(), //第三方支付方式
                                    rechargeOrderBean.primaryAmount,
                                    rechargeOrderBean.primaryGiveAmount,
                                    rechargeOrderBean.primaryActivityAmount
                            );
                        }
                        // 关闭当前页面
                        finish();
                    }

                }
        );
    }

    /**
     * Joins order numbers with commas and drops the trailing comma. Example: A1 and B2 give
     * "A1,B2", while a null or empty list gives "".
     */
    private String joinFailOrderNos() {
        StringBuilder sb = new StringBuilder();
        if (ListUtils.isNotEmpty(failOrders)) {
            for (RechargeFailOrder failOrder : failOrders) {
                sb.append(failOrder.orderNo).append(",");
            }
        }
        String result = sb.toString();
        if (!TextUtils.isEmpty(result) && result.endsWith(",")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * Tracking names for selectedCode 1, 2 and 6. Any other code falls back to the name used for
     * code 1.
     */
    private String getPayMethodName() {
        if (viewBinding.payMethodView.selectedCode == 1) {
            return "google pay";
        } else if (viewBinding.payMethodView.selectedCode == 2) {
            return "PayPal";
        } else if (viewBinding.payMethodView.selectedCode == 6) {
            return "stripe";
        }
        // 默认返回Google Pay
        return "google pay";
    }

    /**
     * Two-column grid. Change animations are turned off so the full rebinds caused by selection
     * changes redraw without animating each row. The cast assumes the default item animator is in
     * place.
     */
    private void setupRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new PayDecoration());
        if (recyclerView.getItemAnimator() != null) {
            ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    /**
     * Adapter listener that updates the coins text. Example: face 100 with give 20 uses the
     * two-argument format (100, 20), while give 0 uses the one-argument format with 100.
     */
    private void onProductSelected(ZhifuBean product) {
        this.selectedZhifu = product;
        if (product != null) {
            if (product.rechargeGive > 0) {
                viewBinding.tvCoins.setText(getString(2131821199,
                        product.rechargeFace,
                        selectedZhifu.rechargeGive));
            } else {
                viewBinding.tvCoins.setText(getString(2131821198, product.rechargeFace));
            }
        }
    }

    
    /**
     * TYPE_SECONDARY and code 6 create a server order, and every other method goes through the
     * store. The button is disabled only when a tier is selected, which matches the early returns
     * in both paths. The click is tracked on every tap.
     */
    private void onPayClick(View view) {
        if (payMethod == PayMethodSingle.TYPE_SECONDARY) {
            submitRecharge();
        } else if (payMethod == 6) {
            submitRecharge();
        } else {
            startPlatformPay();
        }
        // 禁用支付按钮，避免重复调用充值接口
        if (selectedZhifu != null) viewBinding.btnPay.setEnabled(false);
        // 埋点：点击上报
        SensorsConfig.instance.trackPageElementClick(
                getString(2131821196), "top_up_button", "15", "");
    }

    /**
     * Paying users have the chosen method saved in UserSession. The tier grid is then rebuilt for
     * the new method.
     */
    private void onPayMethodChanged(int paymentType) {
        this.payMethod = paymentType;
        if (isPayingUser) {
            UserSession.setPayMethod(paymentType);
        }
        // 更新面额列表显示
        applyRulesForMethod();
    }

    /**
     * ========================================= 客服、反馈点击处理   =========================================
     */
    private void onFeedbackClick(View view) {
        SendFeedBackActivity.startFromType(this, 4);
    }

    private void onCustomerServiceClick(View view) {
        // Copies the user id to the clipboard.
        LinkUtils.copyToClipboard(this, "", UserSession.getUserId());
    }

    private void onServiceClick(View view) {
        Navigator.open(this, ServiceConfig.getServiceUrl());
    }


    /**
     * FastClickGuard allows one tip per 2000 ms. Other dialogs are closed first so the tip is the
     * only one shown. Confirming sets rechargeType to 0 and, for non-paying users, shows the
     * method view and reloads the rules, so onPlatformRulesLoaded then lists the platforms instead
     * of auto-selecting one.
     */
    private void showRestoreTip() {
        if (FastClickGuard.isFastClick(2000)) {
            return;
        }
        dismissDialogFragments();
        BaseDialogFragment dialogFragment = RestoreTipFragment.newInstance(1);
        dialogFragment.setActionListener(new BaseDialogFragment.ActionListener() {
            @Override
            public void onAction(int actionType, Object... objects) {
                // 如果点击的是确认按钮
                if (actionType == R.id.module_restore_tip_btn) {
                    // 则将充值类型重置为0
                    PayGlobals.rechargeType = 0;
                    // 如果不是充值用户
                    if (!isPayingUser) {
                        // 显示充值列表
                        viewBinding.payMethodView.setVisibility(View.VISIBLE);
                        // 获取充值平台规则
                        presenter.getPayPlatformRules();
                    }
                }
            }
        });
        dialogFragment.show(PayActivity.this, "restoreTip");
    }

    /**
     * Shown on whatever activity AppConfig reports as current, which may not be this one.
     */
    private void showLoadingDialog() {
        LoadingDialogHelper.showLoading(
                AppConfig.getInstance().getCurrentActivity(),
                getString(2131820742),  // 支付加载提示
                false
        );
    }

    /**
     * ========================================= 进度条管理   =========================================
     */
    // 安全的方式显示支付加载对话框
    private void showLoading() {
        // Posted to the UI thread so it can be called from any thread, including payment
        // callbacks.
        AppContextProvider.runOnUiThread(() -> {
            showLoadingDialog();
        });
    }

    // 安全的方式关闭加载对话框
    private void dismissLoading() {
        // Posted to the UI thread for the same reason as showLoading.
        AppContextProvider.runOnUiThread(() -> {
            // 关闭加载对话框
            LoadingDialogHelper.hideLoading();
        });
    }

    /**
     * ========================================= 初始化视图  =========================================
     */

    @Override
    protected void initView() {
        // Missing extras keep their defaults: recommend id 0, empty strings, and not a batch
        // purchase.
        Intent intent = getIntent();
        int recommendId = 0;
        //接收activity传值
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                recommendId = bundle.getInt("RECOMMEND_ID", 0);
                bookId = bundle.getString("bookId", "");
                isBatchPurchase = bundle.getBoolean("isBatchPurchase", false);
                // 接收marketId参数
                marketId = bundle.getString("marketId", "");
                taskId = bundle.getString("taskId", "");
                pushId = bundle.getString("pushId", "");
            }
        }

        // marketId为空时取全局记录的活动ID
        if (TextUtils.isEmpty(marketId)){
            // No market id came from the launch, so the globally recorded one is used. onDestroy
            // clears it.
            marketId = PayGlobals.marketId;
        }

        if(TextUtils.isEmpty(bookId)){
            // Without a book, the book context in tracking is cleared with empty values and -1.
            SensorsConfig.instance.setBookModuleContext("", "", -1, "");
        }
        SensorsConfig.instance.setSourcePage(bookId);

        // 获取支持的支付方式
        presenter.getPayPlatformRules();

        // 初始化充值档位适配器（带回调函数）
        payAdapter = new PayRecyclerViewAdapter(this, recommendId, this::onProductSelected);
        // The adapter's listener feeds onProductSelected, which is the only writer of
        // selectedZhifu.
        viewBinding.rv.setAdapter(payAdapter);
        //刷新失败订单项
        viewBinding.failOrderView.getPendingOrder();
    }

    /**
     * The pay button, method changes and feedback all route to the handlers above.
     */
    @Override
    protected void initEvents() {
        // 立即支付
        viewBinding.btnPay.setOnClickListener(this::onPayClick);
        // 选择支付平台
        viewBinding.payMethodView.setOnPayMethodChangeListener(this::onPayMethodChanged);
        // 反馈
        viewBinding.tvFeedback.setOnClickListener(this::onFeedbackClick);

    }

    /**
     * ========================================= 初始化数据   =========================================
     *
     * @param savedInstanceState
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

        // The right title action is restore, and the bar starts with the default color that
        // updateRestoreColor(false) restores.
        setEmptyMessage(getString(2131821009));
        //标题栏
        contentBinding.titleBar
                .setRightText(getString(2131820927))
                .showBack(true)//显示返回
                .setBarColor(ContextCompat.getColor(this, 2131100052))
                .showRight(true)//显示右侧事件
                .setOnToolbarClickListener(new TitleBar.OnToolbarClickListener() {
                    // isRestoring is set first so that hideLoading only shows its success message
                    // after a restore the user started.
                    @Override
                    public void onRightClick() {
                        // 1、设置恢复标记
                        isRestoring = true;
                        //2、查询谷歌平台的订单是否丢失
                        GooglePay.getInstance().queryPurchases();
                        //3、读取数据库是否存在订单未创建的
                        loadFailOrders();
                        // 埋点：点击上报
                        SensorsConfig.instance.trackClickRestoreRecharge("",
                                "top_up_restore", joinFailOrderNos());
                    }

                    @Override
                    public void onLeftClick() {
                    }
                });
    }

    @Override
    protected void bindRetryListener() {
        // Decides paying-user status first, because onPlatformRulesLoaded and onPayMethodChanged
        // read it. For non-paying users the method view stays hidden unless the restore tip
        // reveals it.
        super.bindRetryListener();
        // 1、判断是否充值用户开通标记，显示对应样式
        isPayingUser = UserManager.getInstance().getUser() != null && UserManager.getInstance().getUser().is_paying == 1;
        viewBinding.payMethodView.setVisibility(isPayingUser ? View.VISIBLE : View.GONE);
        // 显示/隐藏挽回面额支持（会员显示）
        viewBinding.payTipsLayout.setVisibility(isPayingUser ? View.VISIBLE : View.GONE);
        //失败订单面板
        viewBinding.failOrderView.getPendingOrder();
        // 2、客服、反馈点击
        viewBinding.tvService.setMovementMethod(LinkMovementMethod.getInstance());
        // 客服，反馈样式
        viewBinding.tvService.setText(TextSpanHelper.buildServiceText(
                UserSession.getUserId(),
                this::onCustomerServiceClick,
                this::onServiceClick
        ));
        //反馈点击事件
        viewBinding.tvFeedback.setText(TextSpanHelper.buildFeedbackText(null));
        // 初始化 RecyclerView
        setupRecyclerView();
        // Run on setup as well, so pending failed orders or store purchases color the bar without
        // a restore tap.
        loadFailOrders();
    }

    /**
     * Status 1 shows the loading view and any other status hides it. The guard skips UI work once
     * the activity is finishing or destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideLoading(LoadingEvent event) {
        //安全检查：防止在activity销毁后执行UI操作
        if (isFinishing() || isDestroyed()){

            return;
        }
        setLoadingVisible(event.getStatus() == 1);
        if (isRestoring && event.isSuccess()) {  // 只有用户点击恢复后的成功才显示
            ToastUtils.showShort(getString(2131820963));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so that a later launch without a market extra does not pick up this market.
        PayGlobals.marketId = "";
        // 重置数据
        SensorsConfig.instance.resetSourceFields();
    }

    /**
     * Closes the screen on a paid order. Batch launches also post PaySuccessEvent first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(OrderPaidEvent event) {
        // 如果是批量购买，支付成功后发送订阅成功事件
        if (isBatchPurchase) {
            //1、发送订阅成功事件
            EventBus.post(new PaySuccessEvent());
        }
        //2、支付成功后关闭页面
        finish();
    }

    @Override
    public void onRechargeOrderCreated(@NonNull RechargeOrderBean item) {
        // Opens the PayPal page and re-enables the button, since payment goes on in another
        // screen.
        launchPayPal(item);
        // 跳转外部app，重置点击
        viewBinding.btnPay.setEnabled(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelPay(PayCancelEvent event) {
        // 取消支付，恢复按钮
        viewBinding.btnPay.setEnabled(true);
    }

    @Override
    public void onRequestFailed(@Nullable ApiException e) {
        // 重置点击
        viewBinding.btnPay.setEnabled(true);
    }

    @Override
    protected int getLayoutId() {
        return 2131558600;
    }

    @Override
    protected void onRetryRequest() {
        super.onRetryRequest();
        // Retry reloads the platform rules.
        presenter.getPayPlatformRules();
    }

    @Override
    public void onPlatformRulesLoaded(@NonNull List<RechargePlatformBean> rechargePlatforms) {
        // An empty list is ignored, so the previous platforms and tiers stay. Paying users, or
        // users whose rechargeType is 0, get the platform list in the method view. Everyone else
        // gets the first checked platform chosen for them.
        if (ListUtils.isNotEmpty(rechargePlatforms)) {
            this.rechargePlatforms = rechargePlatforms;
            if (isPayingUser || PayGlobals.rechargeType == 0){
                // 充值用户或充值类型为0时，直接展示平台
                viewBinding.payMethodView.setPlatforms(rechargePlatforms);
            }else{
                //非充值用户且充值类型不为0时不展示平台，自动选中第一个checked == 1
                selectCheckedPlatform();
            }
        }
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    @Override
    public void onZhifuListLoaded(List<? extends ZhifuBean> zhifuList) {
        // Unchecked cast. setItems copies the entries into its own list.
        payAdapter.setItems((List<ZhifuBean>) zhifuList);
    }

}
