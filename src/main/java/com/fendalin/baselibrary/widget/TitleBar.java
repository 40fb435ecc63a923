/*
 * Inflates its layout and routes two taps. A back tap reaches onLeftClick first and then finishes
 * the activity. A right tap reaches only onRightClick. Every setter returns the bar, so calls can
 * be chained.
 */
package com.fendalin.baselibrary.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.baselibrary.R;

/**
 * The title bar of the base screens: a back button on the left, the title in the middle and an
 * optional text action on the right. The back button tells the listener and closes the screen.
 */
public class TitleBar extends RelativeLayout {
    public interface OnToolbarClickListener {
        void onRightClick();

        void onLeftClick();
    }

    private final ImageView back;
    private final TextView title;
    private final TextView right;
    /**
     * Null until set. Both taps check it, so before it is set a back tap still finishes the
     * activity.
     */
    private OnToolbarClickListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_title_bar, this, true);
        back = findViewById(R.id.title_bar_back);
        title = findViewById(R.id.title_bar_title);
        right = findViewById(R.id.title_bar_right);
        back.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLeftClick();
            }
            // Finishes only when the view's context is itself an Activity. With a wrapped context
            // the screen stays open, though the listener was still told.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        right.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRightClick();
            }
        });
    }

    public TitleBar setTitle(CharSequence text) {
        title.setText(text);
        return this;
    }

    public CharSequence getTitle() {
        return title.getText();
    }

    public TitleBar setRightText(CharSequence text) {
        right.setText(text);
        return this;
    }

    /**
     * INVISIBLE keeps the back button's space in the layout. The right text below uses GONE and
     * gives its space up.
     */
    public TitleBar showBack(boolean show) {
        back.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * Hidden with GONE, so the hidden action takes no space and cannot be tapped.
     */
    public TitleBar showRight(boolean show) {
        right.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public TitleBar setBarColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    public TitleBar setOnToolbarClickListener(OnToolbarClickListener listener) {
        this.listener = listener;
        return this;
    }
}
