package com.fendalin.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.baselibrary.R;

/**
 * The empty or failed-load state of a page: an image over a message. Tapping it is the retry
 * (the page sets the click listener).
 */
public class EmptyView extends LinearLayout {
    private final ImageView image;
    private final TextView text;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The layout must contain empty_image and empty_text, or setContent fails on a null view.
        LayoutInflater.from(context).inflate(R.layout.widget_empty_view, this, true);
        image = findViewById(R.id.empty_image);
        text = findViewById(R.id.empty_text);
    }

    /** Sets the message and image without changing whether the view shows. */
    public void setContent(int messageRes, int imageRes) {
        text.setText(messageRes);
        image.setImageResource(imageRes);
    }

    /** Shows the view with this message and image. */
    public void showTip(int messageRes, int imageRes) {
        // The content is set before the view shows, so the old message never appears.
        setContent(messageRes, imageRes);
        setVisibility(View.VISIBLE);
    }

    /**
     * This is the same as showTip, as are showState, setEmptyState and showEmptyView.
     */
    public void showTips(int messageRes, int imageRes) {
        showTip(messageRes, imageRes);
    }

    public void showState(int messageRes, int imageRes) {
        showTip(messageRes, imageRes);
    }

    public void setEmptyState(int messageRes, int imageRes) {
        showTip(messageRes, imageRes);
    }

    public void showEmptyView(int messageRes, int imageRes) {
        showTip(messageRes, imageRes);
    }

    /** Sets the message and image; the caller decides whether the view shows. */
    public void showEmpty(int messageRes, int imageRes) {
        // Unlike showTip, this leaves the visibility as it was.
        setContent(messageRes, imageRes);
    }

    /**
     * This is the same as showEmpty; the visibility is unchanged.
     */
    public void setEmptyInfo(int messageRes, int imageRes) {
        setContent(messageRes, imageRes);
    }

    public CharSequence getMessage() {
        return text.getText();
    }
}
