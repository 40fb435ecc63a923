/*
 * Binds each auto-pay entry to a row showing the book name, the author name and a switch for its
 * auto-buy status. A tap on the switch is passed to the listener with the item's unchanged status,
 * and the adapter does not update the item itself.
 */
package com.talrenix.ui.wallet.record.autopay;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.fold.recyclyerview.BaseQuickAdapter;
import com.fold.recyclyerview.BaseViewHolder;
import com.github.landerix.zhifu.AutoZhifuBean;
import com.talrenix.fendalin.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 自动支付列表
 */
public class AutoPayAdapter extends BaseQuickAdapter<AutoZhifuBean, BaseViewHolder> {
    public OnAutoBuyChangeListener listener;

    public AutoPayAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setListener(OnAutoBuyChangeListener l) {
        listener = l;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void n(BaseViewHolder holder, AutoZhifuBean item) {
        TextView bookNameTv = (TextView) holder.d(R.id.bookNameTv);
        TextView authorView = (TextView) holder.d(R.id.authorNameTv);
        Switch swit = (Switch) holder.d(R.id.autoBuySwitch);
        // Only status 1 counts as on; any other value shows the switch off.
        swit.setChecked(item.autoBuyStatus == 1);//是否开启自动购买 0 否 1 是
        bookNameTv.setText(item.bookName);
        authorView.setText(item.authorName);
        // The listener is set again on every bind, so a recycled row always reports the item it
        // currently shows.
        swit.setOnClickListener(v -> onSwitchClick(item, v));
    }

    @SensorsDataInstrumented
    private void onSwitchClick(AutoZhifuBean item, View v) {
        if (listener != null) {
            // Passes comBookId as bid, bid as lid and the status before the tap; the receiver
            // works out the flipped value.
            listener.onAutoBuyChanged(item.comBookId, item.bid, item.autoBuyStatus);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public interface OnAutoBuyChangeListener {
        void onAutoBuyChanged(String bid, String lid, int autoBuyStatus);
    }
}
