package com.talrenix.fendalin.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that reports when the user puts a finger on it, so its page can tell scrolls the
 * user started from scrolls made by code.
 */
public class TouchRecyclerView extends RecyclerView {

    public interface OnRecyclerViewTouchListener {
        void onTouch();
    }

    private OnRecyclerViewTouchListener touchListener;

    public TouchRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRecyclerViewTouchListener(OnRecyclerViewTouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Fires once per gesture, on the first finger down, even if a child consumes the touch.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && touchListener != null) {
            touchListener.onTouch();
        }
        return super.dispatchTouchEvent(ev);
    }
}
