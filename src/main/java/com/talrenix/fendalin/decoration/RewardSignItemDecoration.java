package com.talrenix.fendalin.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.DensityUtils;

/**
 * Spacing of the check-in grid: spanCount columns, horizontalDp between the columns and verticalDp
 * between the rows, none on the outer edges. A cell spanning several columns (the last day) is
 * spaced by the columns it covers.
 */
public class RewardSignItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int horizontalDp;
    private final int verticalDp;

    /**
     * spanCount must equal the grid's span count; otherwise the gap shares no longer add up across
     * a row.
     */
    public RewardSignItemDecoration(int spanCount, int horizontalDp, int verticalDp) {
        this.spanCount = spanCount;
        this.horizontalDp = horizontalDp;
        this.verticalDp = verticalDp;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, for example one being removed, gets no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Fallback for other layout managers: every cell spans one column and rows follow the
        // position.
        int column = position % spanCount;
        int span = 1;
        int row = position / spanCount;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup();
            column = lookup.getSpanIndex(position, spanCount);
            span = lookup.getSpanSize(position);
            row = lookup.getSpanGroupIndex(position, spanCount);
        }
        int spacing = DensityUtils.dp2px(parent.getContext(), horizontalDp);
        // Each column gives up the same share of the gaps, so the cells stay equally wide.
        outRect.left = column * spacing / spanCount;
        // Example with spanCount 4 and 12 px: columns 0 to 3 get left/right 0/9, 3/6, 6/3 and 9/0,
        // so each gives up 9 px. A 2-wide cell at column 2 gets 6/0.
        outRect.right = spacing - (column + span) * spacing / spanCount;
        // The first row has no top gap, so there is no space above the grid.
        outRect.top = row > 0 ? DensityUtils.dp2px(parent.getContext(), verticalDp) : 0;
    }
}
