/*
 * onMeasure and onLayout walk the visible children in the same order with the same wrap rule. A
 * child starts a new row when it would pass the available width and the row already holds
 * something, so a child wider than the row still gets a row of its own. Measuring stops at the row
 * limit, and layout gives any later children empty bounds.
 */
package com.talrenix.fendalin.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * Lays its children out left to right and wraps to a new row when a child does not fit. With a
 * row limit set, children that would start a row beyond it are not shown.
 */
public class FlowLayout extends ViewGroup {
    private int maxRows = Integer.MAX_VALUE;

    public FlowLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An unspecified width lets every child fit on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int rows = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // rows == 0 opens the first row. Example with 100 px free: widths 60, 50 and 30 give
            // rows [60] and [50, 30], and the height is h1 plus the taller of the other two. With
            // maxRows 1 the loop stops at the 50, and the height is h1.
            if (rows == 0 || lineWidth + w > maxWidth && lineWidth > 0) {
                if (rows == maxRows) {
                    break;
                }
                // Adds the height of the row being closed, which is zero before the first row.
                height += lineHeight;
                rows++;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        height += lineHeight;
        // With EXACTLY the given width is used. Otherwise the width is the widest row plus
        // padding, capped by an AT_MOST size.
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
        }
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        // Starts at 1 because the first child opens row one without a wrap.
        int rows = 1;
        int lineHeight = 0;
        boolean full = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x > left padding plays the part that lineWidth > 0 plays in onMeasure. Once full is
            // set, no more wrapping is tried.
            if (!full && x + w > maxRight && x > getPaddingLeft()) {
                if (rows == maxRows) {
                    full = true;
                } else {
                    rows++;
                    x = getPaddingLeft();
                    y += lineHeight;
                    lineHeight = 0;
                }
            }
            if (full) {
                // Beyond the last allowed row: laid out empty so it takes no room.
                child.layout(0, 0, 0, 0);
                continue;
            }
            child.layout(x, y, x + w, y + h);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
