/*
 * Adds a 12dp top gap, converted to pixels, to every item at an even adapter position, and leaves
 * odd positions with no offset.
 */
package com.talrenix.ui.search;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.ScreenUtils;

public class SearchItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A view being removed can report NO_POSITION (-1); in Java -1 % 2 is -1, so such a view
        // gets no gap.
        int position = parent.getChildAdapterPosition(view);
        int space = ScreenUtils.dp2px( 12f);
        if (position % 2 == 0) {
            outRect.top = space;
        }
    }
}
