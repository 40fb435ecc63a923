/*
 * Each touch gesture runs one nested-scroll cycle. A down starts it. Each move first offers the
 * drag to the parent, passes what is left to the web view, then reports the part the page did not
 * scroll. An up or cancel ends it. The NestedScrollingChild3 methods delegate to one
 * NestedScrollingChildHelper, which keeps the enabled flag and the current parent.
 */
package com.talrenix.fendalin.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.NestedScrollingChild3;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

/**
 * An AdvancedWebView that takes part in nested scrolling: its vertical drags are offered to a
 * scrolling parent (such as a refresh layout) before the page scrolls.
 */
public class NestedScrollingWebView extends AdvancedWebView implements NestedScrollingChild3 {
    private final NestedScrollingChildHelper childHelper = new NestedScrollingChildHelper(this);
    /**
     * Reused on every move: consumed receives the parent's share, and offset receives the window
     * offset.
     */
    private final int[] consumed = new int[2];
    private final int[] offset = new int[2];
    /**
     * Raw y of the previous event, so each move's delta is taken before any shift.
     */
    private int lastY;
    /**
     * Total pixels the parent has taken since the finger went down. The event is shifted by this
     * amount so the web view sees only the rest of the drag.
     */
    private int nestedOffsetY;

    public NestedScrollingWebView(Context context) {
        super(context);
        setNestedScrollingEnabled(true);
    }

    public NestedScrollingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                // A new gesture starts with no parent share, so the down event reaches the web
                // view unshifted.
                nestedOffsetY = 0;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is positive when the finger moves up. Example: y going from 500 to 480 gives
                // dy 20. If the parent consumes 15, dy becomes 5 and nestedOffsetY becomes 15, so
                // the event is moved to 495 and the web view sees a 5 pixel drag.
                int dy = lastY - y;
                lastY = y;
                if (dispatchNestedPreScroll(0, dy, consumed, offset, ViewCompat.TYPE_TOUCH)) {
                    dy -= consumed[1];
                    nestedOffsetY += consumed[1];
                }
                int before = getScrollY();
                event.offsetLocation(0, nestedOffsetY);
                boolean handled = super.onTouchEvent(event);
                event.offsetLocation(0, -nestedOffsetY);
                // The page's own scroll is measured from scrollY, and the part of dy it did not
                // scroll is offered to the parent as unconsumed.
                int scrolled = getScrollY() - before;
                dispatchNestedScroll(0, scrolled, 0, dy - scrolled, offset, ViewCompat.TYPE_TOUCH, consumed);
                return handled;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll(ViewCompat.TYPE_TOUCH);
                break;
            default:
                break;
        }
        // Down, up, cancel and all other actions reach the web view shifted by the same offset, so
        // its picture of the gesture stays consistent.
        event.offsetLocation(0, nestedOffsetY);
        boolean result = super.onTouchEvent(event);
        event.offsetLocation(0, -nestedOffsetY);
        return result;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        return childHelper.startNestedScroll(axes, type);
    }

    @Override
    public void stopNestedScroll(int type) {
        childHelper.stopNestedScroll(type);
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return childHelper.hasNestedScrollingParent(type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                                        int[] offsetInWindow, int type) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    @Override
    public void dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                                     int[] offsetInWindow, int type, int[] consumed) {
        childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }
}
