/*
 * A pull-to-refresh layout that refuses to take over gestures that are more horizontal than
 * vertical, so horizontally scrolling children keep them. Other gestures go to the normal refresh
 * handling.
 */
package com.talrenix.fendalin.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class NumbSwipeRefreshLayout extends SwipeRefreshLayout {
    //触屏最后一次位置
    private int lastX = 0;
    private int lastY = 0;
    //第一次触屏位置
    private int downX = 0;
    private int downY = 0;


    public NumbSwipeRefreshLayout(Context context) {
        super(context);
    }

    public NumbSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) e.getX();
                downY = (int) e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                lastX = (int) e.getX();
                lastY = (int) e.getY();

                // Example: down at (100, 200), move to (160, 210) gives dx −60 and dy −10. Since
                // 60 > 10 it returns false, and the child keeps the drag. Equal distances fall
                // through to the default check.
                int distanceX = downX - lastX;
                int distanceY = downY - lastY;
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    //这里是够拦截的判断依据是左右滑动，读者可根据自己的逻辑进行是否拦截
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

}
