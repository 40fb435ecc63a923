/*
 * setData fills the texts, hides the empty ones, shows the view and starts the tick, which redraws
 * the countdown once a second. Both close paths go through close, which stops the tick, hides the
 * view and calls the listener. data.countDown is read as a deadline in milliseconds on the
 * SystemClock.elapsedRealtime clock; zero or less means no countdown.
 */
package com.talrenix.fendalin.view.widget;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.landerix.operation.ActivityDataBean;

import java.util.Locale;

/**
 * Corner notice of a marketing activity (tipsType 1) above the tab bar: its title and text, the
 * time left when the activity has a countdown, and a close button. A close by the user reports
 * (marketingId, true); a countdown running out hides the notice and reports (marketingId, false),
 * so the page can show its next notice at once.
 */
public class FloatView extends LinearLayout {

    public interface OnCloseListener {
        void onClose(String marketingId, boolean closedByUser);
    }

    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView tvCountDown;
    private final TextView tvClose;
    /**
     * The activity being shown, read by the tick and by close; it is null until setData runs.
     */
    private ActivityDataBean data;
    private OnCloseListener closeListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (data == null || data.countDown <= 0) {
                return;
            }
            // Example: 3,725,400 ms left is 3725 s, shown as 01:02:05. Hours are not capped, so
            // 100 hours shows as 100:00:00.
            long left = data.countDown - SystemClock.elapsedRealtime();
            if (left <= 0) {
                close(false);
                return;
            }
            long seconds = left / 1000;
            tvCountDown.setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
            // Reposting itself keeps one chain of ticks running until the deadline passes or the
            // callbacks are removed.
            postDelayed(this, 1000);
        }
    };

    public FloatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        tvTitle = new TextView(context);
        tvContent = new TextView(context);
        texts.addView(tvTitle);
        texts.addView(tvContent);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvCountDown = new TextView(context);
        addView(tvCountDown);
        tvClose = new TextView(context);
        tvClose.setText("\u00d7");
        tvClose.setOnClickListener(v -> close(true));
        addView(tvClose);
    }

    public void setData(ActivityDataBean data) {
        this.data = data;
        // Removing pending ticks first stops a second setData from starting a second chain
        // alongside the first.
        removeCallbacks(tick);
        tvTitle.setText(data.copywritingTitle);
        tvTitle.setVisibility(TextUtils.isEmpty(data.copywritingTitle) ? GONE : VISIBLE);
        tvContent.setText(data.copywriting);
        tvContent.setVisibility(TextUtils.isEmpty(data.copywriting) ? GONE : VISIBLE);
        // Without a countdown the first tick returns at once, so the notice stays until the user
        // closes it.
        tvCountDown.setVisibility(data.countDown > 0 ? VISIBLE : GONE);
        setVisibility(VISIBLE);
        tick.run();
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    private void close(boolean closedByUser) {
        removeCallbacks(tick);
        setVisibility(GONE);
        // No listener call happens without data, for example a tap before setData.
        if (data != null && closeListener != null) {
            closeListener.onClose(data.marketingId, closedByUser);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A detached view gets no more ticks; setData starts them again.
        removeCallbacks(tick);
    }
}
