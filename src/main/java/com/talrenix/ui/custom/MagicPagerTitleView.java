/*
 * A pager tab title for the MagicIndicator common navigator: a centred single-line TextView that
 * swaps colour and text size on selection and scales between 0.9 and 1.0 while the pager scrolls.
 * The four content-bound methods report the rectangle the text occupies rather than the whole
 * view, for indicators that size themselves to the text. Colours must be set through the setters
 * before the navigator calls onSelected or onDeselected, since both fields default to 0.
 */
package com.talrenix.ui.custom;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class MagicPagerTitleView extends AppCompatTextView implements IMeasurablePagerTitleView {
    protected int selectedColor;

    protected int normalColor;

    private final float minScale = 0.9f;

    public MagicPagerTitleView(Context context) {
        super(context, null);
        initView(context);
    }

    private void initView(Context context) {
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, UIUtil.dip2px(context, 5));
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
        // setTextSize takes sp units, so the selected title is 16sp and the deselected one 18sp.
        setTextSize(16);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
        setTextSize(18);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // The scale grows with leavePercent: 0 gives 0.9, 0.5 gives 0.95 and 1 gives 1.0.
        float value = minScale + (1 - minScale) * leavePercent;
        setScaleX(value);
        setScaleY(value);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // The scale shrinks with enterPercent: 0 gives 1.0 and 1 gives 0.9.
        float value = 1 - (1 - minScale) * enterPercent;
        setScaleX(value);
        setScaleY(value);
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        // The text height from the font metrics (bottom minus top) is centred vertically. Example:
        // view height 100 and a metric span of 40 give bottom 50 + 20 = 70.
        float contentWidth = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentWidth / 2f);
    }

    @Override
    public int getContentLeft() {
        Rect bound = new Rect();
        String text;
        // For multi-line text, the line with the most characters is measured as the widest. Its
        // width is centred on the view's position in the parent: left 200, width 120 and text
        // width 60 give 200 + 60 - 30 = 230.
        if (getText().toString().contains("\n")) {
            String maxText = "";
            for (String itemText : getText().toString().split("\\n")) {

                if (itemText.length() > maxText.length()) {
                    maxText = itemText;
                }
            }
            text = maxText;
        } else {
            text = getText().toString();
        }
        getPaint().getTextBounds(text, 0, text.length(), bound);
        int contentWidth = bound.width();
        return getLeft() + getWidth() / 2 - contentWidth / 2;
    }

    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        String text;
        if (getText().toString().contains("\n")) {
            String maxText = "";
            for (String itemText : getText().toString().split("\\n")) {

                if (itemText.length() > maxText.length()) {
                    maxText = itemText;
                }
            }
            text = maxText;
        } else {
            text = getText().toString();
        }
        // Same measurement as getContentLeft, mirrored. With the same numbers the result is 200 +
        // 60 + 30 = 290.
        getPaint().getTextBounds(text, 0, text.length(), bound);
        int contentWidth = bound.width();
        return getLeft() + getWidth() / 2 + contentWidth / 2;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentWidth = metrics.bottom - metrics.top;
        // Mirror of getContentBottom. Height 100 and a span of 40 give 50 - 20 = 30.
        return (int) (getHeight() / 2 - contentWidth / 2f);
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }
}
