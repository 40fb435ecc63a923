/*
 * Shows one recharge option in a RecyclerView row and reports taps on it. bind stores the bean and
 * listener in fields, then fills the face value, optional bonus, price, discount badge and checked
 * marker. The click listener set in the constructor reads those same fields, so a reused holder
 * always reports the bean it was bound to last.
 */
package com.talrenix.ui.pay;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.landerix.zhifu.ZhifuBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PayAmountViewHolder extends RecyclerView.ViewHolder{

    private final TextView percentText;
    private final TextView faceText;
    private final TextView giveText;
    private final TextView priceText;
    private final ViewGroup checkedView;
    /**
     * Null until bind runs; in that case onItemClicked skips the callback.
     */
    private PayAmountSelectListener listener;
    private ZhifuBean bean;

    public PayAmountViewHolder(@NonNull View view) {
        super(view);
        percentText = view.findViewById(R.id.amount_percent);
        faceText = view.findViewById(R.id.amount_text);
        giveText = view.findViewById(R.id.amount_extra);
        priceText = view.findViewById(R.id.price);
        checkedView = view.findViewById(R.id.checked_view);
        view.setOnClickListener(v -> onItemClicked(v));
    }

    @SuppressLint("SetTextI18n")
    public void bind(ZhifuBean bean, PayAmountSelectListener listener) {
        this.bean = bean;
        this.listener = listener;
        // Face value, a space, then the localized label in upper case, e.g. rechargeFace 500 gives
        // "500 " plus the label.
        faceText.setText(bean.rechargeFace + " " + faceText.getContext().getString(R.string.vip_face_tip).toUpperCase());
        // A bonus of zero or less hides the line and clears its text, so a recycled row does not
        // keep an earlier bonus.
        if (bean.rechargeGive <= 0) {
            giveText.setText("");
            giveText.setVisibility(View.GONE);
        } else {
            giveText.setVisibility(View.VISIBLE);
            giveText.setText("+" + bean.rechargeGive + " " + giveText.getContext().getString(R.string.extra).toUpperCase());
        }
        // A non-empty productPrice string wins; otherwise the raw amount gets a "US$" prefix with
        // no space, e.g. rechargeMoney 4.99 shows "US$4.99".
        if (!TextUtils.isEmpty(bean.productPrice)) {
            priceText.setText(bean.productPrice);
        } else {
            priceText.setText("US$" + bean.rechargeMoney);
        }
        if (this.bean.favourablePercent > 0) {
            percentText.setVisibility(View.VISIBLE);
            // The cast drops any fraction, e.g. 12.5 shows " +12%".
            percentText.setText(" +" + (int)this.bean.favourablePercent + "%");
            Drawable drawable = ContextCompat.getDrawable(percentText.getContext(), R.drawable.pdv_ic_pay_amount_percent_hot);
            // The hot icon appears only when is_hot is set; otherwise the left drawable is
            // cleared, which also resets recycled rows.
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

    public interface PayAmountSelectListener {
        void onAmountSelected(ZhifuBean bean);
    }

    @SensorsDataInstrumented
    private void onItemClicked(View view) {
        // The click is still passed to the tracker when no listener is bound.
        if (listener != null) this.listener.onAmountSelected(bean);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
