/*
 * Builder gathers the settings, and build() flips focusOrientation when reverse is set, before the
 * constructor checks the value. onLayoutChildren measures item 0 once and uses its size for every
 * item. It then turns any pending position into scrollOffset, clamps it and calls fill, which lays
 * out the visible items afresh from scrollOffset alone. scrollHorizontallyBy moves scrollOffset by
 * the finger's dx, mirrored for FOCUS_RIGHT, and refills. A focus change takes one of two paths:
 * scrollToFocus smooth-scrolls by the pixel distance through the attached RecyclerView, while
 * scrollToPosition stores pendingFocus and waits for the next layout.
 */
package com.talrenix.fendalin.common;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal row of same-size items with one focused item. The items before the focused one
 * lie stacked under it, each showing layerPadding px of its edge (at most maxLayerCount of them);
 * the items after it follow normalViewGap px apart. Scrolling moves the row one item width per
 * item, the next item sliding over the stack. With autoSelect the row settles on the nearest item
 * when a scroll ends. focusOrientation FOCUS_LEFT stacks at the left edge, FOCUS_RIGHT at the right.
 * The items other than the focused one are shrunk by scale (0: not at all).
 */
public class FocusaaLayoutManager extends RecyclerView.LayoutManager {
    public static final int FOCUS_LEFT = 1;
    public static final int FOCUS_RIGHT = 2;

    private final int layerPadding;
    private final int normalViewGap;
    private final int maxLayerCount;
    private final boolean autoSelect;
    private final int focusOrientation;
    private final float scale;

    /** Pixels scrolled: item i is the focused item at rest when scrollOffset is i * step(). */
    private int scrollOffset;
    /**
     * Size of item 0, used for every item; until the first layout both are 0, so step() is just
     * the gap.
     */
    private int itemWidth;
    private int itemHeight;
    /**
     * -1 means none; scrollToPosition sets it and the next onLayoutChildren consumes it.
     */
    private int pendingFocus = -1;
    /**
     * Held only while attached; when null, scrollToFocus does nothing and setFocusPosition falls
     * back to a pending position.
     */
    private RecyclerView recyclerView;

    private FocusaaLayoutManager(Builder builder) {
        // Checked after build() has applied reverse, so a bad value fails in build().
        if (builder.focusOrientation != FOCUS_LEFT && builder.focusOrientation != FOCUS_RIGHT) {
            throw new IllegalArgumentException("focusOrientation must be FOCUS_LEFT or FOCUS_RIGHT");
        }
        this.layerPadding = builder.layerPadding;
        this.normalViewGap = builder.normalViewGap;
        this.maxLayerCount = builder.maxLayerCount;
        this.autoSelect = builder.autoSelect;
        this.focusOrientation = builder.focusOrientation;
        this.scale = builder.scale;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerView = null;
    }

    /**
     * Pixels per item, e.g. width 300 and gap 20 give 320.
     */
    private int step() {
        return itemWidth + normalViewGap;
    }

    private int maxOffset(int itemCount) {
        // The largest scrollOffset, which puts the last item in focus: 5 items at step 320 give
        // 1280, and 0 or 1 item give 0.
        return Math.max(0, itemCount - 1) * step();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items, all views are removed and the offset resets, so a later refill starts at
        // item 0.
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            scrollOffset = 0;
            return;
        }
        View first = recycler.getViewForPosition(0);
        addView(first);
        measureChildWithMargins(first, 0, 0);
        itemWidth = getDecoratedMeasuredWidth(first);
        itemHeight = getDecoratedMeasuredHeight(first);
        // Item 0 goes to the scrap so fill can take it back for reuse.
        detachAndScrapView(first, recycler);
        if (pendingFocus >= 0) {
            // E.g. pending position 3 at step 320 gives 960; a position past the end is cut to
            // maxOffset on the next line.
            scrollOffset = pendingFocus * step();
            pendingFocus = -1;
        }
        // Also pulls the offset back when the item count has shrunk, e.g. from 1280 to 640 when 5
        // items drop to 3.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxOffset(state.getItemCount())));
        fill(recycler, state);
    }

    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every pass detaches all views and rebuilds the row from scrollOffset alone.
        detachAndScrapAttachedViews(recycler);
        int step = step();
        // Zero-width items with no gap give step 0; then nothing is laid out, which also avoids
        // dividing by zero.
        if (step <= 0) {
            return;
        }
        int focus = scrollOffset / step;
        // E.g. scrollOffset 800 at step 320 gives focus 2 and fraction 0.5, halfway from item 2 to
        // item 3.
        float fraction = (scrollOffset - focus * step) / (float) step;
        // The focus place leaves room for the stacked edges: padding 0, maxLayerCount 2 and
        // layerPadding 20 give 40.
        int start = getPaddingLeft() + maxLayerCount * layerPadding;
        int end = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        // Only the maxLayerCount items before the focus can still show an edge.
        for (int i = Math.max(0, focus - maxLayerCount); i < state.getItemCount(); i++) {
            int x;
            if (i <= focus) {
                float depth = focus - i + fraction;
                if (depth >= maxLayerCount + 1) {
                    continue; // fully under the card above it
                }
                // With start 40 and layerPadding 20, depth 0.5 gives x = 30, and depth 2.5, capped
                // at 2, gives 0.
                x = start - (int) (Math.min(depth, maxLayerCount) * layerPadding);
            } else {
                // Following items slide toward start as fraction grows: item focus+1 at fraction
                // 0.5 and step 320 sits at 40 + 160 = 200.
                x = start + (int) ((i - focus - fraction) * step);
            }
            // x grows with i, so once one item starts past the right edge, no later one can show.
            if (x > end) {
                break;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            // FOCUS_RIGHT mirrors x: width 1080, x 40 and item width 300 give left 740.
            int left = focusOrientation == FOCUS_LEFT ? x : getWidth() - x - itemWidth;
            layoutDecoratedWithMargins(view, left, top, left + itemWidth, top + itemHeight);
            // Only item focus, the floor of the offset, keeps full size, even mid-scroll; scale
            // 0.1 shrinks the rest to 0.9.
            float factor = i == focus ? 1f : 1f - scale;
            view.setScaleX(factor);
            view.setScaleY(factor);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With FOCUS_RIGHT the row moves the other way, so dx 50 lowers the offset by 50.
        int delta = focusOrientation == FOCUS_LEFT ? dx : -dx;
        int target = Math.max(0, Math.min(scrollOffset + delta, maxOffset(state.getItemCount())));
        // Clamped at the ends: offset 1250, max 1280 and dx 100 consume only 30, which tells
        // RecyclerView the rest went unused.
        int consumed = target - scrollOffset;
        scrollOffset = target;
        fill(recycler, state);
        return focusOrientation == FOCUS_LEFT ? consumed : -consumed;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // When a scroll stops, the row snaps to the nearest item.
        if (autoSelect && state == RecyclerView.SCROLL_STATE_IDLE) {
            scrollToFocus(getFocusedPosition());
        }
    }

    /** The item nearest the focus place. */
    public int getFocusedPosition() {
        int step = step();
        // Math.round picks the nearest item: 800 / 320 = 2.5 gives 3, and 780 / 320 gives 2.
        return step <= 0 ? 0 : Math.round(scrollOffset / (float) step);
    }

    /**
     * Same result as getFocusedPosition; focusTo and setFocusedPosition likewise both go to
     * setFocusPosition.
     */
    public int focusedPosition() {
        return getFocusedPosition();
    }

    public void setFocusedPosition(int position) {
        setFocusPosition(position);
    }

    public void focusTo(int position) {
        setFocusPosition(position);
    }

    /** Scrolls position into the focus place (at once if the row is not laid out yet). */
    public void setFocusPosition(int position) {
        // Before the first layout, or while detached, no pixel distance is known, so the position
        // waits for the next layout.
        if (recyclerView == null || step() <= 0) {
            scrollToPosition(position);
        } else {
            scrollToFocus(position);
        }
    }

    private void scrollToFocus(int position) {
        // E.g. position 3 at step 320 from offset 800 gives dx 160; FOCUS_RIGHT sends -160, which
        // scrollHorizontallyBy turns back to +160.
        int dx = position * step() - scrollOffset;
        // A zero distance starts no scroll, so an item already at rest is left as it is.
        if (dx != 0 && recyclerView != null) {
            recyclerView.smoothScrollBy(focusOrientation == FOCUS_LEFT ? dx : -dx, 0);
        }
    }

    @Override
    public void scrollToPosition(int position) {
        // No range check here: at layout a negative position is ignored, and one past the end is
        // clamped to the last item.
        pendingFocus = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView view, RecyclerView.State state, int position) {
        scrollToFocus(position);
    }

    /**
     * Defaults: no gap or edge width, one stacked item, FOCUS_LEFT, no shrinking and no
     * autoSelect.
     */
    public static class Builder {
        private int layerPadding;
        private int normalViewGap;
        private int maxLayerCount = 1;
        private boolean autoSelect;
        private int focusOrientation = FOCUS_LEFT;
        private float scale;
        private boolean reverse;

        public Builder layerPadding(int px) {
            this.layerPadding = px;
            return this;
        }

        public Builder normalViewGap(int px) {
            this.normalViewGap = px;
            return this;
        }

        public Builder maxLayerCount(int count) {
            this.maxLayerCount = count;
            return this;
        }

        public Builder autoSelect(boolean autoSelect) {
            this.autoSelect = autoSelect;
            return this;
        }

        public Builder focusOrientation(int orientation) {
            this.focusOrientation = orientation;
            return this;
        }

        public Builder setLayerPadding(int px) {
            return layerPadding(px);
        }

        /**
         * The float is cut toward zero, e.g. 12.7 gives 12.
         */
        public Builder setNormalViewGap(float px) {
            return normalViewGap((int) px);
        }

        public Builder setMaxLayerCount(int count) {
            return maxLayerCount(count);
        }

        public Builder setAutoSelect(boolean autoSelect) {
            return autoSelect(autoSelect);
        }

        public Builder setFocusOrientation(int orientation) {
            return focusOrientation(orientation);
        }

        /** The gap between items; the stacked items show the same width of their edge. */
        public Builder space(int px) {
            return normalViewGap(px).layerPadding(px);
        }

        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        /** 1: the focused item at the row's start; reverse puts it at the end. */
        public Builder direction(int direction) {
            return focusOrientation(direction);
        }

        public Builder reverse(boolean reverse) {
            this.reverse = reverse;
            return this;
        }

        /** How many items lie stacked before the focused one. */
        public Builder offset(int count) {
            return maxLayerCount(count);
        }

        public FocusaaLayoutManager build() {
            // reverse swaps the side: FOCUS_LEFT becomes FOCUS_RIGHT, and any other value becomes
            // FOCUS_LEFT.
            if (reverse) {
                focusOrientation = focusOrientation == FOCUS_LEFT ? FOCUS_RIGHT : FOCUS_LEFT;
            }
            return new FocusaaLayoutManager(this);
        }
    }
}
