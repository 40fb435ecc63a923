/*
 * Puts a 12 dp gap to the right of every item in the reader's payment list, the last item
 * included, with no offset on the other sides.
 */
package com.talrenix.ui.read;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import common.AppUtil;

public class ReadPayDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int index = parent.getChildAdapterPosition(view);
        int space = AppUtil.dp(12.0F);
        outRect.right = space;
    }
}
