/*
 * Renders one purchase option row. The constructor inflates a fixed layout and caches its views,
 * bindChapter fills the chapter label, price and discount badge from a chapter-show bean, and
 * setDiscountVisible toggles the whole discount container separately.
 */
package com.talrenix.ui.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.landerix.zhifu.PurchaseInfoBean;
import com.talrenix.fendalin.R;

public class PurchaseSingle extends RelativeLayout {
    private final TextView discountView;
    private final TextView chapterTitleView;
    private final FrameLayout discountContainer;
    private final TextView priceView;

    public PurchaseSingle(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.purchase_single, this);
        chapterTitleView = findViewById(R.id.purchase_item_chapter_title);
        priceView = findViewById(R.id.purchase_item_chapter_price);
        discountView = findViewById(R.id.purchase_item_discount);
        discountContainer = findViewById(R.id.purchase_item_discount_container);

    }


    /**
     * Hides or shows the outer container, while bindChapter only toggles the inner discount text,
     * so a badge it makes visible stays hidden while the container is GONE.
     */
    public void setDiscountVisible(boolean visible) {
        if (visible) {
            discountContainer.setVisibility(VISIBLE);
        } else {
            discountContainer.setVisibility(GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    public void bindChapter(PurchaseInfoBean.ChapterShowsBean chapterShowsBean) {
        // Counts of 99999999 or more use the number-free label and a price format that takes only
        // the price; smaller counts pass the count into both strings.
        if (chapterShowsBean.chapterNum >= 99999999) {
            chapterTitleView.setText(getContext().getString(R.string.action_chapter_label));
            priceView.setText(getContext().getString(R.string.purchase_chapter_price_all, chapterShowsBean.presentPrice));
        } else {
            chapterTitleView.setText(getContext().getString(R.string.purchase_chapter_label, chapterShowsBean.chapterNum));
            priceView.setText(getContext().getString(R.string.purchase_chapter_price, chapterShowsBean.presentPrice, chapterShowsBean.chapterNum));
        }
        // Zero or negative discounts hide the badge; otherwise the fraction is scaled by 100 and
        // truncated to int, e.g. 0.25 gives "25% " followed by the off text.
        if (chapterShowsBean.discount <= 0) {
            discountView.setVisibility(GONE);
        } else {
            discountView.setVisibility(VISIBLE);
            discountView.setText((int) (chapterShowsBean.discount * 100) + "% " + getContext().getString(R.string.action_off));
        }
    }
}
