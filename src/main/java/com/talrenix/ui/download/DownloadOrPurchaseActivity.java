/*
 * Shows a purchase and download prompt for one book's chapters. On every resume it asks the
 * presenter for the purchase rules, then fills either a zero-price bundle view or a list of
 * purchase options. Choosing an option in PurchaseGroup calls showChapter, which records it and
 * decides whether the purchase button buys directly or opens the recharge screen. A successful
 * purchase arrives in onPayResult, which stores the download URLs, queues the download job,
 * announces the chapters and marks them downloaded, then closes. Callers open the screen through
 * start or startWithChapterIndex, whose extras initView reads back.
 */
package com.talrenix.ui.download;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;

import androidx.annotation.NonNull;

import b7.PurchaseView;

import androidx.core.app.JobIntentService;
import com.talrenix.service.DownloadJobService;
import com.fendalin.baselibrary.base.BaseActivity;
import com.fendalin.baselibrary.request.ApiException;
import com.blankj.utilcode.util.ToastUtils;
import com.github.landerix.database.table.BookChapter;
import com.github.landerix.database.table.ChapterDownloadInfo;
import com.github.landerix.zhifu.PayResultBean;
import com.github.landerix.zhifu.PurchaseInfoBean;
import com.talrenix.fendalin.databinding.ModuleActivityDownloadTipBinding;
import com.talrenix.pv.presenter.PurchasePresenter;
import com.talrenix.sensors.SensorsConfig;
import com.talrenix.ui.pay.PayActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.talrenix.fendalin.event.EventDispatcher;
import util.ListUtils;
import e0.UserSession;

import e6.ChaptersDownloadedEvent;

import java.util.ArrayList;
import java.util.List;

import log.Logger;

import d7.DownloadManager;

import common.AppUtil;
import common.RechargeTracker;

public class DownloadOrPurchaseActivity extends BaseActivity<ModuleActivityDownloadTipBinding, PurchasePresenter> implements PurchaseView {
    private PurchaseInfoBean purchaseInfo;
    /**
     * Set only by showChapter. Until an option is chosen it stays false, so a purchase click opens
     * the batch recharge screen with rechargeId still 0.
     */
    private boolean canPurchase = false;
    /**
     * Starts checked. Each tap on the agree row flips it and swaps the icon.
     */
    private boolean agreeChecked = true;
    private String bookName;
    private String bookId = "";
    private String cid = "";
    /**
     * Id of the last chosen option, passed back to PurchaseGroup so a reload on resume reselects
     * it. With 0, the first visible option is selected instead.
     */
    private int chapterId = 0;

    /**
     * Recharge plan suggested by the selected option when the balance is short. It is passed to
     * the batch purchase screen.
     */
    private int rechargeId;

    private PurchaseInfoBean.ChapterShowsBean chapterShow;

    private int chapterIndex;

    @Override
    protected int getLayoutId() {
        return 2131558598;
    }

    @Override
    protected void initView() {
        if (getIntent() != null) {
            // chapterIndex falls back to 0 when the screen is opened through start, which does not
            // put that extra.
            boolean isBatch = getIntent().getExtras().getBoolean("ACTIVITY_TYPE");
            bookId = getIntent().getExtras().getString("TIP_BID");
            cid = getIntent().getExtras().getString("TIP_CID");
            bookName = getIntent().getExtras().getString("bookName");
            chapterIndex = getIntent().getExtras().getInt("chapterIndex");
            // 批量
            viewBinding.titleText.setText(isBatch ? 2131820882 : 2131820946);
        }
    }

    @Override
    protected void initEvents() {
        viewBinding.purchaseButton.setOnClickListener(this::onPurchaseClicked);
        viewBinding.rechargeButton.setOnClickListener(this::onRechargeClicked);
        viewBinding.agreeLayout.setOnClickListener(this::onAgreeToggled);
        viewBinding.closeButton.setOnClickListener(this::onCloseClicked);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the recharge screen reloads the balance and
        // whether each option is affordable.
        requestPurchaseRule(bookId, cid);
    }

    private void requestPurchaseRule(String bookId, String cid) {
        // get infomation
        presenter.getPurchaseRuleInfo(bookId, cid);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        contentBinding.titleBar.setVisibility(View.GONE);
    }

    @Override
    public void onRequestError(@NonNull ApiException e) {
        ToastUtils.showShort(AppUtil.getString(2131821055));
    }
    /**
     * 按钮监听
     */
    @SensorsDataInstrumented
    private void onCloseClicked(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onPurchaseClicked(View v) {
        if (canPurchase) {
            Logger.debug("click downloadTipPurchase-->payChapter() ");
            purchaseChapter();
        } else {
            // 设置充值 来源
            SensorsConfig.instance.setTopUpContext("", "", "", "download");
            // Balance too low, or no option chosen yet: opens the batch recharge screen with the
            // option's suggested plan.
            PayActivity.startBatchPurchase(this, rechargeId, bookId);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onAgreeToggled(View v) {
        // Picks the drawable for the state after the flip, then flips the flag.
        int drawable = 2131230943;
        if (agreeChecked) {
            drawable = 2131230942;
        }
        viewBinding.agreeIcon.setBackgroundResource(drawable);
        agreeChecked = !agreeChecked;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onRechargeClicked(View v) {
        // 设置充值 来源
        SensorsConfig.instance.setTopUpContext("", "", "", "download");
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("bookId", bookId);
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 使用 purchaseInfo.chapterShows 数据赋值
     */
    @SuppressLint("SetTextI18n")
    private void refreshPriceView() {
        if (purchaseInfo == null) {
            return;
        }
        // 是否存在价格为 0 的批量
        boolean hasBatch = false;
        List<PurchaseInfoBean.ChapterShowsBean> chapterShows = purchaseInfo.chapterShows;
        if (chapterShows != null) {
            for (PurchaseInfoBean.ChapterShowsBean chapter : chapterShows) { // 获取首个 价格为 0 的批量
                // The first entry with chapterNum at or above 99999999 and a present price of 0
                // switches the whole view to the bundle layout, which shows only the balance and
                // no option list.
                if (chapter != null && chapter.chapterNum >= 99999999 && chapter.presentPrice == 0) {
                    hasBatch = true;
                    break;
                }
            }
            if (hasBatch) {
                // 设置金币捆绑信息
                viewBinding.batchLayout.setVisibility(View.VISIBLE);
                viewBinding.purchaseGroupLayout.setVisibility(View.GONE);
                // Coins and bonus are formatted into one string resource.
                viewBinding.batchCoinsBalance.setText(getString(2131820587, purchaseInfo.accountConins, purchaseInfo.accountBonus));
                return;
            }
            // 按钮合集状态
            {
                // 设置金币捆绑信息
                viewBinding.purchaseGroupLayout.setVisibility(View.VISIBLE);
                viewBinding.batchLayout.setVisibility(View.GONE);
            }
            viewBinding.coinsBalance.setText(getString(2131820587, purchaseInfo.accountConins, purchaseInfo.accountBonus));
            // 章节
            viewBinding.purchaseGroup.setChapters(purchaseInfo.chapterShows, chapterId, chapterShow -> showChapter(chapterShow));

        }
    }

    /**
     * 界面数据赋值 并赋值给全局变量
     */
    private void showChapter(PurchaseInfoBean.ChapterShowsBean chapterShow) {
        this.chapterShow = chapterShow;
        this.chapterId = chapterShow.id;
        // notEnough 0 means the balance covers this option. Any other value switches to recharge
        // mode and reads recommendBean, which must then be present.
        if (chapterShow.notEnough == 0) { // 直接购买
            this.canPurchase = true;
            viewBinding.purchaseButton.setText(getString(2131820947));
        } else { // 充值购买
            this.rechargeId = chapterShow.recommendBean.rechargeId;
            this.canPurchase = false;
            viewBinding.purchaseButton.setText(getString(2131820732));
        }
        // 显示价格
        viewBinding.presentPrice.setText(chapterShow.presentPrice + " " + getString(2131820619));
        // The original price is struck through only when a discount is set. Otherwise the field is
        // cleared, so the previous option's price does not remain.
        if (chapterShow.discount > 0) {
            String srcPriceInfo = chapterShow.originalPrice + " " + getString(2131820619);
            SpannableString spannableString = new SpannableString(srcPriceInfo);
            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            spannableString.setSpan(strikethroughSpan, 0, srcPriceInfo.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            viewBinding.originalPrice.setText(spannableString);
        } else {
            viewBinding.originalPrice.setText("");
        }
    }

    /**
     * 真正购买
     */
    private void purchaseChapter() {
        if (chapterShow == null) return;
        // The purchase request is sent first. The tracking event follows only when the option
        // lists chapter indexes, using the first and last as the range: [12, 13, 14] reports 12 to
        // 14.
        presenter.purchaseChapter(bookId, cid, chapterShow.id);
        if (ListUtils.isNotEmpty(chapterShow.chapterIndexes)) {
            int startChapterIndex = chapterShow.chapterIndexes.get(0);
            int endChapterIndex = chapterShow.chapterIndexes.get(chapterShow.chapterIndexes.size() - 1);
            RechargeTracker.getInstance().trackChapterPurchase("", chapterShow.presentPrice, bookId, bookName, "Book", chapterShow.chapterNum, startChapterIndex, endChapterIndex);
        }
    }

    @Override
    public void onPayResult(PayResultBean data) {
        if (data != null) {
            // 保存下载章节信息 到 ChapterDownloadInfo
            insertDownloadChapters(data.downloadUrls, data.bid);
            ToastUtils.showShort(AppUtil.getString(2131821058));
            // 手动下载
            saveDownloadedChapters(data);
            // 当前界面 关闭
            runOnUiThread(() -> finish());
        } else {
            ToastUtils.showShort(AppUtil.getString(2131821055));
        }
    }

    // 保存下载章节信息 到 ChapterDownloadInfo
    private void insertDownloadChapters(List<PayResultBean.DownloadUrlBean> list, String bid) {
        if (!ListUtils.isNotEmpty(list)) return;
        ArrayList<ChapterDownloadInfo> items = new ArrayList<>();
        ChapterDownloadInfo item;
        for (PayResultBean.DownloadUrlBean bean : list) {
            item = new ChapterDownloadInfo();
            item.id = 0L;
            item.userId = UserSession.getUserId();
            item.bookId = bid;
            item.chapterId = bean.chapterId;
            item.chapterName = bean.title;
            item.url = bean.url;
            item.updateTime = bean.update_time;
            items.add(item);
        }
        ChapterDownloadInfo.insert(items);
        // 下载文件
        JobIntentService.enqueueWork(this, DownloadJobService.class, 1, new Intent().putParcelableArrayListExtra("chapter_list", items));
    }

    @Override
    public void onPurchaseInfoLoaded(PurchaseInfoBean data) {
        purchaseInfo = data;
        refreshPriceView();
    }

    // 手动下载
    private void saveDownloadedChapters(PayResultBean result) {
        // Skipped when the screen was opened without a chapter cid or the result has no URLs.
        if (TextUtils.isEmpty(cid)) return;
        if (!ListUtils.isNotEmpty(result.downloadUrls)) return;
        StringBuilder cidList = new StringBuilder();
        BookChapter chapter;
        List<BookChapter> chapters = new ArrayList<>();
        for (PayResultBean.DownloadUrlBean bean : result.downloadUrls) {
            chapter = new BookChapter();
            chapter.book_id = result.bid;
            chapter.setChapter_id(bean.chapterId);
            chapter.setTitle(bean.title);
            chapter.setCid(bean.cid);
            chapter.setUrl(bean.url);
            chapter.introBean = null;
            chapter.setTxt(bean.chapterContent);
            chapter.setUpdate_time(bean.update_time);
            chapters.add(chapter);

            // Builds a comma-terminated list: cids 5 and 6 give "5,6,".
            cidList.append(bean.cid);
            cidList.append(",");
        }
        EventDispatcher.getInstance().post(new ChaptersDownloadedEvent(chapters));
        // 全局 标记状态
        DownloadManager.getInstance().markDownloaded(bookId, cidList.toString());
        if (chapterShow != null) {
            // Reported only when an option has been selected in this session.
            SensorsConfig.instance.trackVolumePurchase(bookId, chapterIndex, String.valueOf(chapterShow.id));
        }
    }

    /**
     * 启动
     *
     * @param activity 上下文
     * @param isBatch  是否是批量下载
     */
    public static void start(Activity activity, boolean isBatch, String bookId, String chapterId, String bookName) {
        // Puts no chapterIndex extra, so initView reads 0 for it.
        Intent intent = new Intent(activity, DownloadOrPurchaseActivity.class);
        intent.putExtra("ACTIVITY_TYPE", isBatch);
        intent.putExtra("TIP_BID", bookId);
        intent.putExtra("TIP_CID", chapterId);
        intent.putExtra("bookName", bookName);
        activity.startActivity(intent);
    }

    //章节索引位置
    public static void startWithChapterIndex(Activity activity, boolean isBatch, String bid, String cid, String bookName, int chapterIndex) {
        Intent intent = new Intent(activity, DownloadOrPurchaseActivity.class);
        intent.putExtra("ACTIVITY_TYPE", isBatch);
        intent.putExtra("TIP_BID", bid);
        intent.putExtra("TIP_CID", cid);
        intent.putExtra("bookName", bookName);
        intent.putExtra("chapterIndex", chapterIndex);
        activity.startActivity(intent);
    }

}
