/*
 * Renders one recharge rule for the reader's pay panel in a RecyclerView row and reports taps on
 * it. bind keeps the rule and listener in fields that the click handler, set up in the
 * constructor, reads at tap time. A reused holder therefore reports the rule it was bound to most
 * recently. Each view's visibility is set on both branches, so recycled rows carry nothing over.
 */
package com.talrenix.ui.read;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.landerix.model.ChapterIntroBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ReadPayAmountViewHolder extends RecyclerView.ViewHolder{

    private final TextView percentText;
    private final TextView faceText;
    private final TextView giveText;
    private final TextView priceText;
    private final ViewGroup checkedView;
    /**
     * Null until bind runs; onItemClicked then skips the callback but still records the click.
     */
    private ReadPayAmountSelectListener listener;
    private ChapterIntroBean.RechargeRulesBean bean;

    public ReadPayAmountViewHolder(@NonNull View view) {
        super(view);
        percentText = view.findViewById(R.id.amount_percent);
        faceText = view.findViewById(R.id.amount_text);
        giveText = view.findViewById(R.id.amount_extra);
        priceText = view.findViewById(R.id.price);
        checkedView = view.findViewById(R.id.checked_view);
        view.setOnClickListener(v -> onItemClicked(v));
    }

    @SensorsDataInstrumented
    private void onItemClicked(View view) {
        if (listener != null) this.listener.onAmountSelected(bean);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SuppressLint("SetTextI18n")
    public void bind(ChapterIntroBean.RechargeRulesBean bean, ReadPayAmountSelectListener listener) {
        this.bean = bean;
        this.listener = listener;
        // E.g. rechargeFace 300 shows "300 " followed by the upper-cased localized label.
        faceText.setText(bean.rechargeFace + " " + faceText.getContext().getString(R.string.vip_face_tip).toUpperCase());
        // Zero or a negative bonus hides the line and clears it. Otherwise the line shows "+", the
        // bonus and the upper-cased extra label, e.g. "+50 " plus the label.
        if (bean.rechargeGive <= 0) {
            giveText.setText("");
            giveText.setVisibility(View.GONE);
        } else {
            giveText.setVisibility(View.VISIBLE);
            giveText.setText("+" + bean.rechargeGive + " " + giveText.getContext().getString(R.string.extra).toUpperCase());
        }
        // A non-empty productPrice is shown as is; otherwise the amount gets "US$ " with a space,
        // e.g. 1.99 shows "US$ 1.99".
        if (!TextUtils.isEmpty(bean.productPrice)) {
            priceText.setText(bean.productPrice);
        } else {
            priceText.setText("US$ " + bean.rechargeMoney);
        }
        if (this.bean.favourable_percent > 0) {
            percentText.setVisibility(View.VISIBLE);
            // Casting to int truncates, e.g. 9.9 shows " +9%".
            percentText.setText(" +" + (int)this.bean.favourable_percent + "%");
            Drawable drawable = ContextCompat.getDrawable(percentText.getContext(), R.drawable.pdv_ic_pay_amount_percent_hot);
            // The hot drawable sits left of the text only when is_hot is true; passing null
            // removes it from a recycled row.
            percentText.setCompoundDrawablesWithIntrinsicBounds(bean.is_hot ? drawable : null, null, null, null);
        } else {
            percentText.setVisibility(View.GONE);
        }
        if (bean.checked) {
            checkedView.setVisibility(View.VISIBLE);
        } else {
            checkedView.setVisibility(View.GONE);
        }
    }

    public interface ReadPayAmountSelectListener {
        void onAmountSelected(ChapterIntroBean.RechargeRulesBean bean);
    }


}
