package com.fendalin.baselibrary.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jess.baselibrary.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * The footer under the app's pull-up lists (SmartRefreshLayout loads more only through a footer):
 * a line saying to pull up, that the next page is loading, or that there is no more.
 */
public class LoadMoreFooter extends SimpleComponent implements RefreshFooter {
    private final TextView text;
    private boolean noMoreData;

    public LoadMoreFooter(Context context) {
        super(context, null, 0);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        // This is 12 dp turned into pixels; at density 3.0 it is 36 px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(0, padding, 0, padding);
        text.setText(R.string.load_more_pull);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Every SmartRefreshLayout the app inflates gets this footer. */
    public static void install() {
        // Call this before the first SmartRefreshLayout is created so that layout uses this
        // footer.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new LoadMoreFooter(context));
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Once no-more is set, state changes keep the "none" line until setNoMoreData(false).
        if (!noMoreData) {
            text.setText(newState == RefreshState.Loading ? R.string.load_more_loading : R.string.load_more_pull);
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        text.setText(noMoreData ? R.string.load_more_none : R.string.load_more_pull);
        // Returning true tells the layout that this footer shows the no-more state itself.
        return true;
    }
}
