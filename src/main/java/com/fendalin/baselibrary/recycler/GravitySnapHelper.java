package com.fendalin.baselibrary.recycler;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a horizontal or vertical list so that an item's start (Gravity.START/TOP) or end
 * (Gravity.END/BOTTOM) edge lines up with the list's padding edge; other gravities snap centres
 * as LinearSnapHelper does.
 */
public class GravitySnapHelper extends LinearSnapHelper {
    private final int gravity;

    public GravitySnapHelper(int gravity) {
        this.gravity = gravity;
    }

    private boolean snapsStart() {
        return gravity == Gravity.START || gravity == Gravity.LEFT || gravity == Gravity.TOP;
    }

    private boolean snapsEnd() {
        return gravity == Gravity.END || gravity == Gravity.RIGHT || gravity == Gravity.BOTTOM;
    }

    private static OrientationHelper helper(RecyclerView.LayoutManager lm) {
        return lm.canScrollHorizontally()
                ? OrientationHelper.createHorizontalHelper(lm)
                : OrientationHelper.createVerticalHelper(lm);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager lm, @NonNull View target) {
        // Any other gravity, such as CENTER, keeps LinearSnapHelper's centre snapping.
        if (!snapsStart() && !snapsEnd()) {
            return super.calculateDistanceToFinalSnap(lm, target);
        }
        OrientationHelper h = helper(lm);
        // A positive distance scrolls forward. For example, an item starting at 30 px with 16 px
        // padding scrolls 14 px so its start meets the padding edge.
        int distance = snapsStart()
                ? h.getDecoratedStart(target) - h.getStartAfterPadding()
                : h.getDecoratedEnd(target) - h.getEndAfterPadding();
        // Only the axis the list scrolls on moves.
        return lm.canScrollHorizontally() ? new int[]{distance, 0} : new int[]{0, distance};
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager lm) {
        // Only a LinearLayoutManager gives visible positions, so other managers get centre
        // snapping.
        if ((!snapsStart() && !snapsEnd()) || !(lm instanceof LinearLayoutManager)) {
            return super.findSnapView(lm);
        }
        LinearLayoutManager llm = (LinearLayoutManager) lm;
        OrientationHelper h = helper(lm);
        int position = snapsStart() ? llm.findFirstVisibleItemPosition() : llm.findLastVisibleItemPosition();
        // An empty list has no visible position and so nothing to snap to.
        if (position == RecyclerView.NO_POSITION) {
            return null;
        }
        View view = llm.findViewByPosition(position);
        if (view == null) {
            return null;
        }
        // At the list's far end the last items cannot reach the edge: keep them where they are.
        boolean atEnd = snapsStart() ? llm.findLastCompletelyVisibleItemPosition() == llm.getItemCount() - 1
                : llm.findFirstCompletelyVisibleItemPosition() == 0;
        if (atEnd) {
            return null;
        }
        // Snap to the item more than half visible, else to its neighbour.
        int visible = snapsStart() ? h.getDecoratedEnd(view) : h.getTotalSpace() - h.getDecoratedStart(view);
        if (visible >= h.getDecoratedMeasurement(view) / 2) {
            return view;
        }
        // The neighbour may not be laid out; then this is null and no snap happens.
        return llm.findViewByPosition(snapsStart() ? position + 1 : position - 1);
    }
}
