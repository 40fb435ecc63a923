package com.talrenix.fendalin.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * Full-page error state: an icon above a message. The page sets the kind of error
 * (no network, server error, no data) and listens for a tap on the whole view to retry.
 */
public class ErrorView extends LinearLayout {
    private final ImageView ivIcon;
    private final TextView tvTitle;

    public ErrorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Stacks the icon above the title, centred both ways in the page.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        ivIcon = new ImageView(context);
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        addView(ivIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Both arguments are resource ids, not text or a drawable.
     */
    public void setError(@StringRes int titleRes, @DrawableRes int iconRes) {
        tvTitle.setText(titleRes);
        ivIcon.setImageResource(iconRes);
    }

    public CharSequence getTitle() {
        // Before any setError this is empty text.
        return tvTitle.getText();
    }
}
