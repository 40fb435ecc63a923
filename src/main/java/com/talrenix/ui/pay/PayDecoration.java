/*
 * Adds an 8 dp gap between the two columns of the pay amount grid: even adapter positions get it
 * on their right and odd ones on their left, so two neighbours together leave 16 dp.
 */
package com.talrenix.ui.pay;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import common.AppUtil;

public class PayDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        PayAmountViewHolder holder = (PayAmountViewHolder) parent.getChildViewHolder(view);
        int index = parent.getChildAdapterPosition(view);
        int space = AppUtil.dp(8.0F);
        if (index % 2 == 0) {
            // 第一列
            outRect.right = space;
        } else {
            outRect.left = space;
        }
    }
}
