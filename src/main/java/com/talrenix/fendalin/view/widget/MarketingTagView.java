package com.talrenix.fendalin.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.talrenix.fendalin.R;

/**
 * Corner tag of a book cover for its marketing type: 1 completed, 2 monthly pass, 3 subscribe,
 * 4 discount (shown as "30%" over the off text, and only for a positive discount). Type 0, a null
 * type or an unknown one hides the tag. size 0 uses 8sp text, any other size 7sp.
 */
public class MarketingTagView extends AppCompatTextView {

    private final ColorStateList defaultTextColors;

    public MarketingTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Read before any type changes the color, so types other than 1 return to the XML color
        // when the view is reused after a type 1.
        defaultTextColors = getTextColors();
        setGravity(Gravity.CENTER);
        // Hidden until a known type is set.
        setVisibility(GONE);
    }

    public void setMarketingType(Integer type, Integer discount, int size) {
        int iconId;
        int textId;
        // Must come before the switch, because switching on a null Integer throws
        // NullPointerException.
        if (type == null) {
            setVisibility(GONE);
            return;
        }
        switch (type) {
            case 1:
                iconId = R.drawable.icon_completed;
                textId = R.string.completed;
                break;
            case 2:
                iconId = R.drawable.icon_bg_monthly_pass;
                textId = R.string.text_monthly;
                break;
            case 3:
                iconId = R.drawable.icon_bg_subscript;
                textId = R.string.text_subscribe;
                break;
            case 4:
                // A missing or zero discount hides the tag instead of showing "0%".
                if (discount == null || discount <= 0) {
                    setVisibility(GONE);
                    return;
                }
                iconId = R.drawable.icon_bg_discount;
                textId = R.string.off;
                break;
            default:
                setVisibility(GONE);
                return;
        }
        setVisibility(VISIBLE);
        // The size is in sp.
        setTextSize(size == 0 ? 8.0f : 7.0f);
        setBackgroundResource(iconId);
        if (type == 4) {
            // For example, discount 30 gives "30%" on the first line and the off text below it.
            setText(discount + "%\n" + getContext().getString(textId));
        } else {
            setText(getContext().getString(textId));
        }
        if (type == 1) {
            setTextColor(ContextCompat.getColor(getContext(), R.color.color_0F111F_30));
        } else {
            setTextColor(defaultTextColors);
        }
    }
}
